/*
 * Serves the default channel as a singleton. Account calls go to GameSdkLogic, which keeps the
 * init context and shows its screens, and the logout callback goes to CallbackManager. Orders and
 * role reports share one request shape: ParamHelper's common fields, the bean turned into a sorted
 * map through Gson, access_token read from JYSDKConfig.Token at call time, then an MD5 sign over
 * the whole map. HttpRequestUtil posts each one and answers on the main thread. Only orders report
 * back to the game, through the private answer helper.
 */
package com.galmeren.jypluginlib.openapi.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmeren.general.callback.JYGCallback;
import com.galmeren.general.model.JYPayParam;
import com.galmeren.general.model.JYRoleParam;
import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;
import com.galmeren.jypublictoolslib.utils.gson.GsonUtils;
import com.galmeren.jysdklib.GameSdkLogic;
import com.galmeren.jysdklib.callback.CallbackManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The default channel: sign-in always through the SDK login screen, orders and role reports
 * posted to the SDK server. The lifecycle has nothing to do on this channel.
 */
public class JyGameSdk {
    /**
     * Built when the class loads; there is no other instance, so every caller shares this object.
     */
    private static final JyGameSdk instance = new JyGameSdk();

    public static JyGameSdk getInstance() {
        return instance;
    }

    /**
     * These bodies are empty and keep no state, so calling them in any order, or more than once,
     * has no effect.
     */
    public void onApplicationCreate(Context context) {
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onStart(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    /**
     * GameSdkLogic stores this context for later screens and answers the callback with 0 before
     * returning.
     */
    public void init(Context context, JYGCallback callBack) {
        GameSdkLogic.getInstance().init(context, callBack);
    }

    /**
     * CallbackManager keeps the callback; this class holds no copy of it.
     */
    public void setLogoutCallback(JYGCallback callback) {
        CallbackManager.setLogoutCallBack(callback);
    }

    /**
     * The result reaches the callback that JYPluginLogic kept in CallbackManager.
     */
    public void login(Context context, JYGCallback callback) {
        GameSdkLogic.getInstance().login(context);
    }

    public void logout(Context context, JYGCallback callback) {
        // GameSdkLogic.logout calls the callback without a null check, so a callback must be
        // given.
        GameSdkLogic.getInstance().logout(context, callback);
    }

    public void exitGame(Context context, JYGCallback callback) {
        // Only the dialog's positive button answers, with 0; the negative button leaves the
        // callback uncalled.
        GameSdkLogic.getInstance().showExitDialog(context, callback);
    }

    /**
     * Posts the order; a callback, when given, gets 0 for a paid order and 1 otherwise.
     */
    public void pay(Context context, JYPayParam payParam, final JYGCallback callback) {
        SortedMap<String, Object> paramSource = ParamHelper.mapParam();
        // Round-trips the order through JSON so each set field becomes a sorted key with a string
        // value. Null fields are left out by Gson, so they are neither sent nor signed.
        SortedMap<String, Object> sParams = GsonUtils.GsonToBean(new Gson().toJson(payParam), TreeMap.class);
        // Read when pay is called, so it carries whatever token JYSDKConfig holds at that moment.
        sParams.put("access_token", JYSDKConfig.Token);
        paramSource.put("params", sParams);
        // The nested map is signed through its toString, e.g. params {access_token=T,
        // product_id=P1} gives media_name=M&params={access_token=T,
        // product_id=P1}&project_id=X&time=S&.
        paramSource.put("sign", ParamHelper.createSign("UTF-8", paramSource));
        HttpRequestUtil.okPostJsonRequest(HttpUrlConstants.URL_SDK_PAY, paramSource, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JYLogUtil.d("pay Response : " + result);
                // A body that is not JSON throws here; HttpRequestUtil logs the exception, and the
                // callback receives no answer.
                JSONObject object = new JSONObject(result);
                JSONObject data = object.optJSONObject("data");
                // Examples: {"code":0,"data":{"pay_status":1}} gives 0; a pay_status of 0, a
                // missing data object, or a missing code (read as -1) gives 1.
                boolean paid = object.optInt("code", -1) == 0 && data != null && data.optInt("pay_status") == 1;
                // optString yields an empty message when the server sent none.
                answer(callback, paid ? 0 : 1, object.optString("message"));
            }

            @Override
            public void requestFailure(String msg, IOException e) {
                // Network errors and non-2xx statuses both count as unpaid and pass on
                // HttpRequestUtil's message.
                answer(callback, 1, msg);
            }

            @Override
            public void requestNoConnect(String errorCode, String msg) {
                answer(callback, 1, msg);
            }
        });
    }

    /**
     * Skips a null callback, which is how GameSdkLogic.pay posts an order without hearing back.
     */
    private void answer(JYGCallback callback, int code, String message) {
        if (callback != null) {
            callback.callback(code, message);
        }
    }

    /**
     * The three role events differ only in the report_type value sent to the same role path.
     */
    public void createRole(Context context, JYRoleParam gameRole) {
        postRole(gameRole, "create_role");
    }

    public void enterGame(Context context, JYRoleParam gameRole) {
        postRole(gameRole, "enter_game");
    }

    public void roleUpLevel(Context context, JYRoleParam gameRole) {
        postRole(gameRole, "role_up");
    }

    /**
     * Builds the same signed map as pay, plus report_type. The three outcomes are only logged, so
     * the game never learns whether a report arrived.
     */
    private void postRole(JYRoleParam gameRole, String reportType) {
        SortedMap<String, Object> paramSource = ParamHelper.mapParam();
        SortedMap<String, Object> sParams = GsonUtils.GsonToBean(new Gson().toJson(gameRole), TreeMap.class);
        // Put after the bean's keys, so it and access_token replace any same-named key from the
        // role.
        sParams.put("report_type", reportType);
        sParams.put("access_token", JYSDKConfig.Token);
        paramSource.put("params", sParams);
        paramSource.put("sign", ParamHelper.createSign("UTF-8", paramSource));
        HttpRequestUtil.okPostJsonRequest(HttpUrlConstants.URL_SDK_ROLE, paramSource, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JYLogUtil.d("role Response : " + result);
            }

            @Override
            public void requestFailure(String msg, IOException e) {
                JYLogUtil.d("role requestFailure: " + msg);
            }

            @Override
            public void requestNoConnect(String errorCode, String msg) {
                JYLogUtil.d("role requestNoConnect: " + errorCode);
            }
        });
    }
}
