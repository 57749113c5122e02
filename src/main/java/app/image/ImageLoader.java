/*
 * Loads images into Fresco SimpleDraweeView widgets and builds the ImagePipelineConfig objects
 * that set Fresco up. The load methods turn a URL or a drawable resource id into a Uri, optionally
 * with resize and decode options, and most of them put a new controller in place of the view's old
 * one. Both config builders fetch over an OkHttp client from buildHttpClient. That client adds a
 * User-Agent to each request, plus a Referer read from the static referer field at request time. A
 * change to referer therefore applies to later requests without rebuilding the pipeline.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.animated.factory.AnimatedFactory;
import com.facebook.imagepipeline.animated.factory.AnimatedFactoryProvider;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactoryProvider;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.core.CloseableReferenceFactory;
import com.facebook.imagepipeline.decoder.DefaultImageDecoder;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.platform.PlatformDecoder;
import com.facebook.imagepipeline.platform.PlatformDecoderFactory;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ImageLoader {

    /**
     * Read by the interceptor on every request. An empty value means no Referer header is sent.
     */
    public static String referer = "";

    public static void init(Context context, String userAgent) {
    }

    public static void loadImage(SimpleDraweeView imageView, String url) {
        // A null or empty url leaves the view untouched, so whatever image it already shows stays
        // in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri imageUri = Uri.parse("" + url);
        imageView.setImageURI(imageUri);
    }

    /**
     * for a given view size
     */
    public static void loadResizedImageCustom(SimpleDraweeView imageView, String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Forces a still decode: animated formats come out as a single static picture instead of
        // an animation.
        ImageDecodeOptionsBuilder optionsBuilder = ImageDecodeOptions.newBuilder();
        optionsBuilder.setDecodePreviewFrame(true);
        optionsBuilder.setForceStaticImage(true);
        ImageDecodeOptions options = optionsBuilder.build();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + url));
        // Asks the pipeline to decode near width x height. For example, a 1000 x 1000 photo shown
        // at 200 x 200 is not held in memory at full size.
        builder.setResizeOptions(new ResizeOptions(width, height));
        builder.setImageDecodeOptions(options);
        PipelineDraweeControllerBuilder newController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        newController.setImageRequest(builder.build());
        // Passing the view's current controller lets Fresco reuse it rather than allocate a fresh
        // one on every load.
        newController.setOldController(imageView.getController());
        newController.setAutoPlayAnimations(false);
        imageView.setController(newController.build());
    }

    /**
     * Builds a network pipeline that keeps its memory buffers on the Java heap and resizes in
     * Java. Unlike createPipelineConfig, it adds no logging listener and no custom decoder.
     */
    public static ImagePipelineConfig createCustomPipelineConfig(Context context, String userAgent) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        builder.setNetworkFetcher(new OkHttpNetworkFetcher(buildHttpClient(userAgent)));
        // 优化内存
         builder.setDownsampleEnabled(true);
         builder.setResizeAndRotateEnabledForNetwork(true);
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, with no alpha. A 1000 x
        // 1000 bitmap then takes about 2 MB rather than 4 MB. Downsampling, enabled just above, is
        // what lets the ResizeOptions from the load methods shrink decoding.
        builder.setBitmapsConfig(Bitmap.Config.RGB_565);
        // Java heap buffers: the pipeline then needs no native memory library.
        builder.setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY);
        // Resizing and rotating in Java: the native transcoder's library is not served.
        builder.setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER);
        return builder.build();
    }


    /**
     * for a given view size
     */
    public static void loadResizedImage(SimpleDraweeView imageView, String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Same as loadResizedImageCustom, except that animated images keep their animation.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + url));
        builder.setResizeOptions(new ResizeOptions(width, height));

        PipelineDraweeControllerBuilder newController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        newController.setImageRequest(builder.build());
        newController.setOldController(imageView.getController());
        // Animations start on their own as soon as the image is set.
        newController.setAutoPlayAnimations(true);
        imageView.setController(newController.build());
    }

    /**
     * for android drawable's resource image
     *
     * @param imageView image placeholder
     * @param resId     resource id
     */
    public static void loadResourceImage(Context context, SimpleDraweeView imageView, int resId) {
        Uri imageUri = Uri.parse("res://" + context.getPackageName() + "/" + resId);
        imageView.setImageURI(imageUri);
    }

    /**
     * 保持原图大小
     */
    public static ImagePipelineConfig createPipelineConfig(Context context, String userAgent) {
        // Builds a first default config only to borrow its pool factory, caches, executors and
        // experiments for the animated decoders. A second config that uses those decoders is the
        // one returned.
        Set<RequestListener> requestListeners = new HashSet<RequestListener>();
        // Logs each request's stages. The same set is given to both builders.
        requestListeners.add(new RequestLoggingListener());
        //优化内存
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        builder.setBitmapsConfig(Bitmap.Config.RGB_565);
        builder.setRequestListeners(requestListeners);
        builder.setDownsampleEnabled(true);
        builder.setResizeAndRotateEnabledForNetwork(true);
        ImagePipelineConfig defaultConfig = builder.build();
        // The platform decoder and the bitmap factory are made from the first config's pool
        // factory, and the animated factory and the density decoder below both use them.
        PlatformDecoder platformDecoder = PlatformDecoderFactory.buildPlatformDecoder(defaultConfig.getPoolFactory(),
                defaultConfig.getExperiments().isGingerbreadDecoderEnabled());
        PlatformBitmapFactory platformBitmapFactory = PlatformBitmapFactoryProvider.buildPlatformBitmapFactory(defaultConfig.getPoolFactory(),
                platformDecoder, new CloseableReferenceFactory(defaultConfig.getCloseableReferenceLeakTracker()));
        CountingMemoryCache<CacheKey, CloseableImage> animatedMemoryCache =
                defaultConfig.getBitmapMemoryCacheFactory().create(defaultConfig.getBitmapMemoryCacheParamsSupplier(),
                        defaultConfig.getMemoryTrimmableRegistry(),
                        defaultConfig.getBitmapMemoryCacheTrimStrategy(), null);

        AnimatedFactory animatedFactory =
                AnimatedFactoryProvider.getAnimatedFactory(platformBitmapFactory,
                        defaultConfig.getExecutorSupplier(),
                        animatedMemoryCache,
                        defaultConfig.getExperiments().shouldDownscaleFrameToDrawableDimensions(),
                        defaultConfig.getExecutorServiceForAnimatedImages());

        // If no animated factory is available, both decoders stay null and DefaultImageDecoder
        // receives no GIF or animated WebP decoder.
        ImageDecoder gifDecoder = null;
        ImageDecoder webPDecoder = null;
        if (animatedFactory != null) {
            gifDecoder = animatedFactory.getGifDecoder();
            webPDecoder = animatedFactory.getWebPDecoder();
        }
        if (defaultConfig.getImageDecoderConfig() != null) {
            defaultConfig.getImageDecoderConfig().getCustomImageFormats();
            throw null;
        }
        // decoder that sets each decoded bitmap's density to the screen density
        DefaultImageDecoder densityDecoder = new DefaultImageDecoder(gifDecoder, webPDecoder, platformDecoder) {
            @Override
            public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
                // Only static bitmaps are changed; animated images and a null result pass through
                // as they are. Giving the bitmap the screen's density makes Android draw it
                // without density scaling on this screen, so a 300 x 300 bitmap draws as 300 x 300
                // pixels.
                CloseableImage decodedImage = super.decode(encodedImage, length, qualityInfo, options);
                if (decodedImage instanceof CloseableStaticBitmap) {
                    Bitmap bp = ((CloseableStaticBitmap) decodedImage).getUnderlyingBitmap();
                    if (bp != null) {
                        // Read on each decode, so it follows the display metrics current at that
                        // moment.
                        int density = context.getResources().getDisplayMetrics().densityDpi;
                        bp.setDensity(density);
                    }
                }
                return decodedImage;
            }
        };
        // Repeats the first builder's settings, then adds the density decoder and the OkHttp
        // fetcher. The first config is used only for parts and is never returned.
        ImagePipelineConfig.Builder builder2 = ImagePipelineConfig.newBuilder(context);
        builder2.setBitmapsConfig(Bitmap.Config.RGB_565);
        builder2.setRequestListeners(requestListeners);
        builder2.setDownsampleEnabled(true);
        builder2.setResizeAndRotateEnabledForNetwork(true);
        builder2.setImageDecoder(densityDecoder);
        builder2.setNetworkFetcher(new OkHttpNetworkFetcher(buildHttpClient(userAgent)));
        return builder2.build();
    }


    /**
     * for android drawable's resource image
     *
     * @param imageView image placeholder
     * @param resId     resource id
     */
    public static void loadResourceImageResized(Context context, SimpleDraweeView imageView, int resId, int width, int height) {
        // Static decode with resizing, like loadResizedImageCustom but for a drawable resource.
        // Preview-frame decoding is not set, and autoplay is left at the builder's default.
        ImageDecodeOptionsBuilder optionsBuilder = ImageDecodeOptions.newBuilder();
        optionsBuilder.setForceStaticImage(true);
        ImageDecodeOptions options = optionsBuilder.build();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("res://" + context.getPackageName() + "/" + resId));
        builder.setResizeOptions(new ResizeOptions(width, height));
        builder.setImageDecodeOptions(options);
        PipelineDraweeControllerBuilder newController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        newController.setImageRequest(builder.build());
        newController.setOldController(imageView.getController());
        imageView.setController(newController.build());
    }


    /**
     * One interceptor rewrites each outgoing request. header() replaces any existing User-Agent
     * value. Referer is added only when referer is non-empty at the moment the request goes out.
     */
    public static OkHttpClient buildHttpClient(final String userAgent) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.header("User-Agent", userAgent);
                if (!TextUtils.isEmpty(referer)) {
                    requestBuilder.header("Referer", referer);
                }
                return chain.proceed(requestBuilder.build());
            }
        });
        return builder.build();
    }
}
