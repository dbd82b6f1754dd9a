/*
 * Writes debug lines to Android's Log; the one-argument form uses the fixed tag JYSDK.
 */
package com.galmeren.jypublictoolslib.utils;

import android.util.Log;

public class JYLogUtil {
    private static final String TAG = "JYSDK";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
