/*
 * A Fresco blur postprocessor with a fixed radius of 25 that passes its Context straight to the
 * base class.
 */
package app.module.common.base.image.postprocess;

import android.content.Context;

import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;

/**
 * Blurs a locked photo, so that its content shows only once it is unlocked.
 */
public class LockedPhotoPostprocessor extends BlurPostProcessor {
    private static final int BLUR_RADIUS = 25;

    public LockedPhotoPostprocessor(Context context) {
        super(BLUR_RADIUS, context);
    }
}
