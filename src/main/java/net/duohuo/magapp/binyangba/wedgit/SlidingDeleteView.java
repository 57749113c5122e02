/*
 * Horizontal scroll row that hides a delete button past its right edge and snaps either fully open
 * or shut when a drag ends. The button is the descendant with id tv_delete, found on the first
 * measure. Its width, read in onLayout, sets both the open position and the half-way snap
 * threshold. slidingButtonListener hears every press, every move and each opening, and must be set
 * before the first touch, as it is called directly.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

/**
 * 滑动显示删除按钮
 */
public class SlidingDeleteView extends HorizontalScrollView {
    public SlidingButtonListener slidingButtonListener;
    public TextView deleteButton;
    public int deleteButtonWidth;
    public Boolean isOpen;

    public Boolean isInitialized;

    public SlidingDeleteView(Context context) {
        this(context, null);
    }

    public SlidingDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingDeleteView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isInitialized = isOpen = false;
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 滑出
     */
    public void autoSlide() {//自动滑动方法
        int startX = getScrollX();
        // Example: a 160 px button opens once scrollX reaches 80; at 79 the row springs back to 0.
        if (startX >= deleteButtonWidth / 2) {//判断滑动多少才滑出
            this.smoothScrollTo(deleteButtonWidth, 0);
            isOpen = true;
            slidingButtonListener.onMenuOpened(this);
        } else {//回弹
            this.smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    public void closeMenu(){
        if(!isOpen) return;
        this.smoothScrollTo(0, 0);
        isOpen = false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            //将菜单隐藏
            this.scrollTo(0, 0);
            // Each layout change scrolls back to closed and re-reads the button width used by
            // autoSlide.
            deleteButtonWidth = deleteButton.getWidth();//得到删除按钮的宽
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //初始化删除按钮
        if(!isInitialized){
            // findViewById needs the children, which are present by the first measure; the lookup
            // happens only once.
            deleteButton = findViewById(R.id.tv_delete);
            isInitialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                autoSlide();//手势离开的时候自动滑动
                // Returning without calling super skips the scroll view's own fling, so autoSlide
                // alone decides the final position.
                return true;
            case MotionEvent.ACTION_DOWN:
                slidingButtonListener.onSlide(this);
                break;
            case MotionEvent.ACTION_MOVE:
                slidingButtonListener.onSlide(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                //取消时同样自动滑动
                autoSlide();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置滑动接口监听
     */
    public void setSlidingButtonListener(
            SlidingButtonListener slidingButtonListener) {
        this.slidingButtonListener = slidingButtonListener;
    }


    public interface SlidingButtonListener {
        void onMenuOpened(View scrollView);

        void onSlide(SlidingDeleteView slidingDeleteView);
    }
}
