/*
 * Five role strings set through setters and read only by Gson. JyGameSdk.postRole serializes them
 * into the signed params map and then puts report_type and access_token beside them, so a field
 * with either name would be overwritten.
 */
package com.galmeren.general.model;

/**
 * The role sent to URL_SDK_ROLE. Gson writes the fields under these names.
 */
public class JYRoleParam {
    private String role_id;
    private String role_name;
    private String role_level;
    private String role_server_id;
    private String role_server_name;

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setRole_server_id(String role_server_id) {
        this.role_server_id = role_server_id;
    }

    public void setRole_server_name(String role_server_name) {
        this.role_server_name = role_server_name;
    }
}
