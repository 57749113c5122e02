// Stand-in for kareluo IntensifyImage: shows a (large) image file, decoded down to the screen's width, fitted to the view.
package me.kareluo.intensify.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class IntensifyImageView extends ImageView implements IntensifyImage {

    public IntensifyImageView(Context context) {
        this(context, null);
    }

    public IntensifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(IntensifyImage.ScaleType.FIT_AUTO);
    }

    public void setScaleType(IntensifyImage.ScaleType scaleType) {
        super.setScaleType(scaleType == IntensifyImage.ScaleType.CENTER_CROP
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    /** Tells listener of each long press on the image (isClick false: it was not a tap). */
    public void setOnLongPressListener(final OnLongPressListener listener) {
        setOnLongClickListener(listener == null ? null : new OnLongClickListener() {
            @Override
            public boolean onLongClick(android.view.View v) {
                listener.onLongPress(false);
                return true;
            }
        });
    }

    public void setImage(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int target = Math.max(1, getResources().getDisplayMetrics().widthPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        // Decodes the whole file at once, halved until under twice the screen width (4000 px, 1080
        // screen: inSampleSize 2); the library instead decodes regions as needed and zooms.
        setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
    }
}
