/*
 * Hosts the game page in an X5 WebView and links it to a channel SDK in both directions. Page
 * calls are parsed where needed and handed to sdkImp on the UI thread, and answers are posted back
 * to the page as scripts. Page start asks onStartDialog to show a loader, and page finish
 * dismisses the dialog given by setDialog. Every request passes through the shared cache
 * interceptor. A file chooser opened by the page is answered only when the hosting activity
 * forwards its result to onActivityResult.
 */
package com.tcc.android_h5.x5WebView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.tcc.android_h5.imp.OnStartDialogInterface;
import com.tcc.android_h5.sdk.PayParam;
import com.tcc.android_h5.sdk.RoleParam;
import com.tcc.android_h5.sdk.SDKInterface;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * The game's web container. The page calls the SDK through the JavaScript object "jysdk"
 * (init, login, logout, pay, enterGame, createRole, roleUp, exit) and is answered through its
 * functions backGameInit, backGameLogin, backGamePay and backGameReport.
 */
public class X5WebView extends WebView {
    /**
     * Ties the chooser's result back to onActivityResult, which ignores results with any other
     * request code.
     */
    public static final int FILE_CHOOSER_REQUEST = 10001;

    /**
     * Must be set before the page calls any jysdk method, because each bridge call dereferences it
     * on the UI thread.
     */
    private SDKInterface sdkImp;
    /**
     * Both are optional: when either is null, the matching page-start or page-finish step does
     * nothing.
     */
    private OnStartDialogInterface onStartDialog;
    private Dialog dialog;
    /**
     * Pending chooser callback, kept from onShowFileChooser until a matching result arrives and
     * then cleared so it is answered once.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The jysdk bridge can only be called from scripts when JavaScript is enabled.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsBridge(), "jysdk");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (onStartDialog != null) {
                    onStartDialog.start();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The isShowing check makes a second onPageFinished, or one with a dialog that was
                // never shown, a no-op.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A null return from the interceptor lets the WebView fetch the URL itself, as
                // happens for requests the cache declines.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Only the newest chooser is remembered, so an earlier unanswered callback is
                // overwritten.
                filePathCallback = callback;
                // Lets the user pick any openable file of any type; the chooser params are not
                // consulted.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ((Activity) getContext()).startActivityForResult(intent, FILE_CHOOSER_REQUEST);
                // Returning true tells the WebView that the callback will be answered, which
                // happens later in onActivityResult.
                return true;
            }
        });
    }

    public void setSdkImp(SDKInterface sdkImp) {
        this.sdkImp = sdkImp;
    }

    public void setonStartDialog(OnStartDialogInterface onStartDialog) {
        this.onStartDialog = onStartDialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Hands the picked file (none when cancelled) to the page that opened the chooser.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }
        // A cancelled pick, or a result with no data or no URI, is passed on as null, which the
        // WebView reads as no file chosen.
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Cleared so a repeated result cannot answer the same callback twice.
        filePathCallback = null;
    }

    public void backGameInit(String code) {
        // For example, code "1" evaluates backGameInit('1'); the code is wrapped in single quotes,
        // while backGameLogin below inserts its json unquoted, as a JavaScript object literal.
        callPage("backGameInit('" + code + "')");
    }

    public void backGameLogin(String json) {
        callPage("backGameLogin(" + json + ")");
    }

    public void backGamePay(String code) {
        callPage("backGamePay('" + code + "')");
    }

    public void backGameReport(String code) {
        callPage("backGameReport('" + code + "')");
    }

    private void callPage(final String script) {
        // evaluateJavascript has to run on the view's thread, so the script is posted; this lets
        // the backGame methods be called from any thread.
        post(new Runnable() {
            @Override
            public void run() {
                // The script's return value is not read.
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * The page's calls, each handed to the SDK on the UI thread with the hosting activity.
     */
    private class JsBridge {
        /**
         * One Gson instance is shared by the bridge's JSON methods.
         */
        private final Gson gson = new Gson();
        /**
         * Captured when the bridge is built in the constructor, so the view's context must be an
         * Activity.
         */
        private final Activity activity = (Activity) getContext();

        @JavascriptInterface
        public void init() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkImp.onInit(activity);
                }
            });
        }

        @JavascriptInterface
        public void login() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkImp.onLogin(activity);
                }
            });
        }

        @JavascriptInterface
        public void logout() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkImp.onLogout(activity);
                }
            });
        }

        @JavascriptInterface
        public void pay(String json) {
            // Parsed on the JavaScript thread before switching to the UI thread; malformed JSON
            // makes fromJson throw before anything reaches the SDK.
            final PayParam param = gson.fromJson(json, PayParam.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkImp.onPay(activity, param);
                }
            });
        }

        @JavascriptInterface
        public void enterGame(String json) {
            // Same pattern as pay but with RoleParam; enterGame, createRole and roleUp differ only
            // in the SDK method they call.
            final RoleParam param = gson.fromJson(json, RoleParam.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkImp.onEnterGame(activity, param);
                }
            });
        }

        @JavascriptInterface
        public void createRole(String json) {
            final RoleParam param = gson.fromJson(json, RoleParam.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkImp.onCreateRole(activity, param);
                }
            });
        }

        @JavascriptInterface
        public void roleUp(String json) {
            final RoleParam param = gson.fromJson(json, RoleParam.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkImp.onRoleUp(activity, param);
                }
            });
        }

        @JavascriptInterface
        public void exit() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkImp.onExit(activity);
                }
            });
        }
    }
}
