/*
 * ViewPager that never intercepts and never consumes touches. Swipes stay with the page content,
 * and pages change only through setCurrentItem calls.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager whose pages are switched only by code (tabs): horizontal swipes are not taken, so the
 * pages' own horizontal lists keep them. Touch handling errors of the pager are swallowed.
 */
public class NoHScrollFixedViewPager extends ViewPager {

    public NoHScrollFixedViewPager(Context context) {
        super(context);
    }

    public NoHScrollFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the pager itself are left unconsumed, so they return to its parent.
        return false;
    }
}
