/*
 * Shows an image fetched through Fresco on a black background, with a pulsing white circle while
 * it loads. setImage records the URL, turns on loading and starts a decoded-image fetch whose
 * subscriber runs on a single-thread executor. On success it signals imageHandler, which takes the
 * image file from Fresco's main disk cache, gives it to the IntensifyImageView and reveals it 300
 * ms later. On failure the circle stops and a toast appears. Detaching closes the fetch and shuts
 * down the executor; reattaching fetches again if the view is still loading.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.cache.common.CacheKey;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import app.base.core.common.ui.dialog.ImageLoader;
import app.util.AppUtils;

import me.kareluo.intensify.image.IntensifyImage;
import me.kareluo.intensify.image.IntensifyImageView;

/**
 * Fresco Image Intensify
 */
public class FrescoIntensifyView extends RelativeLayout {
	public IntensifyImageView imageView;
	public Paint paint;
	public float radius = 0;
	/**
	 * Set at construction and by showLoading, and cleared only by revealImage or the failure path;
	 * onDraw and onAttachedToWindow both read it.
	 */
	public boolean loading = true;
	public ExecutorService executor;
	public String imageUrl;
	public ImageLoader loader;
	private ObjectAnimator loadingAnimator;
	/**
	 * Holds the latest fetch, so that detaching can close it and attaching can tell that a closed
	 * fetch needs restarting.
	 */
	private com.facebook.datasource.DataSource currentDataSource;

	public FrescoIntensifyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public FrescoIntensifyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public final void initViews() {
		executor = Executors.newSingleThreadExecutor();
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		setBackgroundColor(Color.BLACK);

		imageView = new IntensifyImageView(getContext());
		// Kept hidden until revealImage, so at first only the loading drawing shows.
		imageView.setVisibility(View.GONE);

		loader = new ImageLoader(getContext());
		addView(imageView);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (loading) {
			// Black screen with a pulsing white circle while the image loads
			paint.setColor(Color.BLACK);
			// The rectangle and circle are sized from the screen through AppUtils, not from the
			// view's own width and height.
			canvas.drawRect(0, 0, AppUtils.getScreenWidth(getContext()), AppUtils.getScreenHeight(getContext()), paint);
			// A radius of zero means the animation has not started yet: the first draw starts it,
			// and later draws use the radius set by its update listener.
			if (radius == 0) {
				startLoadingAnimation();
			} else {
				paint.setColor(Color.WHITE);
				canvas.drawCircle(AppUtils.getScreenWidth(getContext()) * 0.5F, AppUtils.getScreenHeight(getContext()) * 0.5F, radius, paint);
			}
		} else {
			invalidate();
		}
	}

	public void setImage(String imageUrl) {
		this.imageUrl = imageUrl;
		showLoading();

		Uri uri = Uri.parse(imageUrl);
		loadImage(getContext(), uri);
	}

	public IntensifyImageView getImageView() {
		return imageView;
	}

	public void showLoading() {
		loading = true;
		invalidate();
	}

	public final void startLoadingAnimation() {
		// This guard stops repeated draws, made while the radius is still zero, from starting a
		// second animator.
		if (loadingAnimator != null) {
			return;
		}
		// The radius runs from one twentieth to one fortieth of the screen width and back in each
		// 1.5 s cycle; on a 1080-pixel-wide screen that is 54 to 27 to 54.
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, "circle", AppUtils.getScreenWidth(getContext()) / 20.0F, AppUtils.getScreenWidth(getContext()) / 40.0F, AppUtils.getScreenWidth(getContext()) / 20.0F)
				.setDuration(1500);
		// The animation repeats until stopLoadingAnimation() cancels it.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		loadingAnimator = animator;
		animator.start();

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				radius = (Float) animation.getAnimatedValue();
				FrescoIntensifyView.this.invalidate();
			}
		});
	}

	private void stopLoadingAnimation() {
		if (loadingAnimator != null) {
			loadingAnimator.cancel();
			loadingAnimator = null;
		}
		// Setting the radius back to zero lets a later loading phase start a fresh animator from
		// onDraw.
		radius = 0;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The failure path clears loading, so only a fetch that was closed while still loading, as
		// on detach, is restarted here.
		if (loading && imageUrl != null && currentDataSource != null && currentDataSource.isClosed()) {
			loadImage(getContext(), Uri.parse(imageUrl));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopLoadingAnimation();
		if (currentDataSource != null) {
			currentDataSource.close();
		}
		// loadImageWithListener replaces a shut-down executor, so the view can fetch again after
		// it is reattached.
		executor.shutdown();
		super.onDetachedFromWindow();
	}

	public final void revealImage() {
		stopLoadingAnimation();
		loading = false;
		imageView.setVisibility(View.VISIBLE);
	}

	public void loadImage(Context context, Uri uri) {
		loadImageWithListener(context, uri, new com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap>>() {
			@Override
			public void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap>> dataSource) {
				// Intermediate results are ignored; only the final result goes on.
				if (!dataSource.isFinished()) {
					return;
				}
				com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap> imageReference = dataSource.getResult();
				if (imageReference != null) {
					// The clone keeps the bitmap referenced while it is checked, and the finally
					// block closes both references, including on the early return.
					com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap> cloneReference = imageReference.clone();
					try {
						Bitmap bitmap = cloneReference.get().getUnderlyingBitmap();
						if (bitmap == null || bitmap.isRecycled()) {
							return;
						}
						// Only a signal is sent; the handler finds the image again in the disk
						// cache by imageUrl instead of using this bitmap.
						imageHandler.sendEmptyMessage(0);
					} finally {
						imageReference.close();
						cloneReference.close();
					}
				}
			}

			@Override
			public void onFailureImpl(com.facebook.datasource.DataSource dataSource) {
				dataSource.close();
				// On the handler's thread, as the result above: the loading circle stops and the
				// failure is told.
				imageHandler.post(new Runnable() {
					@Override
					public void run() {
						stopLoadingAnimation();
						loading = false;
						Toast.makeText(getContext(), "加载失败，请选择网络较好的环境", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	public void loadImageWithListener(Context context, Uri uri, DataSubscriber listener) {
		if (executor.isShutdown()) {
			// A view that was detached and then reattached gets a new executor here, because a
			// shut-down executor rejects new work.
			executor = Executors.newSingleThreadExecutor();
		}
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
		com.facebook.datasource.DataSource dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
		currentDataSource = dataSource;
		// Subscriber callbacks run on this background executor, which is why results are passed on
		// through imageHandler.
		dataSource.subscribe(listener, executor);
	}

	/**
	 * Built without a Looper argument, so it handles messages on the thread that constructs the
	 * view, where the view calls it makes can run.
	 */
	public Handler imageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

            // Look up the downloaded image in Fresco's main disk cache
            ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
            // The encoded key names the undecoded image bytes, which is the form kept in the disk
            // cache.
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, this);
            com.facebook.binaryresource.BinaryResource resource = ImagePipelineFactory.getInstance()
                    .getMainFileCache().getResource(cacheKey);
            // If there is no file-backed entry, this returns and the view stays in its loading
            // state with the circle still pulsing.
            if (!(resource instanceof com.facebook.binaryresource.FileBinaryResource)) {
                return;
            }
            final File cacheFiles = ((com.facebook.binaryresource.FileBinaryResource) resource).getFile();
            // Replaces the last three characters of the cache file's name with jpg; for example,
            // x.abc becomes x.jpg.
            String fileName = cacheFiles.getName().substring(0, cacheFiles.getName().length()-3) + "jpg";
            final File fileRequest = new File(fileName);
            cacheFiles.renameTo(fileRequest);
            cacheFiles.getName();
            fileRequest.getName();
			// The image is set from the File object as it came from the cache.
			getImageView().setImage(cacheFiles);
            getImageView().setScaleType(IntensifyImage.ScaleType.FIT_AUTO);
            getImageView().setOnLongPressListener(new IntensifyImage.OnLongPressListener() {
                @Override
                public void onLongPress(boolean isClick) {
                    // A long press passes the cache file and its URL to the loader and then starts
                    // it.
                    loader.load(cacheFiles, imageUrl);
                    loader.start();
                }
            });

			// After 300 ms, revealImage stops the circle, clears loading and makes the image view
			// visible.
			imageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					FrescoIntensifyView.this.revealImage();
				}
			}, 300L);
		}
	};
}
