/*
 * Reads three asset files once, from the static initializer, into public static fields that other
 * code reads. jyg_config.json fills the SDK type, URL and statistic switch, and may also set the
 * media name in the shared tools LoadConfig. jy_game_config supplies the project id, and
 * ky_config.json supplies the ky fields. Each file is parsed inside its own try block, so a
 * failure in one does not stop the next. Fields whose source fails to parse keep their ""
 * defaults; keys missing from a file that does parse become null.
 */
package com.galmeren.jygeneralimp.config;

import android.content.Context;

import com.galmeren.jypublictoolslib.utils.JYLogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadConfig {

    public static String JY_PROJECT_ID = "";
    public static String JY_SDK_TYPE = "";
    public static String JY_STA_GLOBAL_STATISTIC = "";
    //SDK 服务器地址, HttpRequestUtil 放在各接口路径前
    public static String JY_SDK_URL = "";


    public static String kyGameId = "";
    public static String kyPlatform = "";
    public static String kyAdId = "";
    public static String kyGameCode = "";
    public static String kyUrl = "";
    public static String kySecret = "";


    static {
        // Runs on first use of the class, so the fields are filled before any read of them
        // returns.
        loadConfigJson(ExtApp.app());
        JYLogUtil.d("LoadConfig:jyg_config", "static");
    }

    //读取渠道配置信息
    public static void loadConfigJson(Context context) {
        //读取拷贝到assets下面的渠道信息resources
        String resources = readFileToString(context,"jyg_config.json");
        JSONObject configObj;
        try {
            configObj = new JSONObject(resources);
            Map<String, String> resMap = jsonToMap(configObj);
            // Map.get returns null for a missing key, which replaces the "" default.
            JY_SDK_TYPE = resMap.get("JY_SDK_TYPE");
            JY_SDK_URL = resMap.get("JY_SDK_URL");
            JY_STA_GLOBAL_STATISTIC = resMap.get("JY_STA_GLOBAL_STATISTIC");
            // Only overwrites the shared media name when the key is present, so its own default
            // survives otherwise.
            if (resMap.containsKey("JY_MEDIA_NAME"))
                com.galmeren.jypublictoolslib.config.LoadConfig.JY_MEDIA_NAME = resMap.get("JY_MEDIA_NAME");
        }  catch (Exception ex) {
            ex.printStackTrace();
        }


        // Takes the text after the first '=', e.g. "id=123" gives "123". With no '=', parts[1]
        // throws, the catch prints it, and JY_PROJECT_ID stays as it was.
        resources = readFileToString(context,"jy_game_config");
        try {
            String[] parts = resources.split("=");
            JY_PROJECT_ID = parts[1];
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        resources = readFileToString(context,"ky_config.json");
        // A missing ky_config.json asset reads as "", so the ky fields keep their "" defaults and
        // parsing is skipped.
        if(resources==null||"".equals(resources)){
            return;
        }
        try {
            configObj = new JSONObject(resources);
            Map<String, String> resMap = jsonToMap(configObj);
            kyGameId =resMap.get("JY_OK_GAME_ID");
            kyPlatform = resMap.get("JY_OK_PLATFORM");
            kyAdId = resMap.get("JY_OK_ADID");
            kyGameCode = resMap.get("JY_GAME_CODE");
            kyUrl=resMap.get("JY_OK_Server");
            kySecret=resMap.get("JY_OK_Secret");
        }  catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 读取文件内容为字符串
     *
     */
    static String readFileToString(Context context,String fileName){
        // Lines are joined with no separator, and spaces and tabs are removed. A missing asset
        // yields "" after its stack trace is printed.
        String str = "";
        try {
            InputStream ins = context.getAssets().open(fileName);
            // 获取文件的字节流
            InputStreamReader isr = new InputStreamReader(ins, "UTF-8");
            // 为字符输入流添加缓冲
            BufferedReader br = new BufferedReader(isr);

            String data = br.readLine();// 读取文件中的数据

            while (data != null) {
                str = str + data;
                data = br.readLine();
            }
            // The reader is closed only on the success path; an exception thrown while reading
            // skips this line.
            br.close(); // 关闭文件字符流
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // readLine already drops line breaks, so this mainly strips spaces and tabs, including
        // ones inside JSON string values.
        str = str.replace("\n", "").replace(" ", "").replace("\t", "");
        return str;
    }

    /**
     * Flattens nested objects and arrays of objects into one level. Container keys are dropped,
     * and later duplicate keys overwrite earlier ones, e.g. {"a":"1","b":{"c":"2"}} gives {a=1,
     * c=2}. Numbers and booleans are stored as their text, e.g. 1001 gives "1001".
     */
    private static Map<String, String> jsonToMap(JSONObject json) {
        Map<String, String> retMap = new HashMap<String, String>();

        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object object = null;
            try {
                object = json.get(key);
                if (object instanceof String) {
                    retMap.put(key, (String) object);
                } else if (object instanceof JSONObject) {
                    JSONObject tempJson = (JSONObject) object;
                    // Empty nested objects add nothing.
                    if (tempJson.keys().hasNext()) {
                        Map<String, String> subMap = jsonToMap(tempJson);
                        retMap = setMap(subMap, retMap);
                    }
                } else if (object instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) object;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object array element throws JSONException; the catch skips the
                        // rest of that array, and the loop moves on to the next key.
                        JSONObject tempJson = jsonArray.getJSONObject(i);
                        if (tempJson.keys().hasNext()) {
                            Map<String, String> subMap = jsonToMap(tempJson);
                            retMap = setMap(subMap, retMap);
                        }
                    }
                } else {
                    // Covers numbers, booleans and JSONObject.NULL, e.g. true becomes "true".
                    retMap.put(key, String.valueOf(object));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return retMap;
    }

    /**
     * Copies every subMap entry into baseMap, overwriting same keys, and returns baseMap so the
     * caller can reassign it.
     */
    private static Map<String, String> setMap(Map<String, String> subMap, Map<String, String> baseMap) {
        if (baseMap == null) {
            baseMap = new HashMap<String, String>();
        }

        Set<String> set = subMap.keySet();
        for (String key : set) {
            baseMap.put(key, subMap.get(key));
        }
        return baseMap;
    }

}
