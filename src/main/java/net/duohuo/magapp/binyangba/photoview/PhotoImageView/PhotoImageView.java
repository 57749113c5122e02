/*
 * A PhotoView that loads its own picture through Fresco's image pipeline. loadImage fetches the
 * decoded image, shows a copy of its bitmap and releases the pipeline's reference. It then posts a
 * look-up of the encoded file in the main disk cache and hands the result to the file-ready
 * listener; a failed load hands over null instead. The tap and long-press listeners are wrapped
 * into the attacher's click listeners, and passing null removes them.
 */
package net.duohuo.magapp.binyangba.photoview.PhotoImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

import net.duohuo.magapp.binyangba.wedgit.photoview.PhotoView;

/**
 * A zoomable picture loaded from a URL through the image pipeline. A tap and a long press go to
 * their listeners; once the picture is shown, the file it was cached in is handed on (for saving).
 */
public class PhotoImageView extends PhotoView {

    public interface OnTapListener {
        void onTap();
    }

    public interface OnFileReadyListener {
        void onFileReady(@Nullable File file, @Nullable String url);
    }

    public interface OnImageLongClickListener {
        void onImageLongClick();
    }

    private OnFileReadyListener fileReadyListener;
    /**
     * Main-thread handler that runs the cache look-up one message after the image result has been
     * handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PhotoImageView(Context context) {
        super(context);
    }

    public void setOnTapListener(final OnTapListener listener) {
        // A null listener clears the attacher's click listener rather than wrapping null.
        getAttacher().setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTap();
            }
        });
    }

    public void setOnImageLongClickListener(final OnImageLongClickListener listener) {
        getAttacher().setOnLongClickListener(listener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onImageLongClick();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    public void setOnFileReadyListener(OnFileReadyListener listener) {
        fileReadyListener = listener;
    }

    public void loadImage(final String url) {
        // A null URL starts no load, and the file listener is not called for it.
        if (url == null) {
            return;
        }
        final ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, getContext());
        // The subscriber's callbacks run on the UI thread through this executor, which
        // setImageBitmap and the listeners rely on.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Results that are not yet final are skipped, so only the finished image is shown.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<CloseableImage> reference = dataSource.getResult();
                if (reference == null) {
                    return;
                }
                try {
                    if (reference.get() instanceof CloseableBitmap) {
                        Bitmap bitmap = ((CloseableBitmap) reference.get()).getUnderlyingBitmap();
                        // The view keeps its own copy, because the underlying bitmap belongs to
                        // the reference closed just below.
                        setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                    }
                } finally {
                    // Runs even if the copy throws, so the pipeline's reference is released on
                    // every path through this block.
                    CloseableReference.closeSafely(reference);
                }
                // the encoded file lands in the disk cache shortly after the decoded image
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fileReadyListener != null) {
                            // cachedFile returns null when no file-backed entry is found, so the
                            // listener must accept a null file.
                            fileReadyListener.onFileReady(cachedFile(request), url);
                        }
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failure passes a null file with the URL, so the listener can tell which load
                // failed.
                if (fileReadyListener != null) {
                    fileReadyListener.onFileReady(null, url);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Nullable
    private File cachedFile(ImageRequest request) {
        // The encoded-image cache key for the same request finds the downloaded file. No entry, or
        // an entry that is not a file, gives null.
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(key);
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }
}
