package com.torvino.utils;

import android.util.Log;

/**
 * Error-level logging for request parameters and server replies. A null message is logged as
 * "null", since handlers pass the body of a failed request, which may be missing.
 */
public class Debug {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
