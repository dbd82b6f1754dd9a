package com.galmeren.jypublictoolslib.utils;

public class EmptyUtils {
    /**
     * True for null and for an empty string.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || obj.toString().length() == 0;
    }
}
