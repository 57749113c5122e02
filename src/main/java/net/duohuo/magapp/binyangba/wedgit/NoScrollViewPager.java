/*
 * ViewPager with a switch for swiping and for animated page changes. Both flags start false, so
 * until setScrollEnabled is called the pager ignores swipes and setCurrentItem(int) jumps straight
 * to the page.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager whose swiping can be turned off; setScrollEnabled(scroll, smooth) also says whether
 * setCurrentItem animates.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean scrollEnabled = false;
    private boolean smoothScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled, boolean smoothScroll) {
        this.scrollEnabled = scrollEnabled;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, the short-circuit never calls super, so ViewPager never starts
        // tracking a drag.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form follows smoothScroll; callers of setCurrentItem(int, boolean)
        // still choose the animation themselves.
        super.setCurrentItem(item, smoothScroll);
    }
}
