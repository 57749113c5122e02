// Stand-in for the video caching proxy library (third-party, not on Maven Central); holds its settings only.
package shared.media.cache;

import android.content.Context;

import java.io.File;

/** The cache of played media: its folder and its size limit. */
public class MediaProxyCache {

    private final File cacheDir;
    private final long maxCacheSize;

    private MediaProxyCache(MediaProxyCacheBuilder builder) {
        cacheDir = new File(builder.context.getCacheDir(), "video-cache");
        maxCacheSize = builder.maxCacheSize;
    }

    public static class MediaProxyCacheBuilder {
        private final Context context;
        private long maxCacheSize = 512L * 1024 * 1024;

        public MediaProxyCacheBuilder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public MediaProxyCacheBuilder setMaxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public MediaProxyCache build() {
            return new MediaProxyCache(this);
        }
    }
}
