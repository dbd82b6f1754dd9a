// Stand-in for CacheWebView 2.x (ren.yale.android:cachewebviewlib, not on Maven Central): only the
// members this app calls. Written from its callers; see README.md.
package ren.yale.android.cachewebviewlib;

/**
 * Asked before a resource is cached: false leaves the request to the web view.
 */
public interface ResourceInterceptor {
    boolean interceptor(String url);
}
