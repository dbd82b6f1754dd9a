/*
 * Asks the VIP check endpoint whether the user holding the current token is a VIP, and hands the
 * server's code and message to the caller's callback. Transport failures, no connection and
 * unparsable JSON are all reported as code -1.
 */
package com.galmeren.jysdklib.mvp.Imp;

import com.galmeren.general.callback.JYGCallback;
import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.LogUtil;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatMenuPopImp {
    public void CheckVip(JYGCallback<String> callback){
        //访问是否是vip接口
        SortedMap<String, Object> vipParam = ParamHelper.mapParam();
        SortedMap<String, Object> sParam = new TreeMap<>();
        // A null token is sent as an empty string, so the request is still made and the server
        // decides the outcome.
        sParam.put("access_token", JYSDKConfig.Token != null ? JYSDKConfig.Token : "");
        vipParam.put("params", sParam);
        HttpRequestUtil.okPostJsonRequest(HttpUrlConstants.URL_SDK_CHECK_VIP, vipParam, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String response) throws Exception {
                LogUtil.d("===============getVipParam response" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // optInt and optString return 0 and "" when a key is absent, so a body such as
                    // {} reaches the callback as code 0 with an empty message.
                    int code = object.optInt("code");
                    String msg = object.optString("message");
                    callback.callback(code,msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.callback(-1, e.getMessage());
                }
            }

            @Override
            public void requestFailure(String msg, IOException e) {
                callback.callback(-1,msg);
            }

            @Override
            public void requestNoConnect(String errorCode, String msg) {
                // In the no-connection case, the callback receives the error code in the message
                // slot instead of the text message.
                callback.callback(-1,errorCode);
            }
        });
    }
}
