/*
 * A WebView that measures itself tall enough for its whole content and lets its ancestors keep
 * intercepting touch events.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class TouchWebView extends WebView {
    public TouchWebView(Context context) {
        super(context);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the view take as much height as its content asks
        // for. Shifting MAX_VALUE right by 2 keeps the size within MeasureSpec's 30 size bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec , expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears any earlier disallow request on every event, so an enclosing scrolling parent can
        // still take over the gesture.
        requestDisallowInterceptTouchEvent(false);
        return super.onTouchEvent(event);
    }
}
