/*
 * Applies the "data" object of a server configuration response to static settings in JYSDKConfig
 * and in the shared tools LoadConfig. Each key is copied only when present, so missing keys keep
 * their earlier values. All reads share one try block: the first value of the wrong type, or an
 * absent media_report_config, throws JSONException. Fields set before that point keep their new
 * values, and later ones are skipped. A body without "data" changes nothing.
 */
package com.galmeren.jygeneralimp.http;

import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypublictoolslib.config.LoadConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleConfig {

    public static void handle(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                // A non-object "data" throws JSONException, which the catch below handles.
                JSONObject dataJson = jsonObject.getJSONObject("data");
                if (dataJson.has("h5_url")) {
                    JYSDKConfig.h5_url = dataJson.getString("h5_url");
                }
                if (dataJson.has("iOS_return_url")) {
                    JYSDKConfig.iOS_return_url = dataJson.getString("iOS_return_url");
                }
                if (dataJson.has("bind_phone")) {
                    // getInt also accepts numeric strings such as "1"; other text throws and ends
                    // processing here.
                    JYSDKConfig.IS_BIND_PHONE = dataJson.getInt("bind_phone");
                }
                if (dataJson.has("real_name_auth")) {
                    JYSDKConfig.REAL_NAME_AUTH = dataJson.getInt("real_name_auth");
                }
                if (dataJson.has("anti_indulge")) {
                    JYSDKConfig.ANTI_INDULGENCE = dataJson.getInt("anti_indulge");
                }
                if (dataJson.has("direction")) {
                    JYSDKConfig.DIRECTION = dataJson.getInt("direction");
                }
                if (dataJson.has("quick_login")) {
                    JYSDKConfig.QUICK_LOGIN = dataJson.getInt("quick_login");
                }

                if (dataJson.has("customer_service")) {
                    JYSDKConfig.CUSTOMER_SERVICE = dataJson.getString("customer_service");
                }
                if (dataJson.has("user_moniter_show")) {
                    // Stores the array as its JSON text, e.g. ["a","b"].
                    JYSDKConfig.FLOAT_MENUITEM_LIST = dataJson.getJSONArray("user_moniter_show").toString();
                }
                // Applied only while the channel is still "0".
                if (LoadConfig.JY_CHANNEL.equals("0") && dataJson.has("login_switch")) {
                    // The integer is stored as text, e.g. 1 gives "1", which the plugin layer
                    // compares against "1" to choose its SDK.
                    LoadConfig.JY_CHANNEL = String.valueOf(dataJson.getInt("login_switch"));
                }

                if (dataJson.has("update_url")) {
                    LoadConfig.JY_UPDATE_URL = dataJson.getString("update_url");
                }
                // An empty update_version keeps the previous version string.
                if (dataJson.has("update_version") && !dataJson.getString("update_version").equals("")) {
                    LoadConfig.JY_UPDATE_VERSION = dataJson.getString("update_version");
                }
                if (dataJson.has("update_content")) {
                    LoadConfig.JY_UPDATE_CONTENT = dataJson.getString("update_content");
                }

                // Read without a has() check: when the key is absent, getJSONObject throws, so
                // work_order_url and is_open_update below are not applied.
                JSONObject media_report = dataJson.getJSONObject("media_report_config");
                if (media_report.has("GDT")) {
                    JSONObject gdtJson = media_report.getJSONObject("GDT");
                    // A GDT entry without media_active clears the value to "".
                    LoadConfig.JY_GDT_ACTIVE = gdtJson.has("media_active") ? gdtJson.getString("media_active") : "";
                }
                if (dataJson.has("work_order_url")) {
                    LoadConfig.JY_WORK_ORDER_URL = dataJson.getString("work_order_url");
                }

                if(dataJson.has("is_open_update")){
                    LoadConfig.JY_IS_OPEN_UPDATE = dataJson.getInt("is_open_update");
                }

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

    }


}
