/*
 * Pairs a user id with its access token; both are fixed at construction, and LocalDataStore builds
 * it from stored preferences.
 */
package com.galmeren.jypublictoolslib.bean;

public class UserData {
    private String user_id;
    private String access_token;

    public UserData(String user_id, String access_token) {
        this.user_id = user_id;
        this.access_token = access_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccess_token() {
        return access_token;
    }
}
