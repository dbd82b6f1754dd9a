// Stand-in for CacheWebView 2.x (ren.yale.android:cachewebviewlib, not on Maven Central): only the
// members this app calls. Written from its callers; see README.md.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * Serves http(s) resources whose extension is configured from a cache folder: fetched once with
 * the page's user agent, stored while the folder stays within its size, read from the folder after.
 * Anything else is left to the web view (null).
 */
public class WebViewCacheInterceptor {
    private final File cachePath;
    private final long cacheSize;
    private final CacheExtensionConfig extensionConfig;
    private final ResourceInterceptor resourceInterceptor;
    private final OkHttpClient client;
    private String referer;
    private String userAgent;

    private WebViewCacheInterceptor(Builder builder) {
        cachePath = builder.cachePath;
        cacheSize = builder.cacheSize;
        extensionConfig = builder.extensionConfig;
        resourceInterceptor = builder.resourceInterceptor;
        client = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Remembers the page and user agent that later resource requests are made for.
     */
    void loadUrl(String url, String userAgent) {
        this.referer = url;
        this.userAgent = userAgent;
    }

    WebResourceResponse interceptRequest(String url) {
        Uri uri = Uri.parse(url);
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                || extension.isEmpty() || !extensionConfig.canCache(extension)
                || (resourceInterceptor != null && !resourceInterceptor.interceptor(url))) {
            return null;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        try {
            File file = new File(cachePath, md5(url));
            // Once a resource's file exists it is served as it is, with no check of expiry or
            // cache headers. The library instead caches through OkHttp's disk cache, which in its
            // normal mode follows the response's cache headers.
            if (!file.exists() && !fetch(url, file)) {
                return null;
            }
            return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private boolean fetch(String url, File file) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        if (referer != null) {
            request.header("Referer", referer);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            byte[] body = response.body().bytes();
            // When the folder would grow past cacheSize, this stub simply declines to store the
            // new resource and leaves the request to the web view. Files already stored are never
            // removed. The library's OkHttp cache instead evicts the least recently used entries
            // to make room.
            if (!response.isSuccessful() || folderSize() + body.length > cacheSize) {
                return false;
            }
            cachePath.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(body);
            }
            return true;
        }
    }

    private long folderSize() {
        long size = 0;
        File[] files = cachePath.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }

    private static String md5(String text) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static class Builder {
        private File cachePath;
        private long cacheSize;
        private long connectTimeout = 20;
        private long readTimeout = 20;
        private CacheExtensionConfig extensionConfig = new CacheExtensionConfig();
        private ResourceInterceptor resourceInterceptor;

        public Builder(Context context) {
            cachePath = new File(context.getCacheDir(), "cache_webview");
            cacheSize = 100 * 1024 * 1024;
        }

        public Builder setCachePath(File cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setConnectTimeoutSecond(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeoutSecond(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig extensionConfig) {
            this.extensionConfig = extensionConfig;
            return this;
        }

        public Builder setResourceInterceptor(ResourceInterceptor resourceInterceptor) {
            this.resourceInterceptor = resourceInterceptor;
            return this;
        }

        WebViewCacheInterceptor build() {
            return new WebViewCacheInterceptor(this);
        }
    }
}
