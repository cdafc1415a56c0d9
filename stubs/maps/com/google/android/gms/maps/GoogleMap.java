// Stand-in for Google Maps (Play services), which no registry here serves: only what MapPage and State call.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Keeps the markers and the camera; draws no tiles. Its view is a plain coloured area that shows
 * each marker's icon at its projected point, and the open info window above them.
 */
public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final float MAX_ZOOM = 21;

    final FrameLayout view;
    private final ArrayList<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private View infoWindow;

    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    private final Marker.InfoWindowShower shower = new Marker.InfoWindowShower() {
        @Override
        public void show(final Marker marker) {
            // With no adapter set this throws NullPointerException, and a null from
            // getInfoContents fails as well, whereas Google Maps falls back to its default window.
            View window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
                window.setBackgroundColor(Color.WHITE);
            }
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a click on the window throws here; Google Maps ignores
                    // it.
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            });
            view.removeView(infoWindow);
            infoWindow = window;
            view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    };

    GoogleMap(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                placeMarkers();
                // The map is loaded once it has a size: the callback runs once, after this pass.
                final OnMapLoadedCallback callback = mapLoadedCallback;
                if (callback != null && getWidth() > 0) {
                    mapLoadedCallback = null;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onMapLoaded();
                        }
                    });
                }
            }
        };
        view.setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the camera target, not the tapped point that Google Maps passes.
                if (mapClickListener != null) mapClickListener.onMapClick(camera.target);
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options, shower);
        markers.add(marker);
        ImageView icon = new ImageView(view.getContext());
        icon.setImageResource(options.getIcon().resourceId);
        icon.setTag(marker);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener returning false shows the info window but, unlike Google Maps, does
                // not move the camera to the marker.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
            }
        });
        // The marker views are the view's first children, in the order added; the info window follows.
        view.addView(icon, markers.size() - 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        place(icon);
        return marker;
    }

    public void clear() {
        markers.clear();
        view.removeAllViews();
        infoWindow = null;
    }

    public void moveCamera(CameraUpdate update) {
        // Before layout the width and height are 0 and a bounds update gives a NaN or infinite
        // zoom, where Google Maps throws IllegalStateException.
        camera = update.bounds == null ? new CameraPosition(update.target, update.zoom) : fit(update);
        placeMarkers();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    public void animateCamera(CameraUpdate update) {
        // Moves at once, with no animation, unlike Google Maps.
        moveCamera(update);
    }

    /**
     * Fits the bounds, less the padding on each side, into the view as a Web Mercator map of
     * 256-pixel tiles does, and centres them.
     */
    private CameraPosition fit(CameraUpdate update) {
        double west = x(update.bounds.southwest.longitude);
        double east = x(update.bounds.northeast.longitude);
        double north = y(update.bounds.northeast.latitude);
        double south = y(update.bounds.southwest.latitude);
        double zoomX = log2((view.getWidth() - 2 * update.padding) / (256 * (east - west)));
        double zoomY = log2((view.getHeight() - 2 * update.padding) / (256 * (south - north)));
        float zoom = (float) Math.min(MAX_ZOOM, Math.min(zoomX, zoomY));
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - (north + south) / 2) * 2 * Math.PI)) - Math.PI / 2);
        return new CameraPosition(new LatLng(latitude, update.bounds.getCenter().longitude), zoom);
    }

    private void placeMarkers() {
        for (int i = 0; i < markers.size(); i++) place((ImageView) view.getChildAt(i));
    }

    /**
     * Puts the icon's bottom centre on its marker's point, projected as fit projects: the camera's
     * target at the view's centre.
     */
    private void place(ImageView icon) {
        LatLng point = ((Marker) icon.getTag()).getPosition();
        double scale = 256 * Math.pow(2, camera.zoom);
        double left = (x(point.longitude) - x(camera.target.longitude)) * scale + view.getWidth() / 2.0;
        double top = (y(point.latitude) - y(camera.target.latitude)) * scale + view.getHeight() / 2.0;
        icon.setTranslationX((float) left - icon.getDrawable().getIntrinsicWidth() / 2f);
        icon.setTranslationY((float) top - icon.getDrawable().getIntrinsicHeight());
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    /** The stand-in draws no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        view.requestLayout();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }
}
