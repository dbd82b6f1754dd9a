/*
 * Declares the contract a channel plugin fulfils for the game, grouped as Activity and Application
 * lifecycle hooks, account calls, orders, role reports, a floating view and ad flows. Every method
 * takes the game's Context first, and results come back asynchronously through JYGCallback rather
 * than return values, except onBackPressed. JYGLogicImp holds one implementation and passes the
 * game's Activity as that Context.
 */
package com.galmeren.general.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galmeren.general.callback.JYGCallback;
import com.galmeren.general.model.AdFlowsBean;
import com.galmeren.general.model.JYPayParam;
import com.galmeren.general.model.JYRoleParam;

/**
 * What a channel plugin offers the game: lifecycle, account, pay and role reports.
 */
public interface IPluginLogic {
    void onCreate(Context context, Bundle savedInstanceState);

    void onStart(Context context);

    void onRestart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onDestroy(Context context);

    void onNewIntent(Context context, Intent intent);

    void onSaveInstanceState(Context context, Bundle outState);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Context context, Configuration newConfig);

    boolean onBackPressed(Context context);

    /**
     * JYGLogicImp calls this only after the server's init answer has been handled and its code
     * read as 0, so an implementation runs after HandleConfig has processed that answer.
     */
    void init(Context context, JYGCallback callBack);

    void getGameUrl(Context context, JYGCallback callBack);

    void setLogoutCallback(JYGCallback callback);

    void login(Context context, JYGCallback callback);

    void logout(Context context, JYGCallback callback);

    /**
     * This form has no callback, so the caller gets nothing back about the order's outcome from
     * this call.
     */
    void pay(Context context, JYPayParam payParam);

    void pay(Context context, JYPayParam payParam, JYGCallback callback);

    void attachEnFloating(Context context);

    void detachEnFloating(Context context);

    void initEnFloating(Context context);

    void createRole(Context context, JYRoleParam gameRole);

    void enterGame(Context context, JYRoleParam gameRole);

    void roleUpLevel(Context context, JYRoleParam gameRole);

    void adFlows(Context context, AdFlowsBean adFlowsBean, JYRoleParam gameRole);

    void onApplicationCreate(Context context);

    void onApplicationTerminate(Context context);

    void exitGame(Context context, JYGCallback callback);
}
