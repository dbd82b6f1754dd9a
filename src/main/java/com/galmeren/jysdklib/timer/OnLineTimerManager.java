/*
 * Runs a self-rescheduling Runnable on the main looper. start and stop share the handler and the
 * running flag, and each tick builds a signed request from JYSDKConfig.Token as it stands at that
 * moment, so a sign-in must have set the token before start. Network failures are only logged and
 * do not end the loop, because rescheduling happens in the Runnable rather than in the answer
 * callback.
 */
package com.galmeren.jysdklib.timer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.galmeren.jygeneralimp.config.JYSDKConfig;
import com.galmeren.jypublictoolslib.common.Common;
import com.galmeren.jypublictoolslib.config.HttpUrlConstants;
import com.galmeren.jypublictoolslib.http.HttpRequestUtil;
import com.galmeren.jypublictoolslib.param.ParamHelper;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Anti-addiction online timer: while running it reports the signed-in user to URL_SDK_ONLINE,
 * at once and then every INTERVAL, and broadcasts each answer as "OnLineTimerManager.request"
 * to this package, where AntiAddictionBroadcast reads it.
 */
public class OnLineTimerManager {
    public static final String ACTION = "OnLineTimerManager.request";
    /**
     * Delay between reports in milliseconds: 60 000 ms, one report a minute.
     */
    public static final long INTERVAL = 60 * 1000;

    private static final OnLineTimerManager instance = new OnLineTimerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared by stop, so answers still in flight from a stopped loop are dropped.
     */
    private boolean running;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            report();
            // The next tick is queued right after the request is sent, not when its answer
            // arrives, so ticks stay one minute apart however slowly the server replies.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public static OnLineTimerManager getInstance() {
        return instance;
    }

    public void start() {
        // removeCallbacks clears any pending tick, so calling start twice still leaves exactly one
        // chain, restarted with an immediate report.
        stop();
        running = true;
        // post rather than postDelayed, so the first report goes out at once.
        handler.post(report);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(report);
    }

    private void report() {
        SortedMap<String, Object> paramSource = ParamHelper.mapParam();
        SortedMap<String, Object> sParams = new TreeMap<>();
        sParams.put("access_token", JYSDKConfig.Token);
        paramSource.put("params", sParams);
        // The signature is computed before the "sign" key is added, so it covers the params and
        // base fields only.
        paramSource.put("sign", ParamHelper.createSign("UTF-8", paramSource));
        HttpRequestUtil.okPostJsonRequest(HttpUrlConstants.URL_SDK_ONLINE, paramSource, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JYLogUtil.d("online Response : " + result);
                // an answer that arrives after stop belongs to an ended session
                if (!running) {
                    return;
                }
                // If "data" is missing, an empty object is used, and the extras fall back to
                // defaults: real_name_auth, is_timeout and age become -1, msg becomes empty, and
                // is_login_type becomes false.
                JSONObject data = new JSONObject(result).optJSONObject("data");
                if (data == null) {
                    data = new JSONObject();
                }
                Context context = Common.getInstance().getApplication();
                Intent intent = new Intent(ACTION);
                // The package restriction means only receivers inside this app get the broadcast.
                intent.setPackage(context.getPackageName());
                intent.putExtra("real_name_auth", data.optInt("real_name_auth", -1));
                intent.putExtra("is_timeout", data.optInt("is_timeout", -1));
                intent.putExtra("age", data.optInt("age", -1));
                // This is the token at answer time, which can differ from the one the request
                // carried if a sign-in happened in between.
                intent.putExtra("access_token", JYSDKConfig.Token);
                intent.putExtra("msg", data.optString("msg"));
                intent.putExtra("is_login_type", data.optBoolean("is_login_type"));
                context.sendBroadcast(intent);
            }

            @Override
            public void requestFailure(String msg, IOException e) {
                JYLogUtil.d("online requestFailure: " + msg);
            }

            @Override
            public void requestNoConnect(String errorCode, String msg) {
                JYLogUtil.d("online requestNoConnect: " + errorCode);
            }
        });
    }
}
