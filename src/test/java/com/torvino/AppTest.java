package com.torvino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import com.torvino.utils.URLs;
import com.torvino.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared set-up: a MockWebServer as the backend, answering each path with the reply a test gives
 * it, and helpers to wait for the app's requests and their UI-thread callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MockWebServer server;
    protected final Map<String, MockResponse> replies = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse reply = replies.get(request.getPath().substring(1));
                return reply != null ? reply : new MockResponse().setBody("");
            }
        });
        server.start();
        URLs.MAIN_URL = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected void reply(String path, String json) {
        replies.put(path, new MockResponse().setBody(json));
    }

    protected void logIn(String userId) {
        Utils.setPref(context(), "user_id", userId);
        Utils.setPref(context(), "user_token", "token-" + userId);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    /** The next POST the app sends, which must go to path; picture loads are passed over. */
    protected RecordedRequest request(String path) throws Exception {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        while (request != null && request.getMethod().equals("GET")) {
            request = server.takeRequest(10, TimeUnit.SECONDS);
        }
        if (request == null) {
            throw new AssertionError("no request to " + path);
        }
        if (!request.getPath().equals("/" + path)) {
            throw new AssertionError("expected /" + path + " but got " + request.getPath());
        }
        return request;
    }

    protected static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    /** The parts of a multipart POST by name, each part's bytes read as ISO-8859-1. */
    protected static Map<String, String> parts(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> parts = new HashMap<>();
        for (String part : request.getBody().readString(StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (start >= 0 && name.find()) {
                parts.put(name.group(1), part.substring(start + 4, part.length() - 2));
            }
        }
        return parts;
    }

    /** With the photo permissions granted, taps the picture; the list of picture sources is returned. */
    protected static ListView pictureChoices(Activity screen, int pictureId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(pictureId).performClick();
        idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.lvSpinner);
    }

    /** Taps the picture and chooses the gallery; the pick is returned. */
    protected static Intent openGallery(Activity screen, int pictureId) {
        shadowOf(pictureChoices(screen, pictureId)).performItemClick(0);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Picks a PNG from the gallery and hands the cropper stand-in's result back to the screen. */
    protected static void pickAndCropPicture(Activity screen, int pictureId) throws Exception {
        Intent pick = openGallery(screen, pictureId);
        File picture = new File(screen.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropRequest = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropRequest.getComponent().getClassName());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        shadowOf(screen).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for the reply's callback to arrive. */
    protected static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(10);
        }
    }

    protected static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}
