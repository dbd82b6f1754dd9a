/*
 * Relative endpoint paths, each beginning with a slash. HttpRequestUtil joins them to the base URL
 * by plain concatenation without adding a separator. A base that ends in a slash therefore gives a
 * doubled slash in the final URL.
 */
package com.galmeren.jypublictoolslib.config;

/**
 * Paths of the SDK server; HttpRequestUtil puts jygeneralimp LoadConfig.JY_SDK_URL in front.
 */
public class HttpUrlConstants {
    public static final String URL_SDK_INIT = "/sdk/init";
    public static final String URL_SDK_PHONE_REGISTER = "/sdk/phone_register";
    public static final String URL_SDK_TOKEN_LOGIN = "/sdk/token_login";
    public static final String URL_SDK_BINDPHONE = "/sdk/bind_phone";
    public static final String URL_SDK_IDCHECK = "/sdk/id_check";
    public static final String URL_SDK_CUSTOMER_SERVICE = "/sdk/customer_service";
    public static final String URL_SDK_PASSWORD_BACK = "/sdk/password_back";
    public static final String URL_SDK_CHECK_VIP = "/sdk/check_vip";
    public static final String URL_SDK_PAY = "/sdk/pay";
    public static final String URL_SDK_ROLE = "/sdk/role";
    public static final String URL_SDK_ONLINE = "/sdk/online";
}
