/*
 * Robolectric tests that drive the log-in, sign-up, forgot-password and reset screens through
 * their views. They then check the form or multipart fields each screen posts, the preferences it
 * stores, the screen it opens next and the toast it shows. Each test types into fields and clicks
 * buttons in the order a user would, then reads back what the server received. Validation failures
 * must post nothing, and refused or failed replies must leave the user on the current screen.
 */
package com.torvino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.torvino.objects.Spinner;
import com.torvino.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

public class AccountTest extends AppTest {

    /**
     * The successful reply shared by log-in and sign-up. Its ids are the values the tests later
     * expect in the preferences under user_id, user_token and device_token.
     */
    private static final String SIGNED_IN = "{\"statusCode\":1,\"msg\":\"ok\",\"info\":{\"userId\":\"7\",\"userToken\":\"tok7\",\"deviceToken\":\"dev7\"}}";

    @Test
    public void logInPostsFieldsStoresIdsAndOpensHome() throws Exception {
        reply("login", SIGNED_IN);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.editLoginEmail, "ann+1@example.com");
        // Plus and percent signs are characters that form encoding must escape, so getting the
        // same text back proves the value survives the round trip unchanged.
        type(login, R.id.editPassword, "p+ss%41");
        login.findViewById(R.id.btnLogin).performClick();

        Map<String, String> sent = form(request("login"));
        assertEquals("ann+1@example.com", sent.get("email"));
        assertEquals("p+ss%41", sent.get("password"));
        assertEquals("1", sent.get("device_type"));
        // Only the presence of these fields is checked, because their values come from the test
        // device. With no location fix, Utils reports 0 for both coordinates.
        assertTrue(sent.containsKey("device_token") && sent.containsKey("device_id") && sent.containsKey("latitude") && sent.containsKey("longitude"));
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("7", Utils.getPref(login, "user_id", ""));
        assertEquals("tok7", Utils.getPref(login, "user_token", ""));
        assertEquals("dev7", Utils.getPref(login, "device_token", ""));
        // The log-in screen must finish after opening home, so that back does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginLinksOpenForgotPasswordAndSignUp() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tvForgotPassword).performClick();
        // Each click is checked right after it, because getNextStartedActivity takes the oldest
        // started intent off the queue.
        assertEquals(ForgotPasswdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tvSignUp).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills every text field of sign-up with valid values, leaving birth date, photo and gender
     * unset so that each test can choose them.
     */
    private SignUpActivity filledSignUp() {
        SignUpActivity signUp = start(SignUpActivity.class);
        type(signUp, R.id.editFirstName, "Ann");
        type(signUp, R.id.editLastName, "Lee");
        type(signUp, R.id.editEmail, "ann@example.com");
        type(signUp, R.id.editAddress, "1 Main St");
        type(signUp, R.id.editPassword, "secret");
        return signUp;
    }

    private static void pickBirthDate(SignUpActivity signUp) {
        signUp.findViewById(R.id.editAge).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so month 2 is March and the screen is expected to send
        // 1990.03.05.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void signUpPostsFieldsAndCroppedPhotoAndOpensHome() throws Exception {
        reply("signup", SIGNED_IN);
        SignUpActivity signUp = filledSignUp();
        pickBirthDate(signUp);
        pickAndCropPicture(signUp, R.id.imgUploadProfile);
        // The cropped picture's file is read from the view's tag, so its bytes can be compared
        // with what was uploaded.
        File photo = (File) signUp.findViewById(R.id.imgUploadProfile).getTag();
        signUp.findViewById(R.id.tvGender).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lvSpinner);
        // Position 1 is the second choice, which the test expects to be shown as Female and sent
        // as gender 2.
        shadowOf(choices).performItemClick(1);
        assertEquals("Female", ((TextView) signUp.findViewById(R.id.tvGender)).getText().toString());
        signUp.findViewById(R.id.btnSignup).performClick();

        Map<String, String> sent = parts(request("signup"));
        assertEquals("Ann", sent.get("first_name"));
        assertEquals("Lee", sent.get("last_name"));
        assertEquals("ann@example.com", sent.get("email"));
        assertEquals("1990.03.05", sent.get("birth_date"));
        assertEquals("1 Main St", sent.get("address"));
        assertEquals("2", sent.get("gender"));
        assertEquals("secret", sent.get("password"));
        // ISO-8859-1 maps each byte to one character, so comparing the strings compares the
        // uploaded bytes exactly.
        assertEquals(new String(Files.readAllBytes(photo.toPath()), StandardCharsets.ISO_8859_1), sent.get("profile_pic"));
        assertEquals(HomeActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
        assertEquals("7", Utils.getPref(signUp, "user_id", ""));
    }

    @Test
    public void signUpPictureTapOffersGalleryOrCamera() {
        SignUpActivity signUp = start(SignUpActivity.class);
        ListView choices = pictureChoices(signUp, R.id.imgUploadProfile);
        // The first choice is the gallery. Choosing position 1 starts an intent that carries the
        // camera capture intent in its EXTRA_INTENT extra.
        assertEquals(signUp.getString(R.string.choose_gallery), ((Spinner) choices.getAdapter().getItem(0)).title);
        shadowOf(choices).performItemClick(1);
        Intent camera = shadowOf(signUp).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) camera.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void forgotPasswordOpensResetWithEmail() throws Exception {
        reply("forgot_password", "{\"statusCode\":1,\"msg\":\"sent\"}");
        ForgotPasswdActivity forgot = start(ForgotPasswdActivity.class);
        type(forgot, R.id.editLoginEmail, "ann+1@example.com");
        forgot.findViewById(R.id.btnSubmit).performClick();

        assertEquals("ann+1@example.com", form(request("forgot_password")).get("email"));
        Intent reset = nextStarted(forgot);
        assertEquals(ResetPasswdActivity.class.getName(), reset.getComponent().getClassName());
        // The entered email is passed on under the extra key Email, which the reset screen then
        // shows and posts.
        assertEquals("ann+1@example.com", reset.getStringExtra("Email"));
    }

    private ResetPasswdActivity resetScreen() {
        // Builds the reset screen the way forgot-password opens it, with the email in the Email
        // extra.
        Intent intent = new Intent(context(), ResetPasswdActivity.class).putExtra("Email", "ann+1@example.com");
        return start(ResetPasswdActivity.class, intent);
    }

    @Test
    public void resetPostsCodeAndNewPasswordAndOpensLogin() throws Exception {
        reply("reset_password", "{\"statusCode\":1,\"msg\":\"changed\"}");
        ResetPasswdActivity reset = resetScreen();
        assertEquals("ann+1@example.com", ((TextView) reset.findViewById(R.id.tvUserEmail)).getText().toString());
        type(reset, R.id.tvOtp, "123456");
        type(reset, R.id.tvPassword, "new+pass%41");
        type(reset, R.id.tvConformPassword, "new+pass%41");
        reset.findViewById(R.id.btnReset).performClick();

        Map<String, String> sent = form(request("reset_password"));
        assertEquals("ann+1@example.com", sent.get("email"));
        // The code typed into the OTP field is sent as temp_password.
        assertEquals("123456", sent.get("temp_password"));
        assertEquals("new+pass%41", sent.get("new_password"));
        assertEquals(LoginActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
    }

    @Test
    public void firstFailingCheckIsToastedAndNothingIsPosted() {
        SignUpActivity signUp = filledSignUp();
        type(signUp, R.id.editEmail, "not-an-email");
        signUp.findViewById(R.id.btnSignup).performClick();
        idle();
        // Only the first failing check is toasted: with an invalid email, the email error wins
        // even though the birth date is also empty.
        assertEquals(signUp.getString(R.string.err_email_invalid), ShadowToast.getTextOfLatestToast());

        type(signUp, R.id.editEmail, "ann@example.com");
        signUp.findViewById(R.id.btnSignup).performClick();
        idle();
        // Once the email is valid, the missing birth date is reported before the photo or gender,
        // which are still unset.
        assertEquals("Enter your birth date", ShadowToast.getTextOfLatestToast());

        ResetPasswdActivity reset = resetScreen();
        reset.findViewById(R.id.btnReset).performClick();
        idle();
        assertEquals("Enter OTP", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.tvOtp, "123456");
        type(reset, R.id.tvPassword, "one");
        type(reset, R.id.tvConformPassword, "two");
        reset.findViewById(R.id.btnReset).performClick();
        idle();
        // The OTP is present but the two passwords differ, so the mismatch is reported.
        assertEquals("Password Mismatch", ShadowToast.getTextOfLatestToast());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.editLoginEmail, "ann@example.com");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        // None of the failed submits above may reach the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void refusedOrFailedRequestIsToasted() throws Exception {
        // An HTTP success carrying statusCode 0: the server's msg is expected as the toast, and no
        // screen opens.
        reply("login", "{\"statusCode\":0,\"msg\":\"Invalid email or password\"}");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.editLoginEmail, "ann@example.com");
        type(login, R.id.editPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        request("login");
        until(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // A 500 status counts as a failure, so the generic text is expected instead of the body
        // down, and the screen stays put.
        replies.put("forgot_password", new MockResponse().setResponseCode(500).setBody("down"));
        ForgotPasswdActivity forgot = start(ForgotPasswdActivity.class);
        type(forgot, R.id.editLoginEmail, "ann@example.com");
        forgot.findViewById(R.id.btnSubmit).performClick();
        request("forgot_password");
        until(() -> "Something went wrong please try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(forgot).getNextStartedActivity());
    }
}
