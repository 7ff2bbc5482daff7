/*
 * Static helpers shared across screens: string preferences in one private file, fixed fonts, a
 * one-time image loader set-up, and camera file names. They also check image extensions, find the
 * newest last-known location and its address, read the device id, log outgoing form and multipart
 * fields, and build a row fade animation.
 */
package com.torvino.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okio.Buffer;

/**
 * App-wide helpers: the preferences file, fonts, image loading, the device's location and ids, and
 * request logging.
 */
public class Utils {

    /**
     * Every preference helper opens this one file, so the keys written by setPref are the ones
     * getPref reads and clearLoginCredetials removes.
     */
    private static final String PREFS_NAME = "com.torvino";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getPref(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setPref(Context context, String key, String value) {
        // apply saves in the background, but the new value is visible to getPref at once.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Removes what log-in and sign-up store.
     */
    public static void clearLoginCredetials(Context context) {
        // Afterwards getPref for these three keys returns the caller's default.
        prefs(context).edit().remove("user_id").remove("user_token").remove("device_token").apply();
    }

    public static Typeface getNormal(Context context) {
        // Both faces use the system sans-serif family, and the context is not read.
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getBold(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static ImageLoader initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Init runs once per process, and later calls reuse that first configuration, built from
        // the application context.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }

    /**
     * A new file for a camera photo, named by the time it is asked for.
     */
    public static File getOutputMediaFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Torvino");
        dir.mkdirs();
        // Milliseconds in the stamp keep two photos taken in the same second apart, and Locale.US
        // keeps the digits ASCII.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, "IMG_" + stamp + ".jpg");
    }

    public static boolean isJPEGorPNG(String path) {
        // The path is lower-cased first, so Photo.JPG passes while a.gif fails.
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }

    private static Location getLastLocation(Context context) {
        // Without fine-location permission there is no location, so the coordinates below become 0
        // and the address becomes empty.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Each enabled provider's last fix is compared by time and the newest is kept, so a fix at
        // time 5 beats one at time 1.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public static double getCurrentLatitude(Context context) {
        Location location = getLastLocation(context);
        // Returns 0 when no fix is known.
        return location == null ? 0 : location.getLatitude();
    }

    public static double getCurrentLongitude(Context context) {
        Location location = getLastLocation(context);
        return location == null ? 0 : location.getLongitude();
    }

    public static String getCurrentAddress(Context context) {
        Location location = getLastLocation(context);
        if (location == null) {
            return "";
        }
        try {
            // Asks for one address. A geocoder error, an empty result or a null first line yields
            // an empty string.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        // nullSafe turns a missing id into an empty string.
        return nullSafe(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static void printParam(String tag, FormBody.Builder builder) {
        // Builds the form only to read each pair back and log it as name = value.
        FormBody body = builder.build();
        for (int i = 0; i < body.size(); i++) {
            Debug.e(tag, body.name(i) + " = " + body.value(i));
        }
    }

    public static void printMultiPartParam(String tag, MultipartBody.Builder builder) {
        for (MultipartBody.Part part : builder.build().parts()) {
            String disposition = part.headers() == null ? "" : part.headers().get("Content-Disposition");
            // File parts are logged by their Content-Disposition header only, so file bytes never
            // reach the log.
            if (disposition != null && disposition.contains("filename=")) {
                Debug.e(tag, disposition);
                continue;
            }
            try {
                Buffer buffer = new Buffer();
                // Other parts are written into an okio Buffer and read as UTF-8. A write error is
                // printed and that part is skipped.
                part.body().writeTo(buffer);
                Debug.e(tag, disposition + " = " + buffer.readUtf8());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rows fade in one after another.
     */
    public static LayoutAnimationController getRowFadeSpeedAnimation(Context context) {
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        // A 300 ms fade in which each row starts 0.2 of that duration, 60 ms, after the one
        // before.
        return new LayoutAnimationController(fadeIn, 0.2f);
    }

    public static String nullSafe(String value) {
        return value == null ? "" : value;
    }
}
