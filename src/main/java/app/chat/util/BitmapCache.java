/*
 * Keeps bitmaps in one shared LRU cache keyed by string and capped at an eighth of the maximum
 * heap. Each entry is weighed in pixel bytes (row bytes times height) so it matches that byte
 * limit, and getInstance lazily creates the shared instance.
 */
package app.chat.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapCache {
    public static BitmapCache instance = null;
    public LruCache<String, Bitmap> cache = null;

    public BitmapCache() {
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    synchronized public static BitmapCache getInstance() {
        if (instance == null) instance = new BitmapCache();
        return instance;
    }

    public Bitmap cacheBitmap(String key, Bitmap bitmap) {
        return cache.put(key, bitmap);
    }

    public Bitmap getCachedBitmap(String key) {
        return cache.get(key);
    }
}
