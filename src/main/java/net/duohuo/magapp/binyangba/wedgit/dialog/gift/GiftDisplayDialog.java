/*
 * Shows a small toast-like dialog at the left edge with a gift someone sent: avatar, user name,
 * gift name, cover and count. setGift stores the gift and its stack slot. setupWindow positions
 * the window by that slot, and bindData fills the views from the gift, so setGift must come before
 * show. show and dismiss add and remove the fragment through transactions that allow state loss.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.gift;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.AppUtils;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseDialogFragment;
import net.duohuo.magapp.binyangba.entity.gift.GiftDisplayEntity;

public class GiftDisplayDialog extends BaseDialogFragment {
	@BindView(R.id.sdv_avatar)
	public SimpleDraweeView sdvAvatar;
	@BindView(R.id.tv_user_name)
	public TextView tvUserName;
	@BindView(R.id.tv_gift_name)
	public TextView tvGiftName;
	@BindView(R.id.sdv_gift_cover)
	public SimpleDraweeView sdvGiftCover;
	@BindView(R.id.tv_gift_num)
	public TextView tvGiftNum;
	public GiftDisplayEntity gift;
	/**
	 * The slot in the vertical stack of toasts; slot 0 sits at the vertical center.
	 */
	public int stackIndex = 0;
	@Override
	public int getLayoutId() {
		return R.layout.layout_gift_toast;
	}

	@Override
	public void setupWindow(Dialog dialog) {
		dialog.getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		dialog.getWindow().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		dialog.getWindow().getAttributes().x = AppUtils.dpToPx(getContext(), 15);
		dialog.getWindow().getAttributes().y = AppUtils.dpToPx(getContext(), 55) * stackIndex;
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND
						| WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		dialog.getWindow().setWindowAnimations(R.style.anim_left_toast);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void dismiss() {
		// With no manager the fragment is not attached, so there is nothing to remove.
		FragmentManager manager = getFragmentManager();
		// 判断manager是否为空
		if (manager == null) {
			return;
		}
		FragmentTransaction ft = manager.beginTransaction();
		if (isAdded()) {
			ft.remove(this);
			// Allows the removal even after the host has saved its state, where a plain commit
			// would throw.
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public void bindData() {
		// Without a gift the views keep their layout defaults.
		if (gift != null) {
			ImageUtils.loadUri(sdvAvatar, Uri.parse(gift.getAvatar()));
			tvUserName.setText(gift.getUserName());
			tvGiftName.setText(getString(R.string.send_gift) + gift.getGiftName());
			sdvGiftCover.setImageURI(Uri.parse(gift.getGiftCover()));
			// A count of 3 reads as "×3".
			tvGiftNum.setText("×" + gift.getGiftCount());
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	public void setGift(GiftDisplayEntity gift, int index) {
		this.gift = gift;
		this.stackIndex = index;
	}

	public void show(FragmentManager manager) {
		FragmentTransaction ft = manager.beginTransaction();
		if (!isAdded()) {
			// Tagged with the class's simple name. If the fragment is already added nothing
			// happens, so a second show does not add a duplicate.
			ft.add(this, GiftDisplayDialog.class.getSimpleName());
			ft.commitAllowingStateLoss();
		}
	}
}
