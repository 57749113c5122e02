/*
 * Cycles through a set of child views one at a time, using marquee in and out animations and
 * advancing every flipInterval milliseconds once more than one view is set. The constructor calls
 * init, which applies the interval and installs both animations. setOnViewChangedListener relies
 * on that order, because it attaches to the in-animation that init installs.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import java.util.List;

import net.duohuo.magapp.binyangba.R;

/**
 * 文字自动轮播显示.
 * 
 */

public class AutoTextView extends ViewFlipper {
	public Context context;
	/**
	 * This flag and animDuration are read only inside init, which runs during construction, so
	 * changing them afterwards has no effect on animations that are already loaded.
	 */
	public boolean customDuration = false;

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	/**
	 * 切换间隔时间（单位ms）
	 */
	public int flipInterval = 3000;
	/**
	 * 文字切换动画持续时间（单位ms）
	 */
	public int animDuration = 500;
	
	/**
	 * Called at the start of every in-animation with getCurrentView(). Setting it replaces any
	 * other listener on the current in-animation.
	 */
	public ViewChangedListener viewChangedListener;

	/**
	 * 设置文字切换的监听器
	 * @param viewChangedListener
	 */
	public void setOnViewChangedListener(ViewChangedListener viewChangedListener){
		this.viewChangedListener = viewChangedListener;
		
		//设置动画监听器，要求系统在View切换的时候回调
    	this.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				AutoTextView.this.viewChangedListener.onViewChanged(AutoTextView.this.getCurrentView());
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	/**
	 * A null or empty list leaves the current children unchanged. A single view is shown without
	 * flipping being started.
	 */
	public void setViews(List<View> views) {
		if (views == null || views.size() == 0) {
			return;
		}
		this.removeAllViews();

		for (int i = 0; i < views.size(); i++) {
			this.addView(views.get(i));
		}
		if (views.size() > 1) {
			startFlipping();
		}
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public final void init(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;

		// Field initializers have already run when the constructor calls init, so this applies
		// 3000 ms unless the field's default is changed.
		setFlipInterval(this.flipInterval);

		Animation anim_in = AnimationUtils.loadAnimation(context,
				R.anim.anim_marquee_in);
		if (customDuration) {
			anim_in.setDuration(animDuration);
		}

		setInAnimation(anim_in);

		Animation anim_out = AnimationUtils.loadAnimation(context,
				R.anim.anim_marquee_out);
		if (customDuration) {
			anim_out.setDuration(animDuration);
		}
		setOutAnimation(anim_out);
	}

	
	/**
	 * 文字切换监听器
	 *
	 */
	public interface ViewChangedListener{
		public void onViewChanged(View view);
	}
	
}
