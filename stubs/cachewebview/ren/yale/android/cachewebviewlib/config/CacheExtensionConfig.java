// Stand-in for CacheWebView 2.x (ren.yale.android:cachewebviewlib, not on Maven Central): only the
// members this app calls. Written from its callers; see README.md.
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * File extensions whose resources are cached: static page assets, plus those added.
 */
public class CacheExtensionConfig {
    private final Set<String> extensions = new HashSet<>(Arrays.asList(
            "js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "mp3", "ogg", "wav", "ttf", "woff", "woff2"));

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(extension.toLowerCase());
        return this;
    }

    public boolean canCache(String extension) {
        return extensions.contains(extension.toLowerCase());
    }
}
