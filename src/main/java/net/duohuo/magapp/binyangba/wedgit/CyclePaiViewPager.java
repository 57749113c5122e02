/*
 * ViewPager that, in pager type 1, wraps the adapter with an extra page before the first item
 * showing the last item, and one after the last showing the first. When scrolling settles on such
 * a page, it jumps without animation to the matching real page. PageChangeWrapper does that jump,
 * forwards page events to the caller's listener and keeps currentPosition in step with swipes.
 * While autoPlaying is set, the handler reposts autoPlayRunnable every intervalMillis, and
 * detaching from the window removes any pending run.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播ViewPager---
 * 类型为1时在首尾各加一页，实现无限循环，
 * 注册的页面变化监听器也会被包装处理。
 * 此时getCurrentItem()可能的值是0到N+1，其中N为Item的数量。
 */
public class CyclePaiViewPager extends ViewPager {
    public LoopPagerAdapter loopAdapter;//循环式适配器
    public int intervalMillis=3000;//每页间隔时间（毫秒）
    public int itemCount=0;//页码个数
    /**
     * Next page autoPlayRunnable shows, in the loop adapter's numbering, where 1 is the first real
     * item.
     */
    public int currentPosition=1;//当前页码（辅助方法）
    /**
     * 采用无限循环式。
     */
    public int pagerType=1;//页面类型
    public boolean autoPlaying=false;
    public Runnable autoPlayRunnable=new Runnable() {
        @Override
        public void run() {
            // With itemCount 3, the runnable shows pages 1, 2, 3 and then 1 again, wrapping back
            // to 1 after itemCount.
            setCurrentItem(currentPosition);

            if(currentPosition<itemCount){
                currentPosition++;
            }else{
                currentPosition=1;
            }
            // Reposting depends on autoPlaying, so after stopAutoPlay at most one already queued
            // run still happens.
            if(autoPlaying){
                handler.postDelayed(autoPlayRunnable,intervalMillis);
            }
        }
    };

    public Handler handler=new Handler();

    /**
     * Installs a PageChangeWrapper with no delegate at once, so the loop jump works even if no
     * listener is set. Field initializers run after super returns, so pagerType is already 1 here.
     */
    public CyclePaiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        //包装页面变化监听
        setOnPageChangeListener(null);
    }

    public CyclePaiViewPager(Context context) {
        super(context);
        setOnPageChangeListener(null);
    }

    @Override
    public void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 吞掉拦截触摸事件时可能抛出的IllegalArgumentException
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the superclass throws IllegalArgumentException, the event is not intercepted and
        // false is returned.
        boolean result=false;
        try {
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return result;

    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        itemCount=adapter.getCount();
        switch (pagerType){
            case 0:
                super.setAdapter(adapter);
                break;
            case 1:
                //创建循环式适配器
                loopAdapter=new LoopPagerAdapter(adapter);
                super.setAdapter(loopAdapter);
                // Starts on page 1, the first real item, so there is a page to swipe back to.
                setCurrentItem(1);
                break;
        }

    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }


    public class LoopPagerAdapter extends PagerAdapter {
        public PagerAdapter wrapped;

        public  LoopPagerAdapter(PagerAdapter adapter){
            this.wrapped=adapter;
            // Changes in the wrapped adapter are passed on so the pager refreshes with the padded
            // count.
            wrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            wrapped.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // An empty adapter stays empty instead of getting two padding pages.
            return wrapped.getCount() == 0 ? 0 : wrapped.getCount() + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps loop positions to real ones: with 3 items, loop pages 0 to 4 show items 2, 0,
            // 1, 2, 0.
            if(position==0){
                position=wrapped.getCount()-1;
            }else if(position==wrapped.getCount()+1){
                position=0;
            }else{
                position=position-1;
            }
            return wrapped.instantiateItem(container,position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return wrapped.isViewFromObject(view, object);
        }
    }


    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        switch (pagerType){
            case 0:
                super.setOnPageChangeListener(listener);
                break;
            case 1:
                // In loop mode the caller's listener, which may be null, is wrapped so the wrapper
                // can make the edge jumps.
                super.setOnPageChangeListener(new PageChangeWrapper(listener));
                break;
        }
    }
    /**
     * 主要是为了处理当采用循环式的轮播类型时的相关效果
     */
    public  class PageChangeWrapper implements ViewPager.OnPageChangeListener {
        public int position;
        public OnPageChangeListener delegate;

        public  PageChangeWrapper(OnPageChangeListener delegate){
            this.delegate=delegate;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
            //做出无限循环的效果
            if (state == ViewPager.SCROLL_STATE_IDLE && loopAdapter != null && getAdapter() == loopAdapter) {
                if(position==loopAdapter.getCount()-1){
                    setCurrentItem(1,false);
                }else if(position==0){
                    setCurrentItem(loopAdapter.getCount()-2,false);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            this.position = position;
            // A swipe to another page moves currentPosition there, so auto-play continues from the
            // page now shown.
            if(position!=currentPosition){
                currentPosition=position;
                handler.removeMessages(4);
                handler.sendEmptyMessageDelayed(4,intervalMillis);
            }
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }
    }
    public void setPagerType(int pagerType){//设置页面类型
        this.pagerType=pagerType;
    }

    public void stopAutoPlay(){//停止播放
        autoPlaying=false;
    }

    public void startAutoPlay(){//开启播放
        if(itemCount>1){
            autoPlaying=true;
            //清除消息，以免累计
            handler.removeCallbacks(autoPlayRunnable);
            //开启
            handler.postDelayed(autoPlayRunnable,intervalMillis);
        }
    }

}
