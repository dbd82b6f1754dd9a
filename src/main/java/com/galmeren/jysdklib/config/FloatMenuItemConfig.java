/*
 * Builds the floating-menu entries from the JSON array string in JYSDKConfig.FLOAT_MENUITEM_LIST.
 * Each known type key maps to a drawable resource name and a display label; a null or empty config
 * yields an empty list.
 */
package com.galmeren.jysdklib.config;

import android.text.TextUtils;

import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jysdklib.mvp.model.FloatMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatMenuItemConfig {
    public static List<FloatMenuItem> getMenuItemList() {
        List<FloatMenuItem> list = new ArrayList<>();
        if (!TextUtils.isEmpty(JYSDKConfig.FLOAT_MENUITEM_LIST)) {
            try {
                JSONArray dataList = new JSONArray(JYSDKConfig.FLOAT_MENUITEM_LIST);
                for (int i = 0; i < dataList.length(); i++) {
                    JSONObject info = dataList.getJSONObject(i);
                    // Entries missing type or url are skipped; for example
                    // [{"type":"super_vip","url":"a"},{"type":"x"}] yields a single VIP item.
                    if (!info.has("type") || !info.has("url")) continue;
                    String type = info.getString("type");
                    String url = info.getString("url");
                    FloatMenuItem item = new FloatMenuItem();
                    item.setUrl(url);
                    // An unrecognised type is still added, carrying the url but no resource name
                    // or label.
                    switch (type) {
                        case "super_vip":
                            item.setMenuItemRes("hy_float_item_vip");
                            item.setType("VIP");
                            break;
                        case "official_accounts":
                            item.setMenuItemRes("hy_float_item_gift");
                            item.setType("礼包");
                            break;
                        case "customer_service":
                            item.setMenuItemRes("hy_float_item_cs");
                            item.setType("客服");
                            break;
                        case "user_center":
                            item.setMenuItemRes("hy_float_item_user_center");
                            item.setType("个人中心");
                            break;
                    }
                    list.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
