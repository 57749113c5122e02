package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import e.h.g.a.a.e_2;
import e.h.j.c.g_2;
import e.h.j.d.h_2;
import e.h.j.e.b_2;
import e.h.j.e.c_2;
import e.h.j.e.d_2;
import e.h.j.f.i_2;
import e.h.j.l.f_2;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import n.a0;
import n.c0;
import n.v_2;
import n.y;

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
        c_2 optionsBuilder = b_2.c();
        optionsBuilder.b(true);
        optionsBuilder.a(true);
        b_2 options = optionsBuilder.a();
        ImageRequestBuilder builder = ImageRequestBuilder.b(Uri.parse("" + url));
        builder.a(new d_2(width, height));
        builder.a(options);
        e_2 newController = e.h.g.a.a.c_2.d();
        newController.b(builder.a());
        // Passing the old controller lets Fresco reuse it instead of allocating a new one.
        newController.a_135(imageView.getController());
        newController.a(false);
        imageView.setController(newController.a());
    }

    public static i_2 createCustomPipelineConfig(Context context, String userAgent) {
        i_2.b_2 builder = i_2.b(context);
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
        builder.a(new d_2(width, height));

        e_2 newController = e.h.g.a.a.c_2.d();
        newController.b(builder.a());
        newController.a_135(imageView.getController());
        newController.a(true);
        imageView.setController(newController.a());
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
    public static i_2 createPipelineConfig(Context context, String userAgent) {
        Set<e.h.j.l.e_2> requestListeners = new HashSet<e.h.j.l.e_2>();
        requestListeners.add(new f_2());
        //优化内存
        i_2.b_2 builder = i_2.b(context);
        builder.a(Bitmap.Config.RGB_565);
        builder.a(requestListeners);
        builder.a(true);
        builder.b(true);
        i_2 defaultConfig = builder.a();
        e.h.j.o.d_2 mLocalFileFetchProducer = e.h.j.o.e_2.a(defaultConfig.w(), defaultConfig.k().o());
        e.h.j.c.f_2 mPartialDecodeProducer = g_2.a(defaultConfig.w(), mLocalFileFetchProducer,
                new e.h.j.f.a_2(defaultConfig.g()));
        h_2<e.h.b.a.b_2, e.h.j.k.c_2> mAnimatedMemoryCache =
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
            public e.h.j.k.c_2 a(e.h.j.k.e_2 encodedImage, int length, e.h.j.k.i_2 qualityInfo, b_2 options) {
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
        i_2.b_2 builder2 = i_2.b(context);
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
        c_2 optionsBuilder = b_2.c();
        optionsBuilder.a(true);
        b_2 options = optionsBuilder.a();
        ImageRequestBuilder builder = ImageRequestBuilder.b(Uri.parse("res://" + context.getPackageName() + "/" + resId));
        builder.a(new d_2(width, height));
        builder.a(options);
        e_2 newController = e.h.g.a.a.c_2.d();
        newController.b(builder.a());
        newController.a_135(imageView.getController());
        imageView.setController(newController.a());
    }


    /**
     * Every request gets the given User-Agent. The Referer header is added only when the static
     * referer is non-empty, and it is read at request time rather than when the client is built.
     */
    public static y buildHttpClient(final String userAgent) {
        y.b_2 builder = new y.b_2();
        builder.a(new v_2() {
            @Override
            public c0 intercept(v_2.a_2 chain) throws IOException {
                a0.a_2 requestBuilder = chain.T().f();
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
