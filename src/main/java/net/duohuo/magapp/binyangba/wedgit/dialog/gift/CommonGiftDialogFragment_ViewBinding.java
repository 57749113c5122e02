/*
 * Binds the gift page fragment's llVip container, its pager and its dot indicator from the
 * inflated layout, and clears them on unbind. initView posts to llVip, so the binding must be in
 * place first.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.gift;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;

public class CommonGiftDialogFragment_ViewBinding implements Unbinder {
	public CommonGiftDialogFragment target;

	@UiThread
	public CommonGiftDialogFragment_ViewBinding(CommonGiftDialogFragment target, View source) {
		this.target = target;

		target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
		target.vp_common = Utils.findRequiredViewAsType(source, R.id.vp_common, "field 'vp_common'", ViewPager.class);
		target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CommonGiftDialogFragment target = this.target;
		// A second unbind throws rather than doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llVip = null;
		target.vp_common = null;
		target.circleIndicator = null;
	}
}
