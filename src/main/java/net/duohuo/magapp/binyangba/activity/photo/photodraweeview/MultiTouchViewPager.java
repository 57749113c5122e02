/*
 * Wraps both of ViewPager's touch entry points in the same catch, so a bad pointer index costs one
 * event rather than the app.
 */
package net.duohuo.magapp.binyangba.activity.photo.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable photos: a second finger (pinch) can leave the pager with a pointer index
 * it no longer knows, which ViewPager reports as IllegalArgumentException; such events are dropped.
 */
public class MultiTouchViewPager extends ViewPager {

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the gesture with the child, such as a zooming photo.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event is reported as not consumed.
            return false;
        }
    }
}
