/*
 * Wraps a ViewPager in a FrameLayout to make a looping banner that turns its own pages. setup (or
 * setData) records the lifecycle, items, page layout and binder. start (or create) then installs
 * the adapter and starts the timer, so setup must be called first. The loop comes from a virtual
 * page count of 1000 times the item count: paging starts in the middle, and each position is
 * reduced modulo the item count. One Runnable on a main-thread Handler turns a page and reposts
 * itself. The resumed, touching and playing flags, the lifecycle events and window attach/detach
 * decide whether it is queued and whether it acts.
 */
package com.qfui.banner.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qfui.banner.indicator.NormalIndicator;

import java.util.ArrayList;
import java.util.List;

import app.ui.pager.BannerBinder;

/**
 * Banner carousel: one page per item, inflated from a layout and filled by a binder; it loops
 * and turns a page every few seconds while its lifecycle is resumed and no finger holds it.
 */
public class BannerViewPager<T> extends FrameLayout {
    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 3000;
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();
    private int layoutRes;
    private BannerBinder<T> binder;
    private NormalIndicator indicator;
    /**
     * Stays true until an ON_PAUSE arrives, so pages turn even before any lifecycle event.
     */
    private boolean resumed = true;
    /**
     * Reflects the latest touch action. While it is true, the timer keeps rescheduling but does
     * not turn.
     */
    private boolean touching;
    /**
     * Set only by start; until then schedule posts nothing.
     */
    private boolean playing;
    private Lifecycle lifecycle;
    private final LifecycleEventObserver observer = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                resumed = true;
                schedule();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                resumed = false;
                handler.removeCallbacks(turn);
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                handler.removeCallbacks(turn);
                // On destroy the observer unregisters itself from the lifecycle that sent the
                // event. playing stays true.
                source.getLifecycle().removeObserver(this);
            }
        }
    };
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // A tick that skips its turn still reschedules, so the loop keeps running through a
            // touch. A pause instead removes the callback.
            if (items.size() > 1 && resumed && !touching) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            schedule();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is the only child and fills the frame. Page margin and offscreen limit are
        // forwarded to it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null && !items.isEmpty()) {
                    // Positions are virtual, so the indicator gets the real index. With 3 items,
                    // position 1501 lights dot 1501 % 3 = 1.
                    indicator.setCurrentPosition(position % items.size());
                }
            }
        });
    }

    /**
     * A repeat call moves the observer from the old lifecycle to the new one and replaces the item
     * list; null data leaves the banner empty. Adding an observer replays events up to the
     * lifecycle's current state, so an owner that is already resumed sends ON_RESUME at once.
     */
    public void setup(Lifecycle lifecycle, List<T> data, int layoutRes, BannerBinder<T> binder) {
        if (this.lifecycle != null) {
            this.lifecycle.removeObserver(observer);
        }
        this.lifecycle = lifecycle;
        lifecycle.addObserver(observer);
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.layoutRes = layoutRes;
        this.binder = binder;
    }

    public void setData(Lifecycle lifecycle, List<T> data, int layoutRes, BannerBinder<T> binder) {
        setup(lifecycle, data, layoutRes, binder);
    }

    public void setIndicator(NormalIndicator indicator) {
        this.indicator = indicator;
    }

    public void setPageMargin(int margin) {
        viewPager.setPageMargin(margin);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /** Shows the pages and starts turning them. */
    public void start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Example: 3 items give 3000 virtual pages. One item, or none, gives the plain
                // count, so there is no loop.
                return items.size() > 1 ? items.size() * 1000 : items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Reduces the virtual position to an item index. Every instantiation inflates a
                // fresh page, and the binder gets the item and its real index.
                int index = position % items.size();
                View page = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
                if (binder != null) {
                    binder.bind(page, items.get(index), index);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (items.size() > 1) {
            // Starts at items*500. That is the middle of the range and a multiple of the item
            // count, so item 0 shows first with 500 rounds to swipe either way. Example: 3 items
            // start at 1500, and 1500 % 3 = 0.
            viewPager.setCurrentItem(items.size() * 500, false);
        }
        if (indicator != null) {
            indicator.setPageCount(items.size());
            // Dot 0 matches the starting position chosen above.
            indicator.setCurrentPosition(0);
        }
        // playing must be set before schedule, because schedule posts only while it is true.
        playing = true;
        schedule();
    }

    public void create() {
        start();
    }

    private void schedule() {
        // Removing first keeps at most one pending turn, whether the call comes from resume,
        // attach, start or the tick itself.
        handler.removeCallbacks(turn);
        if (playing && items.size() > 1) {
            handler.postDelayed(turn, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any other action, such as up, cancel or a pointer change, clears the flag. The event is
        // only observed and always passed on.
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching removes the pending turn but leaves playing set, so attaching again resumes
        // through schedule.
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }
}
