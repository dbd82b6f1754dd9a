// Stand-in for CacheWebView 2.x (ren.yale.android:cachewebviewlib, not on Maven Central): only the
// members this app calls. Written from its callers; see README.md.
package ren.yale.android.cachewebviewlib;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * The app-wide interceptor, built once by init.
 */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst instance = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return instance;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        interceptor = builder.build();
    }

    public void loadUrl(String url, String userAgent) {
        interceptor.loadUrl(url, userAgent);
    }

    public WebResourceResponse interceptRequest(String url) {
        return interceptor.interceptRequest(url);
    }
}
