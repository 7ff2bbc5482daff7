/*
 * Robolectric tests for announcements: the home list and map built from one list_announcement
 * reply, the detail screen with its owner-only torch and delete actions, and the add form. Tests
 * log in as a user id first, because ownership and the posted user fields depend on it. Detail
 * screens are started directly with a two-entry list and position 1. Each check follows the path a
 * user takes through the UI, then inspects the posted form, the started intent and the latest
 * toast or dialog.
 */
package com.torvino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.torvino.fragment.ListAnnounceFragment;
import com.torvino.fragment.MyMapFragment;
import com.torvino.objects.AnnouncementRes;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnnouncementTest extends AppTest {

    /**
     * Two announcements. The first has the torch off and an empty picture. The second has the
     * torch on and no profilePic key, so both pin colours and the missing-field case appear.
     */
    private static final String LIST = "{\"statusCode\":1,\"msg\":\"ok\",\"info\":["
            + "{\"announceId\":\"1\",\"userId\":\"7\",\"firstName\":\"Ann\",\"profilePic\":\"\",\"place\":\"Park\",\"address\":\"1 Main St\","
            + "\"text\":\"Meet here\",\"datetime\":\"2020-01-02 15:30:00\",\"latitude\":\"51.5\",\"longitude\":\"-0.1\",\"isFlashOn\":\"0\"},"
            + "{\"announceId\":\"2\",\"userId\":\"8\",\"firstName\":\"Bob\",\"place\":\"Lake\",\"address\":\"2 Side St\","
            + "\"text\":\"Done\",\"datetime\":\"2020-01-03 09:00:00\",\"latitude\":\"52.0\",\"longitude\":\"0.5\",\"isFlashOn\":\"1\"}]}";

    /**
     * Returns the first fragment of the given type attached to home, or fails the test with an
     * AssertionError naming the type.
     */
    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void listShowsRowsAndTapOpensDetail() throws Exception {
        logIn("7");
        reply("list_announcement", LIST);
        HomeActivity home = start(HomeActivity.class);
        final RecyclerView list = fragment(home, ListAnnounceFragment.class).getView().findViewById(R.id.rvAnnouncement);
        until(() -> list.getAdapter().getItemCount() == 2);
        // Laying the list out at a fixed size creates the row views, so the holder at position 1
        // can be found.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // The second row shows its place and its datetime text exactly as the server sent them.
        assertEquals("Lake", ((TextView) row.findViewById(R.id.tvAnnouncePlace)).getText().toString());
        assertEquals("2020-01-03 09:00:00", ((TextView) row.findViewById(R.id.tvAnnounceTime)).getText().toString());

        row.findViewById(R.id.container).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        // Skips any other activities home started earlier until the detail screen's intent turns
        // up.
        while (!detail.getComponent().getClassName().equals(PlaceDetailActivity.class.getName())) {
            detail = shadowOf(home).getNextStartedActivity();
        }
        // The detail screen gets the whole list plus the tapped index, here 1 for the second row.
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) detail.getSerializableExtra("announcementArray")).size());
    }

    @Test
    public void mapPinsEachAnnouncementAndInfoWindowOpensDetail() throws Exception {
        logIn("7");
        // Granting the permission and setting a GPS fix at 48.1, 11.6 lets Utils find a last
        // location for the current-location pin.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.1);
        here.setLongitude(11.6);
        here.setTime(1);
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        reply("list_announcement", LIST);
        HomeActivity home = start(HomeActivity.class);
        final GoogleMap[] map = new GoogleMap[1];
        SupportMapFragment mapFragment = (SupportMapFragment) fragment(home, MyMapFragment.class).getChildFragmentManager().findFragmentById(R.id.map);
        // Captures the map once it is ready, so its markers and listeners can be read.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // Three markers are expected: the current location plus one per announcement.
        until(() -> map[0].getMarkers().size() == 3);

        List<Marker> markers = map[0].getMarkers();
        // The current-location pin comes first, and the camera is centred on it.
        assertEquals("Current Location", markers.get(0).getTitle());
        assertEquals(48.1, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(48.1, map[0].getCameraTarget().latitude, 1e-9);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map[0].getMapType());
        assertEquals("Park", markers.get(1).getTitle());
        assertEquals(51.5, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals("Meet here", markers.get(1).getSnippet());
        // The second announcement's torch is on, so its snippet ends with Completed.... and its
        // pin is green. The first announcement, with its torch off, gets a yellow pin.
        assertTrue(markers.get(2).getSnippet().endsWith("Completed...."));
        assertEquals(R.drawable.ic_pin_blue, shadowOf(markers.get(0).getIcon().getBitmap()).getCreatedFromResId());
        assertEquals(R.drawable.ic_pin_yellow, shadowOf(markers.get(1).getIcon().getBitmap()).getCreatedFromResId());
        assertEquals(R.drawable.ic_pin_green, shadowOf(markers.get(2).getIcon().getBitmap()).getCreatedFromResId());
        View window = map[0].getInfoWindowAdapter().getInfoContents(markers.get(2));
        // The info window for a marker shows that announcement's place.
        assertEquals("Lake", ((TextView) window.findViewById(R.id.tvInfoTitle)).getText().toString());

        // Marker 2 maps back to list position 1, because marker 0 is the current location.
        map[0].getOnInfoWindowClickListener().onInfoWindowClick(markers.get(2));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(PlaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
    }

    /**
     * Builds one announcement with fixed fields, varying only the owner and the time, which decide
     * who may act on it and when.
     */
    private static AnnouncementRes.Info announcement(String userId, String datetime) {
        AnnouncementRes.Info info = new AnnouncementRes.Info();
        info.announceId = "1";
        info.userId = userId;
        info.firstName = "Ann";
        info.profilePic = "";
        info.place = "Park";
        info.address = "1 Main St";
        info.text = "Meet here";
        info.datetime = datetime;
        info.latitude = "51.5";
        info.longitude = "-0.1";
        info.isFlashOn = "0";
        return info;
    }

    /**
     * Puts a different announcement first, so the screen must show the entry at position 1 rather
     * than the one at index 0.
     */
    private PlaceDetailActivity detail(AnnouncementRes.Info info) {
        ArrayList<AnnouncementRes.Info> list = new ArrayList<>();
        list.add(announcement("9", "2019-05-05 10:00:00"));
        list.add(info);
        Intent intent = new Intent(context(), PlaceDetailActivity.class).putExtra("announcementArray", list).putExtra("position", 1);
        return start(PlaceDetailActivity.class, intent);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsAnnouncementAndOwnerDeletesIt() throws Exception {
        logIn("7");
        reply("delete_announce", "{\"statusCode\":1,\"msg\":\"Announcement deleted\"}");
        AnnouncementRes.Info mine = announcement("7", "2020-01-02 12:30:00");
        // A null picture checks that the detail screen copes without one.
        mine.profilePic = null;
        PlaceDetailActivity detail = detail(mine);
        assertEquals("1 Main St", text(detail.getWindow().getDecorView(), R.id.tvAnnounceAddress));
        assertEquals("Meet here", text(detail.getWindow().getDecorView(), R.id.tvAnnounceText));
        assertEquals("Ann", text(detail.getWindow().getDecorView(), R.id.tvUserName));
        assertEquals("02 January 2020", text(detail.getWindow().getDecorView(), R.id.tvAnnounceDate));
        // Compared in upper case, so the AM/PM marker passes whatever case the locale gives it.
        assertEquals("12:30 PM", text(detail.getWindow().getDecorView(), R.id.tvAnnounceTime).toUpperCase());

        detail.findViewById(R.id.btnDeleteAnnounce).performClick();
        // Confirms in the delete dialog, and the post must carry the announcement id and the
        // owner's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDelete).performClick();
        Map<String, String> sent = form(request("delete_announce"));
        assertEquals("1", sent.get("announce_id"));
        assertEquals("7", sent.get("user_id"));
        assertEquals(HomeActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertEquals("Announcement deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerSwitchesTorchOnAfterItsTimeAndScreenTurnsLit() throws Exception {
        // Afternoon where the test runs, where a 12-hour clock would misjudge the time.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The current hour in UTC. An offset of 15 minus it makes local time 15 o'clock: at 9 UTC,
        // for example, the zone becomes GMT+06:00.
        int utcHour = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(java.util.Calendar.HOUR_OF_DAY);
        // %+03d always writes a sign and two digits here, giving ids such as GMT+06:00 or
        // GMT-03:00.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", 15 - utcHour)));
        try {
            logIn("7");
            reply("update_announcement", "{\"statusCode\":1,\"msg\":\"ok\"}");
            // Formatted one minute in the past, in the shifted default zone with a 24-hour
            // pattern, so the torch may already be switched.
            String aMinuteAgo = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 60000));
            PlaceDetailActivity detail = detail(announcement("7", aMinuteAgo));
            // Before any click, the torch shows the off drawable.
            assertEquals(R.drawable.off, shadowOf(detail.findViewById(R.id.imgTorch).getBackground()).getCreatedFromResId());

            detail.findViewById(R.id.imgTorch).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Are you sure want to Flashlight Status On?", text(dialog.getWindow().getDecorView(), R.id.txtMsg));
            dialog.findViewById(R.id.buttonUpdate).performClick();
            Map<String, String> sent = form(request("update_announcement"));
            assertEquals("1", sent.get("is_flash_on"));
            assertEquals("1", sent.get("announce_id"));
            // After the update reply, the torch drawable turns to on and the top area to light.
            until(() -> shadowOf(detail.findViewById(R.id.imgTorch).getBackground()).getCreatedFromResId() == R.drawable.on);
            assertEquals(R.drawable.light, shadowOf(detail.findViewById(R.id.linearTop).getBackground()).getCreatedFromResId());
        } finally {
            // Restores the zone even when an assert fails, so later tests see the machine's own
            // time zone.
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void torchAndDeleteAreTheOwnersAfterTheAnnouncedTime() {
        // User 8 views user 7's announcement: delete is hidden, and the torch dialog refuses
        // without showing an update button.
        logIn("8");
        PlaceDetailActivity notMine = detail(announcement("7", "2020-01-02 15:30:00"));
        assertEquals(View.GONE, notMine.findViewById(R.id.btnDeleteAnnounce).getVisibility());
        notMine.findViewById(R.id.imgTorch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You can update status for your own announcements!", text(dialog.getWindow().getDecorView(), R.id.txtMsg));
        assertEquals(View.GONE, dialog.findViewById(R.id.buttonUpdate).getVisibility());

        // User 8's own announcement, set far in the future: the torch is refused until its time.
        PlaceDetailActivity future = detail(announcement("8", "2999-01-01 10:00:00"));
        future.findViewById(R.id.imgTorch).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.txtMsg).startsWith("You can update Announcement  Status after"));
        assertEquals(View.GONE, dialog.findViewById(R.id.buttonUpdate).getVisibility());
        // Neither refusal may post anything.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void addingPostsFieldsAndOpensHome() throws Exception {
        logIn("7");
        reply("add_announce", "{\"statusCode\":1,\"msg\":\"Announcement added\"}");
        AnnouncementActivity add = start(AnnouncementActivity.class);
        // The plus sign in Park + Ride checks that form encoding returns the place unchanged.
        type(add, R.id.editPlace, "Park + Ride");
        type(add, R.id.editAddress, "1 Main St");
        type(add, R.id.editAnnouncement, "Meet here");
        add.findViewById(R.id.tvAnnounceDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 5 is June, so the picked date and the 18:45 time are expected as 2030-06-07
        // 18:45:00.
        date.updateDate(2030, 5, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        add.findViewById(R.id.tvAnnounceTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 45);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((SeekBar) add.findViewById(R.id.sbRadius)).setProgress(5);
        // Progress 5 is shown as 5 km and posted as radius 5.
        assertEquals("5 km", text(add.getWindow().getDecorView(), R.id.tvRadius));
        add.findViewById(R.id.btnSubmit).performClick();

        Map<String, String> sent = form(request("add_announce"));
        assertEquals("Park + Ride", sent.get("place"));
        assertEquals("1 Main St", sent.get("address"));
        assertEquals("Meet here", sent.get("text"));
        assertEquals("2030-06-07 18:45:00", sent.get("datetime"));
        assertEquals("5", sent.get("radius"));
        assertEquals("7", sent.get("user_id"));
        // The id and token posted belong to user 7, who was logged in at the start.
        assertEquals("token-7", sent.get("user_token"));
        // Only the presence of latitude is checked, because it comes from the test device's
        // location.
        assertNotNull(sent.get("latitude"));
        assertEquals(HomeActivity.class.getName(), nextStarted(add).getComponent().getClassName());
        // Home opens, and the server's msg is toasted.
        assertEquals("Announcement added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addFormToastsItsFirstEmptyField() {
        // No user is logged in. The toasts and the zero request count show that checks run before
        // posting. Address is the first empty field after place, and once the text fields are
        // filled, the unset date comes next.
        AnnouncementActivity add = start(AnnouncementActivity.class);
        type(add, R.id.editPlace, "Park");
        add.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("Enter Address", ShadowToast.getTextOfLatestToast());
        type(add, R.id.editAddress, "1 Main St");
        type(add, R.id.editAnnouncement, "Meet here");
        add.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("Select Date", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
