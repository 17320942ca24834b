// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK): keeps the markers and the camera it is given; draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private float zoom = 2;

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        if (update.zoom != null) zoom = update.zoom;
    }

    /**
     * Moves the camera at once with no animation, unlike the SDK, which animates over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The markers added so far, oldest first. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getZoom() {
        return zoom;
    }
}
