package com.torvino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ProfileTest extends AppTest {

    private static final String PROFILE = "{\"statusCode\":1,\"msg\":\"ok\",\"info\":{\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"email\":\"ann@example.com\","
            + "\"address\":\"1 Main St\",\"birthDate\":\"1990.03.05\",\"gender\":\"2\",\"profilePic\":\"\"}}";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MyProfileActivity loadedProfile() throws Exception {
        logIn("7");
        reply("get_profile", PROFILE);
        reply("update_profile", "{\"statusCode\":1,\"msg\":\"Profile updated\"}");
        final MyProfileActivity profile = start(MyProfileActivity.class);
        Map<String, String> sent = form(request("get_profile"));
        assertEquals("7", sent.get("user_id"));
        assertEquals("token-7", sent.get("user_token"));
        until(() -> text(profile, R.id.tvProfileName).equals("Ann"));
        return profile;
    }

    @Test
    public void profileLoadsAndUpdateSendsEditedFieldsAfterACancelledPick() throws Exception {
        MyProfileActivity profile = loadedProfile();
        assertEquals("ann@example.com", text(profile, R.id.tvProfileEmail));
        assertEquals("1 Main St", text(profile, R.id.tvProfileAddress));
        assertEquals("1990.03.05", text(profile, R.id.tvProfileAge));
        assertEquals("Female", text(profile, R.id.tvProfileGender));

        profile.findViewById(R.id.btnEditProfile).performClick();
        assertEquals("Update your Profile", text(profile, R.id.btnEditProfile));
        shadowOf(profile).receiveResult(openGallery(profile, R.id.imgMyProfile), Activity.RESULT_CANCELED, null);
        ((EditText) profile.findViewById(R.id.tvProfileName)).setText("Anna");
        ((EditText) profile.findViewById(R.id.tvProfileAddress)).setText("2 Side St");
        profile.findViewById(R.id.btnEditProfile).performClick();

        String body = request("update_profile").getBody().readUtf8();
        assertTrue(body.contains("name=\"first_name\"\r\nContent-Length: 4\r\n\r\nAnna"));
        assertTrue(body.contains("name=\"last_name\"\r\nContent-Length: 3\r\n\r\nLee"));
        assertTrue(body.contains("name=\"gender\"\r\nContent-Length: 1\r\n\r\n2"));
        assertTrue(body.contains("name=\"address\"\r\nContent-Length: 9\r\n\r\n2 Side St"));
        assertTrue(body.contains("name=\"profile_pic\"\r\nContent-Length: 0\r\n"));
        assertEquals("Edit your Profile", text(profile, R.id.btnEditProfile));
        until(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!profile.progressDialog.isShowing());
    }

    @Test
    public void newPictureIsCroppedAndSentAsFile() throws Exception {
        MyProfileActivity profile = loadedProfile();
        profile.findViewById(R.id.btnEditProfile).performClick();
        pickAndCropPicture(profile, R.id.imgMyProfile);
        profile.findViewById(R.id.btnEditProfile).performClick();

        String body = request("update_profile").getBody().readUtf8();
        assertTrue(body.contains("name=\"profile_pic\"; filename=\"cropped_"));
    }

    @Test
    public void refusedProfileOrPermissionIsToldToTheUser() throws Exception {
        logIn("7");
        reply("get_profile", "{\"statusCode\":0,\"msg\":\"Invalid user token\"}");
        final MyProfileActivity profile = start(MyProfileActivity.class);
        request("get_profile");
        until(() -> "Invalid user token".equals(ShadowToast.getTextOfLatestToast()));

        profile.findViewById(R.id.btnEditProfile).performClick();
        profile.findViewById(R.id.imgMyProfile).performClick();
        idle();
        Intent ask = shadowOf(profile).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        idle();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        int denied = PackageManager.PERMISSION_DENIED;
        dexter.onRequestPermissionsResult(42, asked, new int[]{denied, denied, denied});
        idle();
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Important", alert.getTitleView().getText().toString());
        alert.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(profile).getNextStartedActivity().getAction());
        assertTrue(profile.isFinishing());
    }
}
