/*
 * Single shared helper that stores and reads string values in named SharedPreferences files. The
 * constants name a device-number file and a copy-flag file together with their keys. getInstance
 * creates the one instance lazily with double-checked locking on a static lock object.
 */
package com.galmeren.jypublictoolslib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesHelper {

    private static SharePreferencesHelper instance;
    /**
     * A zero-length array used only as the monitor that guards instance creation.
     */
    private static byte[] lock = new byte[0];

    public static final String DEVICENO_FILE = "deviceno_file";//文件名
    public static final String DEVICENO = "deviceno";//设备号

    public static final String COPY_FILE = "copy_file";//文件名
    public static final String IS_COPY_FILE = "is_copy_file";//是否复制content

    private SharePreferencesHelper() {
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static SharePreferencesHelper getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new SharePreferencesHelper();
                }
            }
        }
        return instance;
    }
    /**
     * 存储 SharedPreferences的公共方法
     */
    public boolean setCommonPreferences(Context context, int mode, String fileName, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns true only when the write succeeded, so the
        // caller blocks until storage is updated.
        return editor.commit();
    }

    /**
     * 获取 SharedPreferences的公共方法
     */
    public String getCommonPreferences(Context context, int mode, String fileName, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, mode);
        // Returns defaultValue when the key is absent; a non-string value stored under this key
        // makes getString throw ClassCastException.
        return sharedPreferences.getString(key, defaultValue);
    }
}
