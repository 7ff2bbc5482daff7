/*
 * Shows announcements as markers on a Google map around the user's stored position. On view
 * creation it reads the saved latitude, longitude and address, asks the child map fragment for the
 * map and queues a POST for the announcement list. The response handler turns each item's latitude
 * and longitude strings into LatLng values; once the map is ready it switches to terrain, drops a
 * blue marker at the current position and one marker per announcement, yellow when isFlashOn is
 * "0" and green otherwise. The camera zooms to level 15 on the user, and tapping an info window
 * opens the place detail screen for the announcement whose place matches the marker title.
 */
package com.torvino.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torvino.CustomInfoWindowGoogleMap;
import com.torvino.PlaceDetailActivity;
import com.torvino.R;
import com.torvino.objects.AnnouncementRes;
import com.torvino.utils.AsyncResponseHandlerOk;
import com.torvino.utils.Debug;
import com.torvino.utils.HttpClient;
import com.torvino.utils.RequestParamsUtils;
import com.torvino.utils.URLs;
import com.torvino.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class MyMapFragment extends Fragment implements OnMapReadyCallback {

    SupportMapFragment mapFragment;
    FragmentManager fragmentManager;
    /**
     * placeLatitude and placeLongitude only hold the values of the item being parsed in the
     * response loop.
     */
    double currentLatitude, currentLongitude, placeLatitude, placeLongitude;
    String currentAddress;
    /**
     * Rebuilt on each successful response; entry i lines up with result.info entry i, which the
     * marker loop depends on.
     */
    ArrayList<LatLng> placeLatLngs;
    /**
     * Set from the response and passed whole to the detail screen.
     */
    List<AnnouncementRes.Info> announcements = new ArrayList<>();

    public MyMapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_map, container, false);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        try {
            // Values come from stored location data through Utils; if reading throws, the fields
            // keep their defaults of 0.0 and null, which are then logged and used for the
            // current-location marker.
            currentLatitude = Utils.getCurrentLatitude(getActivity());
            currentLongitude = Utils.getCurrentLongitude(getActivity());
            currentAddress = Utils.getCurrentAddress(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("listLatitude #", String.valueOf(currentLatitude));
        Log.e("listLongitude #", String.valueOf(currentLongitude));
        Log.e("listLongitude #", String.valueOf(currentAddress));

        fragmentManager = getChildFragmentManager();
        // The map is a child fragment declared in fragment_map with id map, so it is found through
        // the child fragment manager. The onMapReady of this class does nothing; markers are added
        // by the second getMapAsync callback in the handler.
        mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        listAnnouncement();
        return v;
    }

    /**
     * Turns a drawable resource into a Bitmap for marker icons: plain bitmap resources are decoded
     * directly, vector drawables are rasterized by the overload below, and any other drawable type
     * throws IllegalArgumentException.
     */
    private static Bitmap getBitmap(Context context, int drawableId) {
        Log.e("", "getBitmap: 2");
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    /**
     * VectorDrawable exists from API 21, hence the target annotation. The bitmap takes the
     * intrinsic size, so a vector reporting 48 by 72 pixels yields a 48x72 ARGB_8888 bitmap, and
     * the bounds are set to the full canvas so the drawing fills it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        Log.e("", "getBitmap: 1");
        return bitmap;
    }


    /**
     * List Announcement
     */
    private void listAnnouncement() {
        // Same request as the list screen: stored token and user id, empty strings when unset,
        // with the result delivered to listAnnouncementHandler.
        try {
            FormBody.Builder builder = RequestParamsUtils.newRequestFormBody(getActivity());
            builder.addEncoded("user_token", Utils.getPref(getActivity(), "user_token", ""));
            builder.addEncoded("user_id", Utils.getPref(getActivity(), "user_id", ""));
            Utils.printParam("listAnnouncement #", builder);
            HttpClient.newRequestPost(getActivity(), builder.build(), URLs.LIST_ANNOUNCEMENT())
                    .enqueue(new listAnnouncementHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by OnMapReadyCallback for the getMapAsync call in onCreateView; left empty, so all
     * map setup waits for the announcement response.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    class listAnnouncementHandler extends AsyncResponseHandlerOk {

        public listAnnouncementHandler(Activity context) {
            super(context);
        }

        @Override
        public void onSuccess(String response) {
            try {
                Debug.e("listAnnouncementHandler -->>", response);

                if (response != null && response.length() > 0) {
                    Gson gson = new Gson();
                    final AnnouncementRes result = gson.fromJson(response, new TypeToken<AnnouncementRes>() {
                    }.getType());
                    // statusCode 1 means success; any other value shows the server's msg.
                    if (result.statusCode == 1) {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                announcements = result.info;
                                // Coordinates arrive as strings and must parse as doubles; the
                                // i-th LatLng is stored at index i so it matches
                                // result.info.get(i) when markers are built.
                                placeLatLngs = new ArrayList<>();

                                for (int i = 0; i < result.info.size(); i++) {
                                    placeLatitude = Double.parseDouble(result.info.get(i).latitude);
                                    placeLongitude = Double.parseDouble(result.info.get(i).longitude);
                                    placeLatLngs.add(new LatLng(placeLatitude, placeLongitude));
                                }
                                Debug.e("Location Size()", String.valueOf(placeLatLngs.size()));
                                // A second callback is registered so markers are added only when
                                // both the map and the data are available; getMapAsync delivers it
                                // on the main thread once the map is ready.
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMap) {
                                        //Changing Map
                                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                        // The blue pin marks the position read in onCreateView,
                                        // not any announcement.
                                        MarkerOptions markOption = new MarkerOptions().position(new LatLng(currentLatitude, currentLongitude))
                                                .title("Current Location")
                                                .icon(BitmapDescriptorFactory.fromBitmap(getBitmap(getContext(), R.drawable.ic_pin_blue)));
                                        googleMap.addMarker(markOption);

                                        //Showing Markers
                                        for (int i = 0; i < placeLatLngs.size(); i++) {
                                            MarkerOptions element;
                                            // isFlashOn is compared as a string: "0" gives a
                                            // yellow pin with the plain text snippet, any other
                                            // value, such as "1", gives a green pin with " \n
                                            // Completed...." appended to the snippet.
                                            if (result.info.get(i).isFlashOn.equals("0")) {
                                                element = new MarkerOptions().position(placeLatLngs.get(i))
                                                        .icon(BitmapDescriptorFactory.fromBitmap(getBitmap(getContext(), R.drawable.ic_pin_yellow)))
                                                        .title(result.info.get(i).place)
                                                        .snippet(result.info.get(i).text);
                                            } else {
                                                element = new MarkerOptions().position(placeLatLngs.get(i))
                                                        .icon(BitmapDescriptorFactory.fromBitmap(getBitmap(getContext(), R.drawable.ic_pin_green)))
                                                        .title(result.info.get(i).place)
                                                        .snippet(result.info.get(i).text + " \n Completed....");
                                            }
                                            googleMap.addMarker(element);
                                        }

                                        // Give zoom level to user's MarkerOption location on google map
                                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                                new LatLng(currentLatitude, currentLongitude), 15));

                                        // Info windows are drawn by CustomInfoWindowGoogleMap
                                        // rather than the default bubble.
                                        googleMap.setInfoWindowAdapter(new CustomInfoWindowGoogleMap(getActivity()));

                                        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                            @Override
                                            public void onInfoWindowClick(Marker marker) {
                                                // Entries are matched by place name against the
                                                // marker title, not by marker identity; the detail
                                                // screen is started for each entry whose place
                                                // equals the title, passing that entry's index. The
                                                // current-location marker, titled "Current
                                                // Location", opens nothing unless an announcement
                                                // has that place name.
                                                for (int i = 0; i < result.info.size(); i++) {
                                                    if (result.info.get(i).place.equals(marker.getTitle())) {
                                                        Intent intent = new Intent(getActivity(), PlaceDetailActivity.class);
                                                        intent.putExtra("announcementArray", (Serializable) announcements);
                                                        intent.putExtra("position", i);
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        });
                                    }

                                });
                            }
                        });
                    } else {
                        // A parsed response with a non-success status shows the server's message
                        // and draws no markers.
                        Toast.makeText(getContext(), result.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            // Network or transport failures show a fixed toast and leave the map without
            // announcement markers.
            Toast.makeText(getContext(), "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
            Debug.e("onFailure", content);
        }

        @Override
        public void onFinish() {
        }

    }

}
