/*
 * Builds the content shown inside a map marker's info window from the marker's own title and
 * snippet. The adapter holds the context only so it can inflate the layout.
 */
package com.torvino;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * The map's info window: the marker's title and snippet inside the default frame.
 */
public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {

    private final Context context;

    public CustomInfoWindowGoogleMap(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes the map keep its default window frame and call getInfoContents for
        // what goes inside it.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A fresh view is inflated with no parent on each call, so no state carries over from one
        // marker to the next.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_info_window, null);
        ((TextView) view.findViewById(R.id.tvInfoTitle)).setText(marker.getTitle());
        ((TextView) view.findViewById(R.id.tvInfoSnippet)).setText(marker.getSnippet());
        return view;
    }
}
