/*
 * Hosts the H5 game in a full-screen window that keeps the screen on, loading the game page into
 * an X5 web view that is linked to the channel SDK. The SDKImp object is given to the view, and
 * the view is stored in the SdkBackGame singleton, through which SDK results go back into the
 * page. After setup, each Android lifecycle event is forwarded to the same SDK object. The back
 * key starts the SDK exit flow instead of closing the activity.
 */
package com.tcc.android_h5.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.chaomaomao.R;
import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypublictoolslib.utils.LogUtil;
import com.tcc.android_h5.dialog.ProgressDialog;
import com.tcc.android_h5.imp.OnStartDialogInterface;
import com.tcc.android_h5.sdk.SDKImp;
import com.tcc.android_h5.sdk.SDKInterface;
import com.tcc.android_h5.sdk.SdkBackGame;
import com.tcc.android_h5.x5WebView.X5WebView;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * 游戏主页面
 */
public class MainActivity extends Activity {

    //x5内核 web 容器
    private X5WebView x5_webview; 
    //渠道SDK接口
    private SDKInterface sdkInterface;
    //进度条对话框
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK string is parsed to an int; any parse failure is swallowed, and the window then
        // simply goes without the hardware-acceleration flag.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.
                                FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.
                                FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        //禁止程序息屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //禁止状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置页面
        setContentView(R.layout.activity_main);

        //x5 浏览器容器
        x5_webview = findViewById(R.id.x5_webview);
       
        //设置进度条 回调函数
        x5_webview.setonStartDialog(new OnStartDialogInterface() {
            // Runs when the web view asks for a loading dialog; the dialog is made non-cancelable
            // so the back key cannot dismiss it, then passed to the view.
            @Override
            public void start() {
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.show();
                x5_webview.setDialog(progressDialog);
            }
        });

        //对接渠道 SDK
        sdkInterface = new SDKImp();
        //对web容器对象 注入渠道 SDK接口
        x5_webview.setSdkImp(sdkInterface);

        // The singleton must hold this view before any SDK result is reported, because each of its
        // report methods dereferences it.
        SdkBackGame.getInstance().setGameOBJ(x5_webview);
        //sdk回调管理对接
        sdkInterface.onCreate(this, savedInstanceState);
        //h5 web 游戏地址
        LogUtil.d("url " + JYSDKConfig.h5_url);
        //每次加时间戳 防止缓存
        JYSDKConfig.h5_url = "https://game-res.example/game/index.html?channelId=1&v=" + (System.currentTimeMillis() / 1000);
        // The URL assigned above replaces the logged value with a fixed address plus v, the
        // current time in whole seconds (e.g. 1700000000123 ms gives v=1700000000), so each launch
        // requests a different URL; the cache interceptor gets the same URL and the view's user
        // agent.
        x5_webview.loadUrl(JYSDKConfig.h5_url);
        WebViewCacheInterceptorInst.getInstance().loadUrl(JYSDKConfig.h5_url,x5_webview.getSettings().getUserAgentString());
    }

    /**
     * 设置系统返回事件为空　统一外部返回事件
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * 拦截 android 按键 KEYCODE_BACK 返回键 弹出退出提示
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning true and handed to the SDK exit flow; every other key
        // keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sdkInterface.onExit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //回调函数
    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override here calls super first and then forwards the same event to the
        // SDK with this activity.
        sdkInterface.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkInterface.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkInterface.onStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkInterface.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkInterface.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkInterface.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The web view sees the result before the activity's own handling and the SDK.
        x5_webview.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        sdkInterface.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkInterface.onNewIntent(this, intent);
    }
}
