/*
 * Stand-in for the Google Maps SDK (com.google.android.gms.maps), which draws only through the
 * Google Play services app that no machine here has. It keeps what the app sets on the map so the
 * app runs and its result can be read; it draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where the camera goes: a target and a zoom level. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
