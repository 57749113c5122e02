/*
 * Static helpers for local and remote images, holding no state. Paths are turned into Uris and
 * shown in a SimpleDraweeView through loadUri, which caps decoding at 200x200 pixels. Size and
 * EXIF rotation are read without decoding pixels. decodeSampledBitmap combines several helpers:
 * fitDimension computes the target box, calcSampleSize picks a power-of-two subsample, and a final
 * createScaledBitmap trims anything still larger.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Pair;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.util.Logger;
import app.network.AppConstants;
import app.util.StringUtils;

import java.io.IOException;
import java.util.Random;

public class ImageUtils {

    public static Uri toFileUri(String localPath, Context context) {
        if(localPath.contains("file://")){
            localPath = localPath.replace("file://","");
        }
        if (localPath.startsWith("/storage/")) {
            return Uri.parse("file://" + context.getPackageName() + "/" + escapeHash(localPath));
        } else {
            return Uri.parse("" + localPath);
        }
    }

    /**
     * nextInt(7) picks index 0 to 6 of ThemeColors.colorDrawables, and the same drawable serves as
     * both placeholder and failure image before url is loaded as a path through loadImage.
     */
    public static void setPlaceholderAndLoad(Context context, SimpleDraweeView view, String url) {
        GenericDraweeHierarchy h = view.getHierarchy();
        Random random = new Random();
        Drawable color = ThemeColors.colorDrawables[random.nextInt(7)];
        h.setPlaceholderImage(color);
        h.setFailureImage(color);
        loadImage(context, view, url);
    }

    /**
     * With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates no
     * pixels, so this is cheap even for large files.
     */
    public static Pair<Integer, Integer> getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Pair<Integer, Integer>(options.outWidth, options.outHeight);
    }

    /*生成缩略图地址*/
    public static String getThumbnailPath(String path) {
        // Takes the text after the last "/", or the whole string when there is none because
        // lastIndexOf gives -1, and prefixes it with "th" inside AppConstants.baseDir. For example
        // "/sdcard/a/b.jpg" gives baseDir + "/thb.jpg".
        String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        String thumbnailPath = AppConstants.baseDir + "/th" + fileName;
        Logger.log("msg", "thum image path:" + thumbnailPath);
        return thumbnailPath;
    }

    public static String escapeHash(String x) {
        // Uri.parse would otherwise read "#" as the start of a fragment and cut the file path
        // short.
        return x.replace("#", "%23");
    }

    /**
     * Landscape or square sources (w >= h) keep the given width and take their height from the
     * aspect ratio. Portrait sources keep the given height and take their width. Each derived side
     * is then raised to its minimum. Example: w=400, h=200, width=300, minHeight=200 gives height
     * 150, raised to 200, so the result is "300#200".
     */
    public static String calcScaledSize(float w, float h, float height, float minHeight, float width, float minWidth) {
        float rate = h / w;
        if (w >= h) {
            height = width * rate;
            if (height < minHeight) {
                height = minHeight;
            }
        } else {
            width = height / rate;
            if (width < minWidth) {
                width = minWidth;
            }
        }
        return (int) width + "#" + (int) height;
    }

    /**
     * Decodes the file twice, first for bounds only and then for pixels with a power-of-two
     * subsample. A target side of 0 means unconstrained, as fitDimension handles it. Returns null
     * when the second decode fails.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        // The same helper is called for both axes with the arguments swapped, so each side is
        // fitted while keeping the aspect ratio. Example: source 4000x3000, target 1000x1000 gives
        // rw=1000 and rh=750 (1000 / (4000/3000)). calcSampleSize then returns 4, which decodes
        // straight to 1000x750.
        int rw = fitDimension(width, height, outWidth, outHeight);
        int rh = fitDimension(height, width, outHeight, outWidth);

        options.inJustDecodeBounds = false;
        options.inSampleSize = calcSampleSize(outWidth, outHeight, rw, rh);
        Bitmap b = BitmapFactory.decodeFile(pathName, options);
        if (null != b) {
            // Subsampling only divides by powers of two and rounds down, so the decoded bitmap can
            // still exceed the box. It is then scaled exactly, and the intermediate bitmap is
            // recycled to free its memory at once.
            if (b.getWidth() > rw || b.getHeight() > rh) {
                Bitmap r = Bitmap.createScaledBitmap(b, rw, rh, true);
                b.recycle();
                b = r;
            }
        }
        return b;
    }

    /**
     * Returns the size along the first axis. Both targets 0 give the source size. Only width 0
     * scales the source width by targetHeight/sourceHeight. Only height 0 returns targetWidth
     * unchanged. With both set, targetWidth is used unless it would make the height exceed
     * targetHeight at the source ratio, in which case the width comes from targetHeight.
     */
    public static int fitDimension(int targetWidth, int targetHeight, int sourceWidth, int sourceHeight) {
        int ret;
        if (targetWidth == 0 && targetHeight == 0) {
            ret = sourceWidth;
        } else if (targetWidth == 0) {
            double scaleByHeight = ((double) targetHeight) / ((double) sourceHeight);
            ret = (int) (((double) sourceWidth) * scaleByHeight);
        } else if (targetHeight == 0) {
            ret = targetWidth;
        } else {
            double ratio = ((double) sourceHeight) / ((double) sourceWidth);
            ret = targetWidth;
            if ((((double) targetWidth) * ratio) > ((double) targetHeight)) {
                ret = (int) (((double) targetHeight) / ratio);
            }
        }
        return ret;
    }

    /**
     * @param imgPath image file path
     * @return rotation in degrees read from the EXIF orientation tag
     */
    public static int getExifRotation(String imgPath) {
        // A file that cannot be read leaves exif null and falls through to 0. A missing tag (-1)
        // and any orientation other than the three plain rotations, such as the mirrored ones,
        // also give 0.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imgPath);
        } catch (IOException e) {
            Logger.log("yc", "cannot read exif" + e);
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;

                    default:
                        break;
                }
            }
        }
        return 0;
    }

    /**
     * Keeps doubling the sample size while it stays no larger than the smaller of the two
     * source-to-target ratios, so each decoded side stays at least the target size. Example:
     * 3000x2000 into 500x500 gives ratios 6 and 4, so the minimum is 4. The loop goes 1, 2, 4 and
     * stops because 8 > 4, returning 4, which decodes to 750x500.
     */
    public static int calcSampleSize(int srcWidth, int srcHeight,
                                     int dstWidth, int dstHeight) {
        double widtnRatio = (double) srcWidth / (double) dstWidth;
        double heightRatio = (double) srcHeight / (double) dstHeight;
        double expectScale = Math.min(widtnRatio, heightRatio);
        float newScale = 1.0f;
        while (true) {
            float nextScale = newScale * 2;
            if (nextScale <= expectScale) {
                newScale = nextScale;
            } else {
                return (int) newScale;
            }
        }
    }

    /**
     * Same mapping as getExifRotation, except that a missing tag defaults to normal and any
     * Exception is caught and printed, leaving 0.
     */
    public static int getExifRotationQuiet(String path) {
        int rotation = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Returns a rotated copy and recycles the input. If allocation throws OutOfMemoryError, the
     * original bitmap is returned untouched.
     */
    public static Bitmap rotateBitmap(Bitmap b, int degree) {
        Matrix m = new Matrix();
        m.postRotate(degree);
        Bitmap newb = null;
        try {
            newb = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                    b.getHeight(), m, true);
        } catch (OutOfMemoryError ioe) {

        }
        if (newb == null) {
            newb = b;
        }
        // The identity check keeps the returned bitmap from being recycled when createBitmap
        // handed back the source itself.
        if (b != newb) {
            b.recycle();
        }
        return newb;
    }

    /**
     * Reads only the header to get outMimeType, such as "image/gif", and answers true when it
     * contains "gif". A MIME type that StringUtils.isEmpty judges empty gives false.
     */
    public static boolean isGifResource(Resources resources, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, opts);
        String mimeType = opts.outMimeType;
        return !StringUtils.isEmpty(mimeType) && mimeType.contains("gif");
    }

    public static void loadImage(Context context, SimpleDraweeView sdv, String localPath) {
        loadUri(sdv, toFileUri(localPath, context));
    }

    /**
     * Asks for a decode bounded to 200x200 and, through setDecodePreviewFrame, for the preview
     * frame of animated images. The controller comes from Fresco's shared builder supplier and is
     * cast to the pipeline builder so it can build.
     */
    public static void loadUri(SimpleDraweeView view, Uri uri) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder.setResizeOptions(new ResizeOptions(200, 200));
        ImageDecodeOptionsBuilder options = new ImageDecodeOptionsBuilder<>();
        options.setDecodePreviewFrame(true);
        builder.setImageDecodeOptions(options.build());
        ImageRequest request = builder.build();
        AbstractDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get();
        controllerBuilder.setImageRequest(request);
        view.setController(((PipelineDraweeControllerBuilder) controllerBuilder).build());
    }

    /**
     * Like loadUri, but the resize square is minSize and the decode options are left at their
     * defaults.
     */
    public static void loadUriResized(SimpleDraweeView view, Uri uri, int minSize) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder.setResizeOptions(new ResizeOptions(minSize, minSize));
        ImageRequest request = builder.build();
        AbstractDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get();
        controllerBuilder.setImageRequest(request);
        view.setController(((PipelineDraweeControllerBuilder) controllerBuilder).build());
    }

    /**
     * A positive resource id places the drawable in the end (right) slot. Its bounds are set to
     * its minimum size because setCompoundDrawables does not size drawables itself. Zero or a
     * negative id clears all four compound drawables.
     */
    public static void setDrawableEnd(Context mContext, TextView textView, int drawableRes) {
        if (drawableRes > 0) {
            Drawable drawable = ContextCompat.getDrawable(mContext, drawableRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    public static Uri toUri(Context context, String localPath) {
        if(localPath.contains("file://")){
            localPath = localPath.replace("file://","");
        }
        if (localPath.startsWith("/storage/")) {
            return Uri.parse("file://" + context.getPackageName() + "/" + escapeHash(localPath));
        } else if(localPath.contains(".gif")) {
            return Uri.parse(localPath+"/format/jpg");
        }else {
            return Uri.parse("" + localPath);
        }
    }
}
