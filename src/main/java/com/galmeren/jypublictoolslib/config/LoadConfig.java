package com.galmeren.jypublictoolslib.config;

/**
 * Channel and server values shared by the SDK layers. HandleConfig fills them from the init answer.
 */
public class LoadConfig {
    //登录渠道 "0" 默认, "1" JY
    public static String JY_CHANNEL = "0";
    //支付渠道
    public static String JY_CHANNEL_PAY = "0";
    public static String JY_MEDIA_NAME = "";
    public static String JY_GAMEID = "";
    public static String JY_GDT_ACTIVE = "";
    public static String JY_WORK_ORDER_URL = "";

    //更新提示
    public static int JY_IS_OPEN_UPDATE = 0;
    public static String JY_UPDATE_URL = "";
    public static String JY_UPDATE_VERSION = "";
    public static String JY_UPDATE_CONTENT = "";
}
