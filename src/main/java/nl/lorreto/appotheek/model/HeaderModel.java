/*
 * CoreModel made from a name alone, through CoreModel's setName.
 */
package nl.lorreto.appotheek.model;

public class HeaderModel extends CoreModel {

    public HeaderModel(String name){
        super(name);
    }
}
