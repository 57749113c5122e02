/*
 * Keeps the settings and flags of a thumbnail loader: target size, placeholder bitmap, the shared
 * ImageCache, and the pause and early-exit flags. pauseWork is written under pauseLock so threads
 * waiting on that monitor are woken on resume. setExitTasksEarly also clears the pause, so no
 * paused work stays blocked while the screen goes away.
 */
package module.app.base.common.chat.fetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentManager;

import net.duohuo.magapp.binyangba.easemob.video.ImageCache;

/**
 * Holds the state of a grid's thumbnail loading: the thumbnail size, the placeholder shown while
 * loading, the memory cache, and whether work is paused (while flinging) or ends early (screen
 * leaving).
 */
public class ImageFetcher {

    private final Context context;
    /**
     * Monitor for pauseWork; notifyAll on it wakes every thread waiting in pauseLock.wait.
     */
    private final Object pauseLock = new Object();
    private int imageSize;
    private Bitmap loadingBitmap;
    private ImageCache imageCache;
    private boolean pauseWork;
    private boolean exitTasksEarly;

    public ImageFetcher(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    public void setImageSize(int size) {
        imageSize = size;
    }

    public void setLoadingImage(int resId) {
        // Decoded once here at the resource's full size and kept for every later placeholder use.
        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Uses the cache retained by the fragment manager (made from the config on first use). */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheConfig config) {
        imageCache = ImageCache.getInstance(fragmentManager, config);
    }

    /** While paused, work waits; resuming wakes it. */
    public void setPauseWork(boolean pause) {
        synchronized (pauseLock) {
            pauseWork = pause;
            if (!pause) {
                pauseLock.notifyAll();
            }
        }
    }

    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
        // Unpausing after setting the flag wakes any waiting work so it can see the exit instead
        // of waiting for a resume that may never come.
        setPauseWork(false);
    }

    public void clearCache() {
        if (imageCache != null) {
            imageCache.clearCache();
        }
    }

    /** Lets the cache go; a later addImageCache takes it up again. */
    public void closeCache() {
        // Only drops this reference; clearCache then does nothing until a cache is added again.
        imageCache = null;
    }
}
