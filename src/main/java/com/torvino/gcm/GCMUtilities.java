package com.torvino.gcm;

import android.content.Context;

import com.torvino.BuildConfig;
import com.torvino.utils.Utils;

/**
 * The push registration id kept by log-in and sign-up, and the app's version for the drawer.
 */
public class GCMUtilities {

    private final Context context;

    public GCMUtilities(Context context) {
        this.context = context;
    }

    /**
     * The stored "device_token", or "" when none is stored.
     */
    public String getRegistrationId() {
        return Utils.getPref(context, "device_token", "");
    }

    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
