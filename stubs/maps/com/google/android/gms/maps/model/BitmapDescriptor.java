// Stand-in for Google Maps (Play services), which no registry here serves: only what MapPage and State call.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
