/*
 * WebView whose touch events go only to a GestureDetector and never to WebView's own touch
 * handling, so the detector's answer decides whether the view keeps each gesture.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class QuadalioWebView extends WebView
{
    public GestureDetector gestureDetector;
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
    {

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Returning false here makes the detector report ACTION_DOWN as unhandled, so
            // onTouchEvent returns false for it and the view normally gets no further events of
            // that gesture.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            return false;
        }

    };

    public QuadalioWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return gestureDetector.onTouchEvent(ev);
    }
}
