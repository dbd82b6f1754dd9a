/*
 * Runs the JY channel as a singleton whose shared state is the context stored at init. login opens
 * SdkLoginActivity. tokenLogin posts the stored id and token, hands an accepted answer to
 * CallbackManager and otherwise falls back to that screen. logout clears the account,
 * JYSDKConfig.IS_LOGIN and the online timer before answering. Orders reuse JyGameSdk's post with
 * no callback. The VIP notice and the exit prompt use TipsDialog on the context they are given.
 */
package com.galmeren.jysdklib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galmeren.general.callback.JYGCallback;
import com.galmeren.general.model.JYPayParam;
import com.galmeren.jygeneralimp.api.JYGLogicImp;
import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypluginlib.openapi.openapi.JyGameSdk;
import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;
import com.galmeren.jypublictoolslib.utils.gson.GsonUtils;
import com.galmeren.jysdklib.callback.CallbackManager;
import com.galmeren.jysdklib.mvp.Imp.FloatMenuPopImp;
import com.galmeren.jysdklib.mvp.model.JYSdkLoginBean;
import com.galmeren.jysdklib.mvp.user.UserAccountManager;
import com.galmeren.jysdklib.ui.activity.SdkLoginActivity;
import com.galmeren.jysdklib.ui.dialog.TipsDialog;
import com.galmeren.jysdklib.ui.enfloatview.FloatingView;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The JY channel ("1"): its own login screen, token sign-in of the stored user and the float menu.
 * Its context is the game activity given at init.
 */
public class GameSdkLogic {
    private static final GameSdkLogic instance = new GameSdkLogic();
    /**
     * Set by init or setContext and kept until replaced.
     */
    private Context context;

    public static GameSdkLogic getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void init(Context context, JYGCallback callBack) {
        this.context = context;
        // Answers synchronously on the caller's thread, before init returns, with no server call.
        callBack.callback(0, "");
    }

    public void initEnFloatview(Context context) {
        // The cast requires an Activity; any other Context throws ClassCastException.
        FloatingView.get().attach((Activity) context);
    }

    public void login(Context context) {
        // No new-task flag is added, so the context should be an Activity.
        context.startActivity(new Intent(context, SdkLoginActivity.class));
    }

    /**
     * Signs the stored user in again; a refused token (or no answer) opens the login screen.
     */
    public void tokenLogin(final Context context, String userId, String token) {
        SortedMap<String, Object> paramSource = ParamHelper.mapParam();
        SortedMap<String, Object> sParams = new TreeMap<>();
        sParams.put("user_id", userId);
        sParams.put("access_token", token);
        paramSource.put("params", sParams);
        paramSource.put("sign", ParamHelper.createSign("UTF-8", paramSource));
        HttpRequestUtil.okPostJsonRequest(HttpUrlConstants.URL_SDK_TOKEN_LOGIN, paramSource, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JYLogUtil.d("tokenLogin Response : " + result);
                JYSdkLoginBean loginBean = GsonUtils.GsonToBean(result, JYSdkLoginBean.class);
                // Only code 0 completes sign-in through CallbackManager; any other code shows the
                // login screen. A body Gson cannot parse throws, HttpRequestUtil logs it, and no
                // screen opens.
                if (loginBean.getCode() == 0) {
                    CallbackManager.handleLogin(loginBean);
                } else {
                    login(context);
                }
            }

            @Override
            public void requestFailure(String msg, IOException e) {
                // A network error or non-2xx status also falls back to the login screen, so the
                // player can still sign in.
                login(context);
            }

            @Override
            public void requestNoConnect(String errorCode, String msg) {
                login(context);
            }
        });
    }

    public void logout(Context context, JYGCallback callback) {
        // State is cleared before the game is told, so its callback already sees a signed-out SDK.
        UserAccountManager.getInstance().exit();
        JYSDKConfig.IS_LOGIN = false;
        JYGLogicImp.stopTimer();
        // Called without a null check, so logout needs a callback.
        callback.callback(0, "");
    }

    /**
     * The order is posted as on the default channel; this channel sends the game no answer.
     */
    public void pay(Context context, JYPayParam payParam) {
        // JyGameSdk's answer helper skips the null callback, so the order is posted and its
        // outcome only logged.
        JyGameSdk.getInstance().pay(context, payParam, null);
    }

    /**
     * Code 1 from the server means a VIP user, and its message is shown.
     */
    public void doVip(final Context context) {
        new FloatMenuPopImp().CheckVip(new JYGCallback<String>() {
            @Override
            public void callback(int code, String message) {
                // Any other code shows nothing.
                if (code == 1) {
                    new TipsDialog.Builder(context)
                            .setTitle("温馨提示")
                            .setBody(message)
                            .setPositiveButton("确定", null)
                            .show();
                }
            }
        });
    }

    public void showExitDialog(Context context, final JYGCallback callback) {
        new TipsDialog.Builder(context)
                .setTitle("退出游戏")
                .setBody("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button answers; the negative button has a null
                        // listener, so the game hears nothing when the player declines.
                        callback.callback(0, "");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
