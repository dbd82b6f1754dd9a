/*
 * Declares what a channel SDK implements for this app. The account, role and order calls are
 * forwarded by X5WebView's bridge from the page, each on the UI thread with the hosting activity.
 * The lifecycle callbacks and onActivityResult are for the hosting activity to relay.
 */
package com.tcc.android_h5.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * What the game page and MainActivity ask of the channel SDK.
 */
public interface SDKInterface {
    void onInit(Activity activity);

    void onLogin(Activity activity);

    void onLogout(Activity activity);

    void onPay(Activity activity, PayParam param);

    void onEnterGame(Activity activity, RoleParam param);

    void onCreateRole(Activity activity, RoleParam param);

    void onRoleUp(Activity activity, RoleParam param);

    void onExit(Activity activity);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onNewIntent(Activity activity, Intent intent);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
