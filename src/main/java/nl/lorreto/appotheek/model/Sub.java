/*
 * Adds a text body to the name it inherits from CoreModel.
 */
package nl.lorreto.appotheek.model;

public class Sub extends CoreModel {

    public String text;

    public Sub() {
        super();
    }
}
