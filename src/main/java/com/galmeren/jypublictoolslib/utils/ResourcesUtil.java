/*
 * Resolves resources by name at runtime, so code here needs no generated R class from the host
 * app.
 */
package com.galmeren.jypublictoolslib.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the host app's package.
 */
public class ResourcesUtil {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getIdId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type, so callers should check
        // for 0 before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
