/*
 * Binds the gift toast dialog's avatar, name, gift name, cover and count views from its layout and
 * clears them on unbind. bindData reads these fields, so it needs the binding in place.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.gift;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.binyangba.R;

public class GiftDisplayDialog_ViewBinding implements Unbinder {
	public GiftDisplayDialog target;

	@UiThread
	public GiftDisplayDialog_ViewBinding(GiftDisplayDialog target, View source) {
		this.target = target;

		target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
		target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
		target.sdvGiftCover = Utils.findRequiredViewAsType(source, R.id.sdv_gift_cover, "field 'sdvGiftCover'", SimpleDraweeView.class);
		target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GiftDisplayDialog target = this.target;
		// A second unbind throws instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The fields are nulled so the dialog holds no views after unbind.
		target.sdvAvatar = null;
		target.tvUserName = null;
		target.tvGiftName = null;
		target.sdvGiftCover = null;
		target.tvGiftNum = null;
	}
}
