/*
 * Prepares app-wide web services when the process starts, before any activity runs. It initialises
 * the X5 core with two loader settings and a callback that only prints the results. It then
 * configures the shared cache interceptor that MainActivity later gives the game URL.
 */
package com.tcc.android_h5.app;

import android.os.AsyncTask;

import com.galmeren.jygeneralimp.api.JYGApplication;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.HashMap;

import ren.yale.android.cachewebviewlib.ResourceInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class H5Application  extends JYGApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                System.out.println(" onViewInitFinished=============" + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                System.out.println(" onCoreInitFinished=============");
            }
        };

        QbSdk.initX5Environment(getApplicationContext(), cb);

        initCacheWebView();
    }

    /**
     * Runs initCacheWebView on a background thread, ignoring its arguments and returning null.
     */
    private class InitAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String[] url) {
            initCacheWebView();
            return null;
        }
    }

    private void initCacheWebView(){
        WebViewCacheInterceptor.Builder builder =new WebViewCacheInterceptor.Builder(this);
        // Cache size is 1024 * 1024 * 100 = 104,857,600 bytes; connect and read timeouts are 20
        // seconds each.
        builder.setCachePath(new File(this.getCacheDir(),"cache_path_name")) //缓存目录
            .setCacheSize(1024 * 1024 * 100)       // 100M
            .setConnectTimeoutSecond(20)
            .setReadTimeoutSecond(20);

        //设置需要缓存的文件后缀
        CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();

        //json 数据也加入缓存
        cacheExtensionConfig.addExtension("json");

        builder.setCacheExtensionConfig(cacheExtensionConfig);

        // Returns true for every URL, so this filter accepts all requests.
        builder.setResourceInterceptor(new ResourceInterceptor() {
            @Override
            public boolean interceptor(String url) {
                return true;
            }
        });

        // The builder is applied to the shared singleton, the same instance MainActivity calls
        // loadUrl on.
        WebViewCacheInterceptorInst.getInstance().init(builder);
    }
}
