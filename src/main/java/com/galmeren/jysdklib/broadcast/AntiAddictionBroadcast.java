/*
 * Listens for in-app broadcasts with action "OnLineTimerManager.request". When one reports a
 * timeout, it replaces any open SDK dialog with a tip dialog that cannot be dismissed by back
 * press, then stops the JYGLogicImp timer. Depending on the player's state, the dialog either
 * pushes the player to real-name verification or logs them out. onReceive copies the intent extras
 * into fields that the dialog builders and click listeners read later, so the last broadcast's
 * message and token are the ones used. The shared instance comes from getInstance, is registered
 * with registerReceiver, and must be removed with unregisterReceiver on the same object.
 */
package com.galmeren.jysdklib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.galmeren.jygeneralimp.api.JYGLogicImp;
import com.galmeren.jypluginlib.openapi.JYPluginLogic;
import com.galmeren.jysdklib.callback.CallbackManager;
import com.galmeren.jysdklib.ui.dialog.DialogManager;
import com.galmeren.jysdklib.ui.dialog.IdCheckDialog;
import com.galmeren.jysdklib.ui.dialog.TipsDialog;

public class AntiAddictionBroadcast extends BroadcastReceiver {
    private boolean isLoginType;
    private Context context;
    /**
     * Holds the last intent's extras; -1 means the int extra was absent, and the listeners read
     * context and token from these fields, not from their own parameters.
     */
    private int isVisitor;
    private int isTimeout;
    private int age;
    private String token;
    private String message;

    private static volatile AntiAddictionBroadcast instance;

    /**
     * Double-checked lazy creation; because the field is volatile, the second null check sees a
     * fully built instance made on another thread.
     */
    public static AntiAddictionBroadcast getInstance() {
        if (instance == null) {
            synchronized (JYGLogicImp.class) {
                if (instance == null) {
                    instance = new AntiAddictionBroadcast();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        isVisitor = intent.getIntExtra("real_name_auth", -1);
        isTimeout = intent.getIntExtra("is_timeout", -1);
        age = intent.getIntExtra("age", -1);
        token = intent.getStringExtra("access_token");
        message = intent.getStringExtra("msg");
        isLoginType = intent.getBooleanExtra("is_login_type", false);
        // Both flags must be present or the broadcast is ignored, though the fields above have
        // already been overwritten; the single | evaluates both sides but gives the same result as
        // ||.
        if (isVisitor == -1 | isTimeout == -1) {
            return;
        }
        // UI appears only when is_timeout is 1. For example, real_name_auth 0 leads to
        // showVisitorView and 1 leads to showUnderageView; any other combination does nothing.
        if (isTimeout == 1) {
            if (isVisitor == 0) {
                showVisitorView(context);
            } else if (isVisitor == 1) {
                showUnderageView(context);
            }

        }
    }

    private void showVisitorView(Context context) {
        // Clearing the dialog tracked by DialogManager first keeps the timeout tip from stacking
        // over another SDK dialog.
        DialogManager.getInstance().removeDialog();
        new TipsDialog.Builder(context)
                .setBody(message)
                .setTitle("温馨提示")
                .setPositiveButton("认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The verify button opens the ID check dialog; skipping it logs the player
                        // out, so the session cannot continue unverified from this prompt.
                        IdCheckDialog idCheckDialog = new IdCheckDialog(AntiAddictionBroadcast.this.context);
                        idCheckDialog.setSkipListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                JYPluginLogic.getInstance().logout(AntiAddictionBroadcast.this.context, CallbackManager.logoutCallBack);
                            }
                        });
                        idCheckDialog.setUseData(token);
                        idCheckDialog.setCancelable(false);
                        idCheckDialog.show();
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JYPluginLogic.getInstance().logout(AntiAddictionBroadcast.this.context, CallbackManager.logoutCallBack);
                        dialog.dismiss();
                    }
                })
                .show().setCancelable(false);
        JYGLogicImp.stopTimer();
    }

    private void showIdCheckDialog() {
        IdCheckDialog idCheckDialog = new IdCheckDialog(context);
        idCheckDialog.setUseData(token);
        idCheckDialog.setCancelable(true);
        idCheckDialog.show();
    }

    private void showUnderageView(Context context) {
        DialogManager.getInstance().removeDialog();
        new TipsDialog.Builder(context)
                .setBody(message)
                .setTitle("温馨提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In the underage dialog, "确定" logs out; with setCancelable(false) the
                        // back key cannot close it.
                        JYPluginLogic.getInstance().logout(AntiAddictionBroadcast.this.context, CallbackManager.logoutCallBack);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show().setCancelable(false);
        JYGLogicImp.stopTimer();
    }

    public void registerReceiver(Context context) {
        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("OnLineTimerManager.request");
        // From Android 13 (TIRAMISU), a receiver registered at runtime must declare whether it is
        // exported; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException if this instance is not currently
     * registered with that context.
     */
    public void unregisterReceiver(Context context) {
        //移除注册的广播接收器
        context.unregisterReceiver(this);
    }
}
