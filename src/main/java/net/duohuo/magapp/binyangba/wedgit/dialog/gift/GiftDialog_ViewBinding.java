/*
 * Fills the gift dialog's fields from the views of an inflated layout and clears them again on
 * unbind. The constructor reads each id under source and casts the view to the declared class.
 * Unbind drops the dialog reference first, then nulls every field it set. The dialog can use these
 * fields only between the two calls, and one binding can be unbound once.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.gift;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.NoSlideViewPager;

public class GiftDialog_ViewBinding implements Unbinder {
	/**
	 * Holds the bound dialog until unbind; a null value afterwards marks the binding as spent.
	 */
	public GiftDialog target;

	@UiThread
	public GiftDialog_ViewBinding(GiftDialog target, View source) {
		this.target = target;

		// Several field names do not match their ids: llRoot comes from ll_gift and vp_title from
		// vp_content. tvRest, rlGiftReduce, imvGiftReduce, tvGiftNum, rlGiftAdd, imvGiftAdd and
		// btnGiftGive come from the vip-prefixed ids. Rename ids and fields together.
		target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llRoot'", LinearLayout.class);
		target.tb_top = Utils.findRequiredViewAsType(source, R.id.tb_top, "field 'tb_top'", TabLayout.class);
		target.btn_open_vip = Utils.findRequiredViewAsType(source, R.id.btn_open_vip, "field 'btn_open_vip'", Button.class);
		// The content pager is cast to NoSlideViewPager, so the layout must declare that class for
		// the cast to succeed.
		target.vp_title = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_title'", NoSlideViewPager.class);
		target.tvRest = Utils.findRequiredViewAsType(source, R.id.tv_vip_rest, "field 'tvRest'", TextView.class);
		target.tv_vip_packet = Utils.findRequiredViewAsType(source, R.id.tv_vip_packet, "field 'tv_vip_packet'", TextView.class);
		target.rlGiftReduce = Utils.findRequiredViewAsType(source, R.id.rl_vip_reduce, "field 'rlGiftReduce'", RelativeLayout.class);
		target.imvGiftReduce = Utils.findRequiredViewAsType(source, R.id.imv_vip_reduce, "field 'imvGiftReduce'", ImageView.class);
		target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_gift_num, "field 'tvGiftNum'", TextView.class);
		target.rlGiftAdd = Utils.findRequiredViewAsType(source, R.id.rl_vip_add, "field 'rlGiftAdd'", RelativeLayout.class);
		target.imvGiftAdd = Utils.findRequiredViewAsType(source, R.id.imv_vip_add, "field 'imvGiftAdd'", ImageView.class);
		target.btnGiftGive = Utils.findRequiredViewAsType(source, R.id.btn_vip_give, "field 'btnGiftGive'", Button.class);
		target.rl_resolve_gift = Utils.findRequiredViewAsType(source, R.id.rl_resolve_gift, "field 'rl_resolve_gift'", RelativeLayout.class);
		target.rl_go_to_vip = Utils.findRequiredViewAsType(source, R.id.rl_go_to_vip, "field 'rl_go_to_vip'", RelativeLayout.class);
		target.tv_enter_buy_vip = Utils.findRequiredViewAsType(source, R.id.tv_enter_buy_vip, "field 'tv_enter_buy_vip'", TextView.class);
		target.tv_tip_buy_vip = Utils.findRequiredViewAsType(source, R.id.tv_tip_buy_vip, "field 'tv_tip_buy_vip'", TextView.class);
		target.iv_go_buy_vip = Utils.findRequiredViewAsType(source, R.id.iv_go_buy_vip, "field 'iv_go_buy_vip'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GiftDialog target = this.target;
		// A second unbind finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llRoot = null;
		target.tb_top = null;
		target.btn_open_vip = null;
		target.vp_title = null;
		target.tvRest = null;
		target.tv_vip_packet = null;
		target.rlGiftReduce = null;
		target.imvGiftReduce = null;
		target.tvGiftNum = null;
		target.rlGiftAdd = null;
		target.imvGiftAdd = null;
		target.btnGiftGive = null;
		target.rl_resolve_gift = null;
		target.rl_go_to_vip = null;
		target.tv_enter_buy_vip = null;
		target.tv_tip_buy_vip = null;
		target.iv_go_buy_vip = null;
	}
}
