/*
 * Read-only login answer. CallbackManager treats code 0 as success and only then reads data.
 */
package com.galmeren.jysdklib.mvp.model;

/**
 * Answer of the sign-in paths (phone register, token login, bind phone).
 */
public class JYSdkLoginBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * user_id and access_token reach the game as "uid" and "oauth_token"; real_name_auth equal to
     * 1 suppresses the real-name dialog.
     */
    public static class Data {
        private String user_id;
        private String access_token;
        private String mobile_phone;
        //1 已实名认证
        private int real_name_auth;

        public String getUser_id() {
            return user_id;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public int getReal_name_auth() {
            return real_name_auth;
        }
    }
}
