// Stand-in for Google Maps (Play services), which no registry here serves: only what MapPage and State call.
package com.google.android.gms.maps.model;

public class Marker {

    /**
     * Shows the info window: the map asks its info-window adapter for the view.
     */
    public interface InfoWindowShower {
        void show(Marker marker);
    }

    private final MarkerOptions options;
    private final InfoWindowShower shower;

    public Marker(MarkerOptions options, InfoWindowShower shower) {
        this.options = options;
        this.shower = shower;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void showInfoWindow() {
        shower.show(this);
    }
}
