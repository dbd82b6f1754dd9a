/*
 * Gives the game one entry object whose init posts a signed, empty request to the init path and
 * lets HandleConfig process the body. Only when HandleResponse reads code 0 is the plugin's init
 * called with the game's own callback, so the plugin gives the final answer. Every other method
 * hands its Activity to the same plugin as the Context and adds nothing, so argument checks,
 * ordering and results are the plugin's. Server answers arrive on the main thread through
 * HttpRequestUtil.
 */
package com.galmeren.jygeneralimp.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galmeren.general.base.IPluginLogic;
import com.galmeren.general.callback.JYGCallback;
import com.galmeren.general.model.JYPayParam;
import com.galmeren.general.model.JYRoleParam;
import com.galmeren.jygeneralimp.http.HandleConfig;
import com.galmeren.jygeneralimp.http.HandleResponse;
import com.galmeren.jypluginlib.openapi.JYPluginLogic;
import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;
import com.galmeren.jysdklib.timer.OnLineTimerManager;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The game's entry to the SDK: fetches the server config at init, then hands every call on to the
 * plugin.
 */
public class JYGLogicImp {
    /**
     * Created when the class loads, which also reads the plugin field once, so every call below
     * reaches the same plugin object.
     */
    private static final JYGLogicImp instance = new JYGLogicImp();
    private final IPluginLogic plugin = JYPluginLogic.getInstance();

    public static JYGLogicImp getInstance() {
        return instance;
    }

    /**
     * Static so GameSdkLogic.logout can stop the online timer without holding this instance.
     */
    public static void stopTimer() {
        OnLineTimerManager.getInstance().stop();
    }

    /**
     * The server's answer fills the config; only code 0 goes on to the plugin's init, anything
     * else (or a failed request) answers 1.
     */
    public void init(final Activity activity, final JYGCallback<String> callback) {
        // Starts from project_id, media_name and time in seconds, in a TreeMap so keys stay sorted
        // for the signature.
        SortedMap<String, Object> paramSource = ParamHelper.mapParam();
        // An empty TreeMap still enters the signature: its toString is "{}", so the signed text is
        // media_name=M&params={}&project_id=P&time=T&.
        paramSource.put("params", new TreeMap<String, Object>());
        // Added last so the sign covers every other key but not itself; a key put after this line
        // would be sent unsigned.
        paramSource.put("sign", ParamHelper.createSign("UTF-8", paramSource));
        HttpRequestUtil.okPostJsonRequest(HttpUrlConstants.URL_SDK_INIT, paramSource, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // If HandleConfig or HandleResponse throws, HttpRequestUtil only logs it and the
                // game's callback is never called.
                JYLogUtil.d("init Response : " + result);
                // Runs on every 2xx body before the code is checked, whatever code the server put
                // in it.
                HandleConfig.handle(result);
                if (HandleResponse.handle(result) == 0) {
                    plugin.init(activity, callback);
                } else {
                    // The raw body goes back as the message, so the game sees the server's full
                    // answer.
                    callback.callback(1, result);
                }
            }

            @Override
            public void requestFailure(String msg, IOException e) {
                // The message is the IOException's text, or "null" when it has none.
                callback.callback(1, msg);
            }

            @Override
            public void requestNoConnect(String errorCode, String msg) {
                // The HTTP reason phrase is passed on; the status code in errorCode is dropped.
                callback.callback(1, msg);
            }
        });
    }

    public void setLogoutCallback(JYGCallback callback) {
        plugin.setLogoutCallback(callback);
    }

    public void login(Activity activity, JYGCallback<Bundle> callback) {
        plugin.login(activity, callback);
    }

    public void logout(Activity activity, JYGCallback<String> callback) {
        plugin.logout(activity, callback);
    }

    public void pay(Activity activity, JYPayParam payParam, JYGCallback callback) {
        plugin.pay(activity, payParam, callback);
    }

    public void enterGame(Activity activity, JYRoleParam roleParam) {
        plugin.enterGame(activity, roleParam);
    }

    public void createRole(Activity activity, JYRoleParam roleParam) {
        plugin.createRole(activity, roleParam);
    }

    public void roleUpLevel(Activity activity, JYRoleParam roleParam) {
        plugin.roleUpLevel(activity, roleParam);
    }

    public void exitGame(Activity activity, JYGCallback callback) {
        plugin.exitGame(activity, callback);
    }

    /**
     * These mirror the Activity lifecycle; the plugin receives nothing unless the game's Activity
     * calls them from its own callbacks.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        plugin.onCreate(activity, savedInstanceState);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        plugin.onNewIntent(activity, intent);
    }

    public void onStart(Activity activity) {
        plugin.onStart(activity);
    }

    public void onRestart(Activity activity) {
        plugin.onRestart(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        plugin.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onResume(Activity activity) {
        plugin.onResume(activity);
    }

    public void onPause(Activity activity) {
        plugin.onPause(activity);
    }

    public void onStop(Activity activity) {
        plugin.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        plugin.onDestroy(activity);
    }
}
