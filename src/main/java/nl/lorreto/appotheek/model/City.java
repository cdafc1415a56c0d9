/*
 * CoreModel holding a Pharmacy list, null until assigned.
 */
package nl.lorreto.appotheek.model;

import java.util.ArrayList;

public class City extends CoreModel {

    public City(){
        super();
    }

    public ArrayList<Pharmacy> list;
}
