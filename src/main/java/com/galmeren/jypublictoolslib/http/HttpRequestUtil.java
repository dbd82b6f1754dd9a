/*
 * Sends every SDK request as an asynchronous JSON POST on one shared OkHttp client. The network
 * callback reads the whole response on OkHttp's thread, then posts a Runnable to the main thread
 * through a Handler. Callers therefore build signed maps with ParamHelper and get results back on
 * the main thread, where they can touch the UI.
 */
package com.galmeren.jypublictoolslib.http;

import android.os.Handler;
import android.os.Looper;

import com.galmeren.jygeneralimp.config.LoadConfig;
import com.galmeren.jypublictoolslib.utils.JYLogUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.SortedMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequestUtil {
    /**
     * JSON bodies are declared as UTF-8, matching the bytes Gson's string becomes.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all calls, so OkHttp's connection pool and dispatcher threads are shared
     * across every request.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper at class load, so it delivers to the main thread even when the
     * first request starts on another thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Exactly one of these three is called per request. requestSuccess may throw, and
     * okPostJsonRequest catches and logs that.
     */
    public interface DataCallBack {
        void requestSuccess(String result) throws Exception;

        void requestFailure(String msg, IOException e);

        void requestNoConnect(String errorCode, String msg);
    }

    /**
     * Posts the map as JSON to LoadConfig.JY_SDK_URL + path, read when the call is made. The
     * answer reaches the callback on the main thread: a 2xx body through requestSuccess, another
     * status through requestNoConnect, an I/O error through requestFailure.
     */
    public static void okPostJsonRequest(String path, SortedMap<String, Object> params, final DataCallBack callBack) {
        // Gson writes nested TreeMaps as JSON objects, so keys appear in sorted order, matching
        // the order used for the sign.
        Request request = new Request.Builder()
                .url(LoadConfig.JY_SDK_URL + path)
                .post(RequestBody.create(JSON, new Gson().toJson(params)))
                .build();
        // enqueue returns at once; the Callback methods below run on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // String.valueOf turns a missing message into the text "null" rather than
                        // passing null on.
                        callBack.requestFailure(String.valueOf(e.getMessage()), e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String message = response.message();
                // The body can be read only once, so it is read and the response closed here on
                // the network thread, leaving only plain values for the Runnable.
                final String body = response.body().string();
                final boolean ok = response.isSuccessful();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            // A non-2xx status passes its code as text and its reason phrase; the
                            // body read above is dropped.
                            callBack.requestNoConnect(String.valueOf(code), message);
                            return;
                        }
                        try {
                            callBack.requestSuccess(body);
                        } catch (Exception e) {
                            // Exceptions from the caller's handler are only logged, so no failure
                            // callback follows a parse error.
                            JYLogUtil.d("requestSuccess failed: " + e);
                        }
                    }
                });
            }
        });
    }
}
