/*
 * Static holder for the game's callbacks, which are set before any sign-in answer arrives.
 * handleLogin writes the sign-in flag and token into JYSDKConfig, where the online timer and the
 * bind dialog later read the token, and then answers the game. handleNotice, showIdCheckDialog and
 * showBindPhoneView each test a switch in LoadConfig or JYSDKConfig and return early when it is
 * off, so callers can invoke them unconditionally. The dialogs they open record themselves in
 * DialogManager when shown.
 */
package com.galmeren.jysdklib.callback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.galmeren.general.callback.JYGCallback;
import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypublictoolslib.config.LoadConfig;
import com.galmeren.jysdklib.GameSdkLogic;
import com.galmeren.jysdklib.mvp.model.JYSdkLoginBean;
import com.galmeren.jysdklib.timer.OnLineTimerManager;
import com.galmeren.jysdklib.ui.dialog.BindPhoneDialog;
import com.galmeren.jysdklib.ui.dialog.IdCheckDialog;
import com.galmeren.jysdklib.ui.dialog.TipsDialog;

/**
 * Keeps the game's callbacks and answers them when a sign-in ends; also shows what follows a
 * sign-in (update notice, real-name check, bind phone) as the server config asks.
 */
public class CallbackManager {
    /**
     * handleLogin calls this without a null check on both success and failure, so setLoginCallBack
     * must run before the first answer.
     */
    private static JYGCallback loginCallBack;
    public static JYGCallback logoutCallBack;
    /**
     * Optional: when null, handleLogin skips it.
     */
    private static JYGCallback<JYSdkLoginBean> noticeInfoBack;

    public static void setLoginCallBack(JYGCallback callback) {
        loginCallBack = callback;
    }

    public static void setLogoutCallBack(JYGCallback callback) {
        logoutCallBack = callback;
    }

    public static void setNoticeInfoBack(JYGCallback<JYSdkLoginBean> callback) {
        noticeInfoBack = callback;
    }

    /**
     * Code 0 signs the user in: the game gets 0 with "uid" and "oauth_token", the notice callback
     * the bean, and the online timer starts when anti-addiction is on. Any other code answers 1
     * with "message".
     */
    public static void handleLogin(JYSdkLoginBean loginBean) {
        Bundle bundle = new Bundle();
        // On a non-zero code, data is never read and IS_LOGIN and Token keep their previous
        // values.
        if (loginBean.getCode() != 0) {
            bundle.putString("message", loginBean.getMessage());
            loginCallBack.callback(1, bundle);
            return;
        }
        // The token is stored before any callback runs, so code reached from the callbacks already
        // sees the new session.
        JYSDKConfig.IS_LOGIN = true;
        JYSDKConfig.Token = loginBean.getData().getAccess_token();
        bundle.putString("uid", loginBean.getData().getUser_id());
        bundle.putString("oauth_token", loginBean.getData().getAccess_token());
        loginCallBack.callback(0, bundle);
        if (noticeInfoBack != null) {
            noticeInfoBack.callback(0, loginBean);
        }
        // Only the value 1 starts the timer; start stops any running loop first, so repeated
        // sign-ins keep a single report chain.
        if (JYSDKConfig.ANTI_INDULGENCE == 1) {
            OnLineTimerManager.getInstance().start();
        }
    }

    /**
     * With updates open and another version on the server, offers the update page.
     */
    public static void handleNotice(final Context context) {
        // The version test is an exact string match: server "1.2.0" against app "1.1.0", or even
        // "1.2", offers the update, and only an identical name skips it.
        if (LoadConfig.JY_IS_OPEN_UPDATE != 1 || LoadConfig.JY_UPDATE_VERSION.equals(versionName(context))) {
            return;
        }
        new TipsDialog.Builder(context)
                .setTitle("更新提示")
                .setBody(LoadConfig.JY_UPDATE_CONTENT)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL is read from LoadConfig when the button is pressed, not when the
                        // dialog is built.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LoadConfig.JY_UPDATE_URL)));
                    }
                })
                .setNegativeButton("", null)
                .show();
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup yields an empty name instead of throwing.
            return "";
        }
    }

    public static void showIdCheckDialog(JYSdkLoginBean loginBean) {
        // The dialog is shown only when the check is switched on and the account is unverified;
        // any real_name_auth other than 1 counts as unverified.
        if (JYSDKConfig.REAL_NAME_AUTH != 1 || loginBean.getData().getReal_name_auth() == 1) {
            return;
        }
        // This uses the SDK's stored context rather than one from the caller.
        IdCheckDialog idCheckDialog = new IdCheckDialog(GameSdkLogic.getInstance().getContext());
        // The token comes from this answer, not from JYSDKConfig.Token.
        idCheckDialog.setUseData(loginBean.getData().getAccess_token());
        idCheckDialog.show();
    }

    public static void showBindPhoneView() {
        if (JYSDKConfig.IS_BIND_PHONE != 1) {
            return;
        }
        // When the bind switch equals 1, a new dialog is built on each call.
        new BindPhoneDialog(GameSdkLogic.getInstance().getContext()).show();
    }
}
