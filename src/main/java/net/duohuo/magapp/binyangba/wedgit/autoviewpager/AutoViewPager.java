/*
 * A ViewPager that moves forward one page every 4 seconds whenever its AutoPagerAdapter holds two
 * or more items. A java.util.Timer runs ScrollTask on its own thread, and ScrollTask posts
 * scrollTask to a Handler created with the view, so the page change runs on the thread that built
 * the view. Touch down or move cancels the timer, and lifting or cancelling the touch restarts it.
 * Attaching to a window starts the timer, while detaching stops it and reports the current item to
 * an OnRestartListener. startTimer first cancels any running timer, so repeated calls leave a
 * single schedule.
 */
package net.duohuo.magapp.binyangba.wedgit.autoviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动滑动的ViewPager
 */
public class AutoViewPager extends ViewPager {

	/**
	 * Kept in a field so release can unregister the same instance.
	 */
	public View.OnAttachStateChangeListener attachListener;

	@SuppressLint("HandlerLeak")
	public static final class ScrollHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	public Runnable scrollTask = new Runnable() {
		@SuppressWarnings("unchecked")
		@Override
		public void run() {

			// Reads the current page on every tick so that manual swipes become the new starting
			// point.
			index = getCurrentItem();

			if (getAdapter() != null) {
				// 到达最后一项时回到第一项，否则前进一项
				if (index == getAdapter().getCount() - 1) {
					index = 0;
				} else {
					index++;
				}
				setCurrentItem(index);
			}
		}
	};
	/**
	 * Set only when setAdapter receives an AutoPagerAdapter, and null otherwise.
	 */
	public AutoPagerAdapter autoAdapter;
	public Timer timer;
	public int index;

	// 轮询的时间间隔
	private static final long SCROLL_INTERVAL = 4000;
	/**
	 * Created by a field initializer, so it binds to the looper of the thread that constructs the
	 * view.
	 */
	public ScrollHandler handler = new ScrollHandler();
	public OnRestartListener restartListener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 */
	public AutoViewPager(Context context) {
		super(context);
		// Both constructors register the listener, so attaching and detaching always drive the
		// timer.
		installAttachListener();
	}

	public AutoPagerAdapter getAutoAdapter() {
		return autoAdapter;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param attrs
	 *            属性集
	 */
	public AutoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		installAttachListener();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// With one item or none, swipes are not intercepted; without an AutoPagerAdapter the pager
		// behaves like a plain ViewPager.
		if (autoAdapter != null && autoAdapter.getRealCount() <= 1) {
			return false;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopTimer();
			break;
		case MotionEvent.ACTION_MOVE:
			stopTimer();
			break;
		case MotionEvent.ACTION_UP:
			resumeAutoScroll();
			break;
		case MotionEvent.ACTION_CANCEL:
			resumeAutoScroll();
			break;
		}

		// The event is always forwarded, so swiping still works while the timer is paused.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof AutoPagerAdapter) {
			this.autoAdapter = (AutoPagerAdapter) adapter;
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		stopTimer();
		removeOnAttachStateChangeListener(attachListener);
	}

	/**
	 * 恢复自动滚动功能
	 */
	public void resumeAutoScroll() {
		startTimer();
	}

	/**
	 * 停止自动滚动功能
	 */
	public void stopTimer() {
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so the field is cleared and startTimer
			// creates a new one.
			timer.cancel();
			timer = null;
		}
	}

	/** Stops the automatic paging, as {@link #stopTimer()}. */
	public void stopAutoScroll() {
		stopTimer();
	}

	/** Stops the automatic paging and takes the pager off the screen. */
	public void hide() {
		stopTimer();
		setVisibility(GONE);
	}

	/**
	 * 启动定时任务
	 */
	public void startTimer() {

		stopTimer();

		// Fewer than two items means no timer is scheduled; a pager without an AutoPagerAdapter
		// still gets one.
		if (autoAdapter != null && autoAdapter.getRealCount() <= 1) {
			return;
		}
		if (timer == null) {
			timer = new Timer();
		}

		// The first advance happens 4000 ms after the call, and another follows every 4000 ms.
		timer.schedule(new ScrollTask(), SCROLL_INTERVAL, SCROLL_INTERVAL);
	}

	public final void installAttachListener() {

		attachListener = new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
				startTimer();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				stopTimer();

				if (restartListener != null) {
					// Passes the real index, taken modulo the item count, of the page that was
					// showing at detach.
					restartListener.onRestart(autoAdapter.getCurrentPosition());
				}
			}
		};

		this.addOnAttachStateChangeListener(attachListener);
	}

	/**
	 * <b>Description 重新启动监听器</b>
	 */
	public interface OnRestartListener {
		/**
		 * 当重新启动autoViewpager时被执行
		 * 
		 * @param position
		 *            当前项位置
		 */
		void onRestart(int position);
	}

	/**
	 * <b>Description 设置启动监听器</b>
	 */
	public void setOnRestartListener(OnRestartListener restartListener) {
		this.restartListener = restartListener;
	}

	/**
	 * <b>Description 自定义滚动任务</b>
	 */
	public class ScrollTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the timer thread, so the page change is handed to the handler's thread
			// instead of being made here.
			handler.post(scrollTask);
		}
	}
}
