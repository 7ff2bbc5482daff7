/*
 * Stand-in for the Google Maps SDK (com.google.android.gms.maps), which draws only through the
 * Google Play services app that no machine here has. It keeps what the app sets on the map so the
 * app runs and its result can be read; it draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
