/*
 * Looks up MyGiftActivity's three required views in source and stores them in its fields. unbind
 * nulls them and may run only once; a second call throws IllegalStateException. No click listeners
 * are attached here, since the activity sets the finish view's listener itself.
 */
package net.duohuo.magapp.binyangba.activity.My.gift;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;

public class MyGiftActivity_ViewBinding implements Unbinder {
	public MyGiftActivity target;

	@UiThread
	public MyGiftActivity_ViewBinding(MyGiftActivity target, View source) {
		this.target = target;

		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", PagerSlidingTabStrip.class);
		target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
		target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyGiftActivity target = this.target;
		// target is nulled on the first unbind, so this check rejects every later call.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tabLayout = null;
		target.vp_content = null;
		target.rl_finish = null;
	}
}
