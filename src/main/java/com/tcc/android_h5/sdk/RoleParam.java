package com.tcc.android_h5.sdk;

/**
 * A role as the game page sends it (JSON read by Gson).
 */
public class RoleParam {
    private String role_id;
    private String role_name;
    private String role_level;
    private String role_server_id;
    private String role_server_name;

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getRole_server_id() {
        return role_server_id;
    }

    public String getRole_server_name() {
        return role_server_name;
    }
}
