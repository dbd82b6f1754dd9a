package com.galmeren.jypublictoolslib.param;

import com.galmeren.jypublictoolslib.config.LoadConfig;
import com.galmeren.jypublictoolslib.utils.MD5Util;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ParamHelper {

    /**
     * The fields every request carries; callers add "params" and then "sign".
     */
    public static SortedMap<String, Object> mapParam() {
        SortedMap<String, Object> map = new TreeMap<>();
        map.put("project_id", com.galmeren.jygeneralimp.config.LoadConfig.JY_PROJECT_ID);
        map.put("media_name", LoadConfig.JY_MEDIA_NAME);
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    /**
     * MD5 of the "key=value&" pairs in key order. Callers pass "UTF-8", the encoding MD5Util hashes.
     */
    public static String createSign(String charset, SortedMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return MD5Util.encode(sb.toString());
    }
}
