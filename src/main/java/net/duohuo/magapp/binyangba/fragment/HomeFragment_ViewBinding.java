/*
 * Fills the view fields of a HomeFragment from an inflated layout, and clears them again. The
 * constructor finds each id under source and casts it to the field's type; unbind sets the same
 * fields to null and can succeed only once.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.archeryc.crossanimationbutton.CrossAnimationButton;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.NoHScrollFixedViewPager;

public class HomeFragment_ViewBinding implements Unbinder
{
	/**
	 * Becomes null after unbind, which marks the bindings as cleared.
	 */
	public HomeFragment target;

	@UiThread
	public HomeFragment_ViewBinding(HomeFragment target, View source)
	{
		this.target = target;

		// A missing view or a view of the wrong type makes the lookup throw; the quoted field name
		// goes into the error message.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'",
			NoHScrollFixedViewPager.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'",
			TabLayout.class);
		target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'",
			RelativeLayout.class);
		target.crossButton = Utils.findRequiredViewAsType(source, R.id.crossButton, "field 'crossButton'",
			CrossAnimationButton.class);
		target.rl_channel = Utils.findRequiredViewAsType(source, R.id.rl_channel, "field 'rl_channel'",
			RelativeLayout.class);
		target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'",
			Button.class);
		target.rlTabRight = Utils.findRequiredViewAsType(source, R.id.rl_tab_right, "field 'rlTabRight'",
			FrameLayout.class);
		target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'",
			TextView.class);
		target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'",
			TextView.class);
		target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'",
			MainTabBar.class);
	}

	@CallSuper
	@Override
	public void unbind()
	{
		HomeFragment target = this.target;
		// A second unbind fails here, because the target was cleared by the first.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.tabLayout = null;
		target.rlTab = null;
		target.crossButton = null;
		target.rl_channel = null;
		target.btn_edit = null;
		target.rlTabRight = null;
		target.tv_recommend = null;
		target.tv_msg = null;
		target.mainTabBar = null;
	}
}
