/*
 * Debug logging under the fixed tag LogUtil, separate from JYLogUtil's JYSDK tag.
 */
package com.galmeren.jypublictoolslib.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("LogUtil", msg);
    }
}
