/*
 * Exposes what a tap handler needs from a zoomable image. This covers its current scale and three
 * preset levels, and a zoomTo that can animate about a focus point. It also gives the image view
 * and its displayed bounds, and the photo and view tap listeners to notify.
 */
package app.ui.gesture;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

/** A zoomable image view's controller, as its tap listener drives it. */
public interface ImageZoomController {

    float getScale();

    float getMinScale();

    float getMidScale();

    float getMaxScale();

    void zoomTo(float scale, float focusX, float focusY, boolean animate);

    ImageView getImageView();

    /** The displayed image's bounds in view coordinates, or null when nothing is shown. */
    RectF getDisplayRect();

    OnPhotoTapListener getPhotoTapListener();

    OnViewTapListener getViewTapListener();

    interface OnPhotoTapListener {

        /** x and y are fractions (0 to 1) of the displayed image. */
        void onPhotoTap(ImageView view, float x, float y);

        void onOutsidePhotoTap();
    }

    interface OnViewTapListener {

        void onViewTap(View view, float x, float y);
    }
}
