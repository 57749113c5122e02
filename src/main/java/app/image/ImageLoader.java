package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import e.h.j.c.g_2;
import e.h.j.d.h_2;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import e.h.j.l.f_2;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Fresco image-loading helpers. Every network request goes through the OkHttp client built by
 * buildHttpClient.
 */
public class ImageLoader {

    /**
     * When this is non-empty, it is sent as the Referer header on every request from clients built
     * here; changing it affects requests made after the change.
     */
    public static String referer = "";

    public static void init(Context context, String userAgent) {
    }

    /**
     * An empty or null url leaves the view showing whatever it had before.
     */
    public static void loadImage(SimpleDraweeView imageView, String url) {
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
        ImageDecodeOptionsBuilder optionsBuilder = ImageDecodeOptions.newBuilder();
        optionsBuilder.b(true);
        optionsBuilder.a(true);
        ImageDecodeOptions options = optionsBuilder.a();
        ImageRequestBuilder builder = ImageRequestBuilder.b(Uri.parse("" + url));
        builder.setResizeOptions(new ResizeOptions(width, height));
        builder.a(options);
        PipelineDraweeControllerBuilder newController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        newController.b(builder.a());
        // Passing the old controller lets Fresco reuse it instead of allocating a new one.
        newController.a_135(imageView.getController());
        newController.a(false);
        imageView.setController(newController.build());
    }

    public static ImagePipelineConfig createCustomPipelineConfig(Context context, String userAgent) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        builder.a(new e.h.j.b.a.a_2(buildHttpClient(userAgent)));
        // 优化内存
         builder.a(true);
         builder.b(true);
        builder.a(Bitmap.Config.RGB_565);
        return builder.a();
    }


    /**
     * for a given view size
     */
    public static void loadResizedImage(SimpleDraweeView imageView, String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageRequestBuilder builder = ImageRequestBuilder.b(Uri.parse("" + url));
        builder.setResizeOptions(new ResizeOptions(width, height));

        PipelineDraweeControllerBuilder newController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        newController.b(builder.a());
        newController.a_135(imageView.getController());
        newController.a(true);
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
        Set<e.h.j.l.e_2> requestListeners = new HashSet<e.h.j.l.e_2>();
        requestListeners.add(new f_2());
        //优化内存
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        builder.a(Bitmap.Config.RGB_565);
        builder.a(requestListeners);
        builder.a(true);
        builder.b(true);
        ImagePipelineConfig defaultConfig = builder.a();
        e.h.j.o.d_2 mLocalFileFetchProducer = e.h.j.o.e_2.a(defaultConfig.w(), defaultConfig.k().o());
        e.h.j.c.f_2 mPartialDecodeProducer = g_2.a(defaultConfig.w(), mLocalFileFetchProducer,
                new e.h.j.f.a_2(defaultConfig.g()));
        h_2<com.facebook.cache.common.CacheKey, e.h.j.k.c_2> mAnimatedMemoryCache =
                e.h.j.d.a_2.a(defaultConfig.c(),
                        defaultConfig.u(),
                        defaultConfig.d());

        e.h.j.a.b.a_2 bitmapMemoryCache =
                e.h.j.a.b.b_2.a(mPartialDecodeProducer,
                        defaultConfig.j(),
                        mAnimatedMemoryCache,
                        defaultConfig.k().u());

        e.h.j.i.b_2 primaryDiskCache = null;
        e.h.j.i.b_2 dynamicDiskCache = null;
        if (bitmapMemoryCache != null) {
            primaryDiskCache = bitmapMemoryCache.a(defaultConfig.b());
            dynamicDiskCache = bitmapMemoryCache.b(defaultConfig.b());
        }
        if (defaultConfig.o() != null) {
            defaultConfig.o().a();
            throw null;
        }
        // decoder that sets each decoded bitmap's density to the screen density
        e.h.j.i.a_2 mAnimatedGifDecoder2 = new e.h.j.i.a_2(primaryDiskCache, dynamicDiskCache, mLocalFileFetchProducer) {
            @Override
            public e.h.j.k.c_2 a(e.h.j.k.e_2 encodedImage, int length, e.h.j.k.i_2 qualityInfo, ImageDecodeOptions options) {
                e.h.j.k.c_2 decodedImage = super.a(encodedImage, length, qualityInfo, options);
                if (decodedImage instanceof e.h.j.k.d_2) {
                    Bitmap bp = ((e.h.j.k.d_2) decodedImage).I();
                    if (bp != null) {
                        int density = context.getResources().getDisplayMetrics().densityDpi;
                        bp.setDensity(density);
                    }
                }
                return decodedImage;
            }
        };
        ImagePipelineConfig.Builder builder2 = ImagePipelineConfig.newBuilder(context);
        builder2.a(Bitmap.Config.RGB_565);
        builder2.a(requestListeners);
        builder2.a(true);
        builder2.b(true);
        builder2.a(mAnimatedGifDecoder2);
        builder2.a(new e.h.j.b.a.a_2(buildHttpClient(userAgent)));
        return builder2.a();
    }


    /**
     * for android drawable's resource image
     *
     * @param imageView image placeholder
     * @param resId     resource id
     */
    public static void loadResourceImageResized(Context context, SimpleDraweeView imageView, int resId, int width, int height) {
        ImageDecodeOptionsBuilder optionsBuilder = ImageDecodeOptions.newBuilder();
        optionsBuilder.a(true);
        ImageDecodeOptions options = optionsBuilder.a();
        ImageRequestBuilder builder = ImageRequestBuilder.b(Uri.parse("res://" + context.getPackageName() + "/" + resId));
        builder.setResizeOptions(new ResizeOptions(width, height));
        builder.a(options);
        PipelineDraweeControllerBuilder newController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        newController.b(builder.a());
        newController.a_135(imageView.getController());
        imageView.setController(newController.build());
    }


    /**
     * Every request gets the given User-Agent. The Referer header is added only when the static
     * referer is non-empty, and it is read at request time rather than when the client is built.
     */
    public static y buildHttpClient(final String userAgent) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.T().f();
                requestBuilder.a("User-Agent", userAgent);
                if (!TextUtils.isEmpty(referer)) {
                    requestBuilder.a("Referer", referer);
                }
                return chain.a(requestBuilder.a());
            }
        });
        return builder.a();
    }
}
