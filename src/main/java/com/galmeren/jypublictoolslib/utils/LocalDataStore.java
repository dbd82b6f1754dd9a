/*
 * Saves and reads the last signed-in user as two string entries in one private preferences file.
 * Both methods take their Context from Common, so JYGApplication must have stored the application
 * before either runs.
 */
package com.galmeren.jypublictoolslib.utils;

import android.content.Context;

import com.galmeren.jypublictoolslib.bean.UserData;
import com.galmeren.jypublictoolslib.common.Common;

/**
 * The last signed-in user, kept in SharedPreferences through SharePreferencesHelper.
 */
public class LocalDataStore {
    private static final String USER_FILE = "jy_user_file";
    private static final String USER_ID = "user_id";
    private static final String ACCESS_TOKEN = "access_token";

    /**
     * Null when no user was ever saved.
     */
    public static UserData getLastLoginUser() {
        Context context = Common.getInstance().getApplication();
        SharePreferencesHelper helper = SharePreferencesHelper.getInstance();
        // A null default marks "never saved": whether a user exists depends on the id alone.
        String userId = helper.getCommonPreferences(context, Context.MODE_PRIVATE, USER_FILE, USER_ID, null);
        if (userId == null) {
            return null;
        }
        // When an id exists but no token was stored, the token comes back as an empty string
        // rather than null.
        return new UserData(userId, helper.getCommonPreferences(context, Context.MODE_PRIVATE, USER_FILE, ACCESS_TOKEN, ""));
    }

    public static void saveLastLoginUser(String userId, String accessToken) {
        Context context = Common.getInstance().getApplication();
        SharePreferencesHelper helper = SharePreferencesHelper.getInstance();
        helper.setCommonPreferences(context, Context.MODE_PRIVATE, USER_FILE, USER_ID, userId);
        // Written after the id as a separate write, so the id and the token are stored by two
        // calls.
        helper.setCommonPreferences(context, Context.MODE_PRIVATE, USER_FILE, ACCESS_TOKEN, accessToken);
    }
}
