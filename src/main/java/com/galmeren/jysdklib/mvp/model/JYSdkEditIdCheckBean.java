/*
 * A server answer's status code and message, exposed read-only.
 */
package com.galmeren.jysdklib.mvp.model;

public class JYSdkEditIdCheckBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
