/*
 * ScrollView that takes a gesture away from its children once the finger has moved vertically more
 * than the touch slop. It also reports each overscroll at a non-zero scroll position to a
 * listener. The down event records the raw Y that each move is compared against.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/*
* 自定义ScrollView
* 1.对ScrollView进行移动监听的处理
*
* */
public class CustomScrollView extends ScrollView{

    public OnScrollToBottomListener scrollListener;

    public int lastTouchY;

    /**
     * System touch slop scaled for screen density, read in each constructor.
     */
    public int touchSlop;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration=ViewConfiguration.get(context);
        touchSlop=configuration.getScaledTouchSlop();
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration=ViewConfiguration.get(context);
        touchSlop=configuration.getScaledTouchSlop();
    }

    public CustomScrollView(Context context) {
        super(context);
        ViewConfiguration configuration=ViewConfiguration.get(context);
        touchSlop=configuration.getScaledTouchSlop();
    }

    /**
     * 手指纵向移动超过触摸阈值时拦截事件
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                ev.getRawX();
                lastTouchY= (int) ev.getRawY();
                break;
            //判断手指移动距离
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down position, not the previous move, so a slow
                // drag is claimed once its total travel passes the slop. Returning true sends the
                // rest of the gesture here and cancels it for the child.
                if(Math.abs((int) ev.getRawY()-lastTouchY)>touchSlop){
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        //滑动到顶部的时候scrollY 为0
        if(scrollY!=0&&scrollListener!=null){
            scrollListener.onScrollToBottom(clampedY);
        }
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        scrollListener=listener;
    }

    public interface OnScrollToBottomListener{
        void onScrollToBottom(boolean clampedY);
    }
}
