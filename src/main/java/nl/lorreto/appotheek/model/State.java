/*
 * Pairs a title with a Google Maps LatLng coordinate.
 */
package nl.lorreto.appotheek.model;

import com.google.android.gms.maps.model.LatLng;

public class State {

    public String title;
    public LatLng latlng;

    public State(String title, LatLng latlng) {
        this.title = title;
        this.latlng = latlng;
    }
}
