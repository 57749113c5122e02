/*
 * A ViewPager whose height matches its tallest child and which ignores touch paging unless
 * scrolling has been enabled.
 */
package net.duohuo.magapp.binyangba.classify.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    /**
     * Defaults to false, so pages change only through setCurrentItem.
     */
    public boolean scrollEnable = false;

    public void setScroll(boolean scroll) {
        scrollEnable = scroll;
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }


    /**
     * Measures each child with an unspecified height and takes the largest result as an exact
     * height. For example, children measuring 300 and 480 give the pager a height of 480.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = child.getMeasuredHeight();
            height = Math.max(childHeight, height);
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never takes over a gesture, so touches reach the
        // children and no swipe starts.
        if (!scrollEnable){
            return false;
        }else {
            return  super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Declining the event stops any swipe from paging while scrolling is disabled.
        if (!scrollEnable){
            return  false;
        }else {
            return  super.onTouchEvent(ev);
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
