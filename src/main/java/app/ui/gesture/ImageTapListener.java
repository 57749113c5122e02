package app.ui.gesture;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Double taps step the zoom level through min, mid and max, and single taps are reported as photo
 * or view taps.
 */
public class ImageTapListener implements GestureDetector.OnDoubleTapListener {
    public ImageZoomController zoomController;

    /**
     * Instantiates a new gestures listener
     *
     * @param zoomController controller to link to
     */
    public ImageTapListener(ImageZoomController zoomController) {
        setZoomController(zoomController);
    }

    /**
     * Sets the controller to link to.
     *
     * @param zoomController controller to link to
     */
    public void setZoomController(ImageZoomController zoomController) {
        this.zoomController = zoomController;
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // With no controller attached, the tap is left unhandled.
        if (null == zoomController) {
            return false;
        }

        try {
            float scale = zoomController.getScale();
            float x = e.getX();
            float y = e.getY();

            // Below min zooms to min, from min up to mid zooms to mid, from mid up to max zooms to
            // max, and at max or above zooms back to min.
            if (scale < zoomController.getMinScale()) {
                zoomController.zoomTo(zoomController.getMinScale(), x, y, true);
            } else if (scale >= zoomController.getMinScale() && scale < zoomController.getMidScale()) {
                zoomController.zoomTo(zoomController.getMidScale(), x, y, true);
            } else if (scale < zoomController.getMaxScale()) {
                zoomController.zoomTo(zoomController.getMaxScale(), x, y, true);
            } else {
                zoomController.zoomTo(zoomController.getMinScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
        // Returns true even when zoomTo threw, so the event is still consumed.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {


        if (zoomController == null) {
            return false;
        }

        // A null image view is passed straight through to the listeners.
        ImageView imageView = zoomController.getImageView();

        if (zoomController.getPhotoTapListener() != null) {
            RectF displayRect = zoomController.getDisplayRect();
            if (null != displayRect) {
                float x = e.getX(), y = e.getY();

                // Check to see if the user tapped on the photo
                if (displayRect.contains(x, y)) {
                    // Tap position as a fraction of the displayed image, from 0 to 1 on each axis.
                    // For example, a tap 50px into a 200px-wide image gives 0.25.
                    float xResult = (x - displayRect.left) / displayRect.width();
                    float yResult = (y - displayRect.top) / displayRect.height();
                    zoomController.getPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                    // A tap on the photo stops here, so the view tap listener is not called.
                    return true;
                } else {
                    // A tap outside the photo still goes on to the view tap listener.
                    zoomController.getPhotoTapListener().onOutsidePhotoTap();
                }
            }
        }
        if (zoomController.getViewTapListener() != null) {
            zoomController.getViewTapListener().onViewTap(imageView, e.getX(), e.getY());
        }

        return false;
    }

}
