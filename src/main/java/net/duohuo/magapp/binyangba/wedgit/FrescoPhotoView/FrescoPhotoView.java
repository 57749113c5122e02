/*
 * Zoomable photo view that fetches one image URL through the Fresco pipeline and shows a black
 * cover with a pulsing white circle until the bitmap arrives. Construction calls init, which sets
 * up the paint, the executor and the save dialog and then calls load; load raises the cover and
 * starts the fetch. The first draw with the cover up starts the circle animation, whose updates
 * set circleRadius and redraw. When the decoded bitmap arrives, a copy is posted to the UI thread
 * and the cover is hidden. If the image is in the disk cache, a long press then offers to save
 * that cached file.
 */
package net.duohuo.magapp.binyangba.wedgit.FrescoPhotoView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.dialog.ImageSaveDialog;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.wedgit.photoview.PhotoView;

public class FrescoPhotoView extends PhotoView {

    public ExecutorService executor;
    public Context context;
    /**
     * True from load until the bitmap is shown; onDraw paints the cover only while it is set.
     */
    public boolean showingCover = true;
    public ImageSaveDialog saver;
    public String url;
    public Paint paint;
    /**
     * Current circle radius; 0 means no animation is running, and onDraw uses that to start one.
     */
    public float circleRadius = 0;
    private ObjectAnimator divAnim;

    /**
     * Both shorter constructors pass null attributes on; this one also passes an empty URL.
     */
    public FrescoPhotoView(Context context, AttributeSet attr) {
        this(context, null, "");
    }

    public FrescoPhotoView(Context context, AttributeSet attr, String url) {
        this(context, null, 0, url);
    }

    public FrescoPhotoView(Context context, AttributeSet attr, int defStyle, String url) {
        super(context, attr, defStyle);
        this.context = context;
        this.url = url;
        init();
    }

    /**
     * load runs last because the fetch it starts subscribes on executor, which must already be
     * set.
     */
    public final void init() {

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        setBackgroundColor(Color.BLACK);

        // Fresco results are delivered on the calling pipeline thread, so no per-instance thread
        // is created.
        executor = CallerThreadExecutor.getInstance();
        saver = new ImageSaveDialog(getContext());

        load();
    }


    public void showCover() {
        showingCover = true;
        invalidate();
    }

    /**
     * The property name "circle" needs a matching setCircle setter. The update listener sets
     * circleRadius itself and redraws. The radius pulses from width/20 to width/40 and back every
     * 1.5 s, until the cover is hidden or the view is detached.
     */
    public final void startCircleAnimation() {
        // On a 1080 px wide screen the keyframes are 54, 27 and 54 px.
        divAnim = ObjectAnimator.ofFloat(this, "circle", AppUtils.getScreenWidth(context) / 20.0F, AppUtils.getScreenWidth
                (context) / 40.0F, AppUtils.getScreenWidth(context) / 20.0F).setDuration(1500);
        divAnim.setRepeatCount(ValueAnimator.INFINITE);
        divAnim.start();
        divAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Resetting circleRadius to 0 lets a later showCover start a new animation on the next draw.
     */
    public final void hideCover() {
        showingCover = false;
        if (divAnim != null) {
            divAnim.cancel();
        }
        circleRadius = 0;
    }

    /**
     * Stops the repeating animator when the view leaves the window and resets the radius, so the
     * next draw with the cover up restarts it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (divAnim != null) {
            divAnim.cancel();
        }
        circleRadius = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A RuntimeException from the superclass draw is swallowed so the cover can still be
        // painted.
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
        }
        if (showingCover) {
            paint.setColor(Color.BLACK);
            // The cover and circle are sized and centred on the screen dimensions, not on the
            // view's own bounds.
            canvas.drawRect(0, 0, AppUtils.getScreenWidth(context), AppUtils.getScreenHeight(context), paint);
            // A zero radius means nothing is animating yet, so the first covered draw starts the
            // animation instead of drawing a circle.
            if (circleRadius == 0) {
                startCircleAnimation();
            } else {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(AppUtils.getScreenWidth(context) * 0.5f, AppUtils.getScreenHeight(context) * 0.5f, circleRadius, paint);
            }
        }
    }

    public final void load() {
        // showCover invalidates the view, so the next draw starts the circle animation while the
        // fetch runs.
        showCover(); // Show cover
        loadBitmap(context, Uri.parse(url));
    }

    /**
     * Subscribes with executor, so the callbacks run on the thread that delivers the result rather
     * than on the UI thread.
     */
    public void loadWithSubscriber(final Context context, final Uri uri, DataSubscriber dataSubscriber) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(dataSubscriber, executor);
    }


    public void loadBitmap(final Context context, final Uri uri) {
        loadWithSubscriber(context, uri, new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            // 加载成功
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Results delivered before the data source finishes are ignored.
                if (!dataSource.isFinished()) {
                    return;
                }
                // 获取到Result 然后是Bitmap
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    // The clone keeps the image alive while the bitmap is read; both references
                    // are closed in finally.
                    final CloseableReference<CloseableImage> closeableReference = imageReference.clone();
                    try {
                        final Bitmap bitmap = ((CloseableBitmap) closeableReference.get()).getUnderlyingBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            // Copied because the posted Runnable uses the bitmap after the
                            // pipeline references are closed in finally.
                            final Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                            // View calls must run on the UI thread, and this callback may not be
                            // on it.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setImageBitmap(copy);
                                    getAttacher().update();
                                    hideCover();

                                    // Looks up the disk-cache entry for the encoded image of url;
                                    // if there is none, no long-press save is offered.
                                    ImageRequest request = ImageRequest.fromUri(url);
                                    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, this);
                                    FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                                    if (resource == null) {
                                        return;
                                    }
                                    final File file = resource.getFile();
                                    //处理文件后缀
                                    String filename = file.getName();
                                    // Drops the last three characters and appends jpg, so
                                    // photo.png becomes photo.jpg.
                                    String pre = filename.substring(0, filename.length() - 3);
                                    file.renameTo(new File(pre + "jpg"));
                                    // The long press saves the file object captured above and
                                    // shows the dialog; returning false leaves the event
                                    // unconsumed.
                                    getAttacher().setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            saver.save(file, url);
                                            saver.show();
                                            return false;
                                        }
                                    });


                                }
                            });
                        }
                    } finally {
                        // Both references are released here whether or not a bitmap was posted;
                        // the posted copy does not depend on them.
                        imageReference.close();
                        closeableReference.close();

                    }

                }
            }

            // 加载失败，关闭数据源
            @Override
            public void onFailureImpl(DataSource dataSource) {
                // On failure the data source is closed, and the cover and its animation keep
                // running.
                dataSource.close();
            }


        });
    }
}
