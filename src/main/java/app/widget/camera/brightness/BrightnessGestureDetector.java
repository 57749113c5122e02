/*
 * The owner forwards MotionEvents to handleTouchEvent, and the GestureDetector calls onDown and
 * onScroll here. onScroll moves exposure in proportion to the vertical distance and notifies the
 * listener when the rounded value changes.
 */
package app.widget.camera.brightness;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a one-finger vertical drag on the preview into an exposure value between the camera's
 * lowest and highest exposure compensation: dragging up brightens, dragging down darkens, a drag
 * across the whole screen height moving through the whole range. Touch events reach the detector
 * only through handleTouchEvent.
 */
public class BrightnessGestureDetector extends GestureDetector.SimpleOnGestureListener {

    public interface BrightnessListener {
        void onBrightnessChanged(int brightness);
    }

    public GestureDetector detector;
    public BrightnessListener listener;
    public int minExposure;
    public int maxExposure;
    /** The exposure value in effect, kept as a float so that small drags add up. */
    public float exposure;
    /** The preview fills the screen, so a drag is measured against the screen height. */
    public int height;

    public BrightnessGestureDetector(Context context, int minExposure, int maxExposure) {
        this.minExposure = minExposure;
        this.maxExposure = maxExposure;
        // Kept at least 1, so the division in onScroll never divides by zero.
        height = Math.max(1, context.getResources().getDisplayMetrics().heightPixels);
        detector = new GestureDetector(context, this);
    }

    public void setListener(BrightnessListener listener) {
        this.listener = listener;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true marks the down event handled, so a view returning handleTouchEvent's
        // result keeps receiving the rest of the drag.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A mostly horizontal drag belongs to the filter swipe; a camera without a range has
        // nothing to adjust.
        if (Math.abs(distanceY) <= Math.abs(distanceX) || maxExposure <= minExposure) {
            return false;
        }
        // exposure starts at 0 and is clamped into range on the first scroll.
        int old = Math.round(exposure);
        // distanceY is positive when the finger moves up.
        exposure += distanceY / height * (maxExposure - minExposure);
        exposure = Math.max(minExposure, Math.min(maxExposure, exposure));
        int now = Math.round(exposure);
        // Only whole-step changes are reported, so many small moves within one step send no
        // callback.
        if (now != old && listener != null) {
            listener.onBrightnessChanged(now);
        }
        return true;
    }
}
