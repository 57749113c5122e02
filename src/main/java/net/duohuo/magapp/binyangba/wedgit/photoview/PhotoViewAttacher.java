/*
 * Keeps three matrices: baseMatrix fits the picture into the view, suppMatrix holds the user's
 * zoom and pan on top of it, and drawMatrix is their product set on the view. Pinches, drags and
 * double taps change only suppMatrix, and each change goes through apply, which first pulls the
 * picture back within the view's bounds. update rebuilds the fit and clears the zoom, so it must
 * run whenever the picture or the view size changes.
 */
package net.duohuo.magapp.binyangba.wedgit.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan for an image view: the picture is fitted to the view, pinched between 1x and
 * {@link #MAX_SCALE}, double-tapped to 2x and back, and dragged while zoomed. Taps and long
 * presses go to their listeners.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        // The view draws with the given matrix only in the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Bounds the factor so the total scale stays between 1 and MAX_SCALE; at scale 3,
                // a pinch factor of 1.5 becomes 4/3, giving exactly 4.
                factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // A drag is ignored while pinching so the two gestures don't both move the
                // picture.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The detector's distances are old position minus new, so they are negated to move
                // the picture with the finger.
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed past 1.01, the picture goes back to 1 (at 2.5 the factor is 0.4);
                // otherwise it doubles around the tap. The small margin absorbs float drift in the
                // scale.
                float target = getScale() > 1.01f ? 1f / getScale() : 2f;
                suppMatrix.postScale(target, target, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onClickListener != null) {
                    onClickListener.onClick(imageView);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(imageView);
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no picture, the touch is left to others.
        if (imageView.getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // while zoomed the pager around must not take the drag
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        // Every touch is consumed, so the view's own click handling never sees it; clicks arrive
        // through the listeners here.
        return true;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        onLongClickListener = listener;
    }

    /** Fits the current picture to the view again, unzoomed; call after the picture changes. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a usable picture or size, the base stays the identity, so the picture keeps its
        // own size and keepInBounds places it.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // This is the x scale of suppMatrix alone, so 1 means fitted, not the picture's pixel
        // size.
        return values[Matrix.MSCALE_X];
    }

    private void apply() {
        // Bounds are corrected in suppMatrix before the product is built, so the drawn picture
        // never sits past its limits.
        keepInBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /** Centres the picture where it is smaller than the view, else keeps its edges at the view's. */
    private void keepInBounds() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float width = imageView.getWidth();
        float height = imageView.getHeight();
        // Example: a view 1000 wide and a picture mapped from 50 to 2050; the picture is wider
        // than the view and its left edge is inside, so dx is -50. A picture 600 wide at left 0 is
        // centred with dx 200.
        float dx = rect.width() <= width ? (width - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < width ? width - rect.right : 0;
        float dy = rect.height() <= height ? (height - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < height ? height - rect.bottom : 0;
        suppMatrix.postTranslate(dx, dy);
    }
}
