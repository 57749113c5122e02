/*
 * Draws a vertical strip of 28 index labels (an arrow, A to Z and #) in equal slices of its height
 * and turns touches on it into label picks. dispatchTouchEvent maps the touch y to a slice, calls
 * OnLetterChangedListener only when the slice changes, shows the label in the optional hintView
 * and darkens the background while pressed. Lifting or cancelling resets the selection.
 * OnTouchStateListener is told when a touch is active and when it ends.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

public class SideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public interface OnTouchStateListener {
        void onTouchStart();
        void onTouchEnd();
    }

    /**
     * Static and public, so any change to it affects every SideBar, in both the touch mapping and
     * the drawing.
     */
    public static String[] LETTERS = new String[]{"↑", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O","P", "Q", "R", "S", "T","U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Index of the last reported slice, or -1 when no touch is active, so the first slice of each
     * new touch is always reported.
     */
    public int selectedIndex = -1;

    public Paint paint = new Paint();

    public TextView hintView;

    public OnLetterChangedListener letterChangedListener;

    public OnTouchStateListener touchStateListener;

    /**
     * Multiplier from sp to pixels for the label sizes in onDraw.
     */
    public float scaledDensity;

    public SideBar(Context context) {
        super(context);
        initDensity();
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDensity();
    }

    public final void initDensity(){
        //像素密度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        scaledDensity = dm.scaledDensity;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //触摸事件的动作
        final int action = event.getAction();

        //点击的y坐标
        final float y = event.getY();
        //记录前一个点击的位置
        final int oldIndex = selectedIndex;
        final OnLetterChangedListener listener = letterChangedListener;
        //根据点击的y坐标计算出是哪一个item
        final int index = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(touchStateListener != null){
                    touchStateListener.onTouchEnd();
                }
                //当手指抬起来的时候，把背景设置为透明背景
                setBackgroundColor(Color.TRANSPARENT);
                //然后就是将计算的索引变为-1;
                selectedIndex = -1;
                //重新绘制
                invalidate();
                //当选中的大写首字母提示显示与否
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            // DOWN and MOVE take this branch, so onTouchStart fires on every move
            // event. CANCEL resets the state the same way UP does.
            default:
                if(touchStateListener != null){
                    touchStateListener.onTouchStart();
                }
                //手指刚点中这个控件的时候，手指移动的时候
                setBackgroundResource(R.color.color_000000_25);
                //如果前一个索引不等于计算的索引，并且计算的索引在字母范围内的时候
                if (oldIndex != index && index >= 0 && index < LETTERS.length) {
                    if (listener != null) {
                        //触发自定义的监听器
                        listener.onLetterChanged(LETTERS[index]);
                    }
                    //如果提示的TextView不为空
                    if (hintView != null) {
                        //就把当前索引提示的字母字符串设置为当前的item字母
                        hintView.setText(LETTERS[index]);
                        //同时将hintView设置为显示
                        hintView.setVisibility(View.VISIBLE);
                    }
                    //将当前的点击变为前一个索引
                    selectedIndex = index;
                    //重新绘制
                    invalidate();
                }
        }
        // Consuming every event keeps the whole gesture, including moves outside the strip, coming
        // to this view.
        return true;
    }

    //重绘相应的View
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //控件的高度
        int viewHeight = getHeight();
        // 控件的宽度
        int viewWidth = getWidth();
        //每个item的高度
        int singleHeight = viewHeight / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#565656"));
            paint.setAntiAlias(true);
            // 如果当前为搜索索引（↑），就设置字体大小为22sp
            if (i == 0){
                paint.setTextSize(22 * scaledDensity);
            }
            else {
                paint.setTextSize(12 * scaledDensity);
            }
            float xPos = viewWidth / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slice i, e.g. 20 * 3 + 20 = 80 for "C".
            float yPos = singleHeight * i + singleHeight;
            //在画布上绘制文本
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // reset clears size, colour and anti-aliasing, which is why each is set again at the
            // top of the loop.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    public void setTextView(TextView textView) {
        this.hintView = textView;
    }

    public void setOnTouchStateListener(OnTouchStateListener listener){
        this.touchStateListener = listener;
    }

}
