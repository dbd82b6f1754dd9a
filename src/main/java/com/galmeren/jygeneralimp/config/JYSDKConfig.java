package com.galmeren.jygeneralimp.config;

/**
 * Values from the init answer (HandleConfig) and the signed-in state.
 */
public class JYSDKConfig {
    //游戏地址
    public static String h5_url = "";
    public static String iOS_return_url = "";
    //1 登录后提示绑定手机
    public static int IS_BIND_PHONE = 0;
    //1 登录后提示实名认证
    public static int REAL_NAME_AUTH = 0;
    //1 开启防沉迷在线计时
    public static int ANTI_INDULGENCE = 0;
    public static int DIRECTION = 0;
    public static int QUICK_LOGIN = 0;
    public static String CUSTOMER_SERVICE = "";
    //悬浮菜单项 JSON 数组
    public static String FLOAT_MENUITEM_LIST = "";

    public static boolean IS_LOGIN = false;
    public static String Token = "";
}
