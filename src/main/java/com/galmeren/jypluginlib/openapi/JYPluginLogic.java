/*
 * Implements the plugin interface by routing calls to one of two SDK back ends. The choice rests
 * on the shared LoadConfig.JY_CHANNEL: "1" selects GameSdkLogic, and any other value selects
 * JyGameSdk. Payment routing uses a separate flag, JY_CHANNEL_PAY. Most lifecycle and role events
 * go to JyGameSdk whatever the channel. init should come first, since it stores the context in
 * GameSdkLogic that logout and enterGame read later. It also registers the anti-addiction receiver
 * that onDestroy unregisters. The instance holds the last login's user id and the pay callback
 * between calls.
 */
package com.galmeren.jypluginlib.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.galmeren.general.base.IPluginLogic;
import com.galmeren.general.callback.JYGCallback;
import com.galmeren.general.model.AdFlowsBean;
import com.galmeren.general.model.JYPayParam;
import com.galmeren.general.model.JYRoleParam;
import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypluginlib.openapi.openapi.JyGameSdk;
import com.galmeren.jypublictoolslib.bean.UserData;
import com.galmeren.jypublictoolslib.config.LoadConfig;
import com.galmeren.jypublictoolslib.utils.EmptyUtils;
import com.galmeren.jypublictoolslib.utils.LocalDataStore;
import com.galmeren.jypublictoolslib.utils.ToastUtil;
import com.galmeren.jysdklib.GameSdkLogic;
import com.galmeren.jysdklib.broadcast.AntiAddictionBroadcast;
import com.galmeren.jysdklib.callback.CallbackManager;
import com.galmeren.jysdklib.mvp.model.JYSdkLoginBean;
import com.galmeren.jysdklib.mvp.user.UserAccountManager;
import com.galmeren.jysdklib.ui.enfloatview.FloatingView;

public class JYPluginLogic implements IPluginLogic {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile JYPluginLogic sdkLogic;

    public static JYPluginLogic getInstance() {
        if (sdkLogic == null) {
            synchronized (JYPluginLogic.class) {
                if (sdkLogic == null) {
                    sdkLogic = new JYPluginLogic();
                }
            }
        }
        return sdkLogic;
    }

    /**
     * Filled as text from the login notice callback after a successful login.
     */
    private String userId;

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        JyGameSdk.getInstance().onCreate(context, savedInstanceState);
    }

    @Override
    public void onStart(Context context) {
        // Channel "1" skips the JyGameSdk start hook; the other lifecycle hooks forward on every
        // channel.
        if(!LoadConfig.JY_CHANNEL.equals("1")){
            JyGameSdk.getInstance().onStart(context);
        }
    }

    @Override
    public void onRestart(Context context) {
        JyGameSdk.getInstance().onRestart(context);
    }

    @Override
    public void onResume(Context context) {
        JyGameSdk.getInstance().onResume(context);
    }

    @Override
    public void onPause(Context context) {
        JyGameSdk.getInstance().onPause(context);
    }

    @Override
    public void onStop(Context context) {
        JyGameSdk.getInstance().onStop(context);
    }

    @Override
    public void onDestroy(Context context) {
        //在游戏关闭时,反初始化广播
        AntiAddictionBroadcast.getInstance().unregisterReceiver(context);

        JyGameSdk.getInstance().onDestroy(context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        JyGameSdk.getInstance().onNewIntent(context, intent);
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        JyGameSdk.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public boolean onBackPressed(Context context) {
        return false;
    }




    @Override
    public void init(Context context, JYGCallback callBack) {
        if (LoadConfig.JY_CHANNEL.equals("1")) {
            GameSdkLogic.getInstance().init(context, callBack);
            GameSdkLogic.getInstance().initEnFloatview(context);
        } else {
            // Even on the JyGameSdk path, GameSdkLogic keeps the context for logout's floating
            // view detach and for enterGame's doVip call.
            GameSdkLogic.getInstance().setContext(context);
            JyGameSdk.getInstance().init(context, callBack);
        }

        //注册广播
        AntiAddictionBroadcast.getInstance().registerReceiver(context);
    }

    @Override
    public void getGameUrl(Context context, JYGCallback callBack) {

    }

    @Override
    public void setLogoutCallback(JYGCallback callback) {
        CallbackManager.setLogoutCallBack(callback);
        JyGameSdk.getInstance().setLogoutCallback(callback);
    }

    @Override
    public void login(final Context context, JYGCallback callback) {
        CallbackManager.setLoginCallBack(callback);
        // Installed before either login path starts, so either back end's success notice can run
        // these follow-ups.
        CallbackManager.setNoticeInfoBack(new JYGCallback<JYSdkLoginBean>() {

            @Override
            public void callback(int code, JYSdkLoginBean loginBean) {
                if (code == 0) {
                    // Appending "" turns the id into text, e.g. 1001 becomes "1001".
                    userId = loginBean.getData().getUser_id() + "";
                    CallbackManager.handleNotice(context);
                    CallbackManager.showIdCheckDialog(loginBean);
                    // The bind-phone view is shown only when the account has no mobile number.
                    if (EmptyUtils.isEmpty(loginBean.getData().getMobile_phone())) {
                        CallbackManager.showBindPhoneView();
                    }
                }
            }
        });
        if (LoadConfig.JY_CHANNEL.equals("1")) {
            UserData userData = LocalDataStore.getLastLoginUser();
            // A stored user with both an id and an access token logs in by token; otherwise the
            // full login runs.
            if (userData == null || TextUtils.isEmpty(userData.getUser_id()) || TextUtils.isEmpty(userData.getAccess_token())) {
                GameSdkLogic.getInstance().login(context);
            } else {
                GameSdkLogic.getInstance().tokenLogin(context, userData.getUser_id(), userData.getAccess_token());
            }
        } else {
            JyGameSdk.getInstance().login(context, callback);
        }
    }

    @Override
    public void logout(Context context, JYGCallback callback) {
        // Runs on both channels and uses the context saved in GameSdkLogic, cast to Activity, not
        // the argument.
        FloatingView.get().detach((Activity) GameSdkLogic.getInstance().getContext());

        if (LoadConfig.JY_CHANNEL.equals("1")) {
            GameSdkLogic.getInstance().logout(context, callback);
        } else {
            UserAccountManager.getInstance().exit();
            // Clearing the flag makes pay refuse until the user logs in again.
            JYSDKConfig.IS_LOGIN = false;
            JyGameSdk.getInstance().logout(context, callback);
        }
    }

    private JYGCallback mPayJyCallback;

    @Override
    public void pay(Context context, JYPayParam payParam) {
        // Payments are refused with a toast while JYSDKConfig.IS_LOGIN is false.
        if (!JYSDKConfig.IS_LOGIN) {
            ToastUtil.showShort("请重新登录再试");
            return;
        }
        // Payment routing follows JY_CHANNEL_PAY, so it can differ from the login channel.
        if (LoadConfig.JY_CHANNEL_PAY.equals("1")) {
            GameSdkLogic.getInstance().pay(context, payParam);
        } else {
            // Passes the callback saved by the three-argument overload; a direct two-argument call
            // reuses whatever was saved last, which is null if none was.
            JyGameSdk.getInstance().pay(context, payParam, mPayJyCallback);
        }
    }

    @Override
    public void attachEnFloating(Context context) {

    }

    @Override
    public void detachEnFloating(Context context) {

    }

    @Override
    public void initEnFloating(Context context) {

    }

    @Override
    public void pay(Context context, JYPayParam payParam, JYGCallback callback) {
        // Saved before delegating so the JyGameSdk branch of the two-argument pay can pass it on.
        mPayJyCallback = callback;
        pay(context, payParam);
    }

    @Override
    public void createRole(Context context, JYRoleParam gameRole) {
        JyGameSdk.getInstance().createRole(context, gameRole);
    }

    @Override
    public void enterGame(Context context, JYRoleParam gameRole) {
        JyGameSdk.getInstance().enterGame(context, gameRole);

        // Runs after JyGameSdk's enterGame on both channels, with the context stored in
        // GameSdkLogic.
        GameSdkLogic.getInstance().doVip(GameSdkLogic.getInstance().getContext());
    }

    @Override
    public void roleUpLevel(Context context, JYRoleParam gameRole) {
        JyGameSdk.getInstance().roleUpLevel(context, gameRole);
    }

    @Override
    public void adFlows(Context context, AdFlowsBean adFlowsBean, JYRoleParam gameRole) {
    }

    @Override
    public void onApplicationCreate(Context context) {
        JyGameSdk.getInstance().onApplicationCreate(context);
    }

    @Override
    public void onApplicationTerminate(Context context) {

    }

    @Override
    public void exitGame(Context context, JYGCallback callback) {
        // Channel "1" shows GameSdkLogic's exit dialog; other channels let JyGameSdk handle the
        // exit.
        if (LoadConfig.JY_CHANNEL.equals("1")) {
            GameSdkLogic.getInstance().showExitDialog(context, callback);
        } else {
            JyGameSdk.getInstance().exitGame(context, callback);
        }
    }
}
