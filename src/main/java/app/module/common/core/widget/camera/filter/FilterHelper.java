/*
 * Holds one FilterGestureDetector built from the given context and forwards to it. The listener
 * setter hands the listener to setListener, and onTouchEvent passes each event to handleTouchEvent
 * and returns its answer. The detector sees only the events a caller routes through onTouchEvent.
 */
package app.module.common.core.widget.camera.filter;

import android.content.Context;
import android.view.MotionEvent;

import app.widget.camera.filter.FilterGestureDetector;

/**
 * The video editor's name for the filter swipe: the camera's FilterGestureDetector under the
 * listener and touch method names the editor calls.
 */
public class FilterHelper {

    public interface OnFilterGestureListener extends FilterGestureDetector.FilterListener {
    }

    public FilterGestureDetector detector;

    public FilterHelper(Context context) {
        detector = new FilterGestureDetector(context);
    }

    public void setOnFilterGestureListener(OnFilterGestureListener listener) {
        detector.setListener(listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.handleTouchEvent(event);
    }
}
