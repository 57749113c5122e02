/*
 * Passes every touch in the layout, including ones its children handle, through a GestureDetector
 * and calls the listener's onAction on each double tap. Children still receive their touches
 * because interception is left to RelativeLayout, while touches no child takes end in this
 * layout's own handler.
 */
package net.duohuo.magapp.binyangba.wedgit.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.gift.callback.OnCenterDoubleClickListener;

/** Title bar that tells its listener when it is double-tapped (to scroll the page to its top). */
public class DoubleTapRelativeLayout extends RelativeLayout {
    private OnCenterDoubleClickListener listener;
    private final GestureDetector detector;

    public DoubleTapRelativeLayout(Context context) {
        this(context, null);
    }

    public DoubleTapRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector follow the gesture; without it no
                // double tap would be reported.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onAction();
                }
                return true;
            }
        });
    }

    public void setListener(OnCenterDoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Fed here so that taps landing on child views still count toward a double tap.
        detector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Always claiming the event keeps the rest of the gesture coming here when no child took
        // the down.
        return true;
    }
}
