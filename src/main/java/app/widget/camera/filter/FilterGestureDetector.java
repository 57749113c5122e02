/*
 * The owner passes MotionEvents to handleTouchEvent, and the GestureDetector calls onFling here,
 * which compares the start and end x positions to pick a direction; no filter state is kept.
 */
package app.widget.camera.filter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a horizontal fling on the preview into a filter change: a right-to-left fling reports -1
 * (next filter), a left-to-right one 1 (previous filter). Touch events reach the detector only
 * through handleTouchEvent.
 */
public class FilterGestureDetector extends GestureDetector.SimpleOnGestureListener {

    public interface FilterListener {
        void onFilterChanged(int direction);
    }

    public GestureDetector detector;
    public FilterListener listener;

    public FilterGestureDetector(Context context) {
        detector = new GestureDetector(context, this);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event, so the view goes on receiving the gesture up to
        // the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a mostly horizontal fling counts; a vertical one is left to the brightness gesture.
        if (e1 == null || listener == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        // Direction comes from the positions, not the velocity: x moving from 600 to 200 gives -1,
        // and an equal x gives 1.
        listener.onFilterChanged(e2.getX() < e1.getX() ? -1 : 1);
        return true;
    }
}
