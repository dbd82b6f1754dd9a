/*
 * Parses JSON into a given class with one shared Gson; JyGameSdk uses it with TreeMap.class to
 * turn beans into sorted maps.
 */
package com.galmeren.jypublictoolslib.utils.gson;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
