/*
 * Connects the red packet dialog's view fields to the views of an inflated layout and later
 * detaches them. The constructor looks up each id under the given source view and stores the cast
 * result in the matching public field of the dialog. Unbind clears the same fields and drops the
 * dialog reference. The dialog can use its views only between construction and unbind, and each
 * binding can be unbound once.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.RedPacketDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.GoldRotationView;

public class OpenRedPacketDialog_ViewBinding implements Unbinder {
	/**
	 * The dialog whose fields are filled; unbind sets it to null, which is how a repeated unbind
	 * is detected.
	 */
	public OpenRedPacketDialog target;

	/**
	 * Must run on the UI thread with source already inflated. Each lookup throws when the id is
	 * missing under source or the view there is not of the requested class, so a layout change
	 * that drops or retypes any of these ids breaks the dialog at bind time. The quoted field text
	 * is used only in that exception's message.
	 */
	@UiThread
	public OpenRedPacketDialog_ViewBinding(OpenRedPacketDialog target, View source) {
		this.target = target;

		// The field llRoot is filled from the id rl_root as a RelativeLayout. Field names here do
		// not always follow their ids, so search by id when editing the layout.
		target.llRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'llRoot'", RelativeLayout.class);
		target.imvBg = Utils.findRequiredViewAsType(source, R.id.imv_bg, "field 'imvBg'", ImageView.class);
		target.goldRotationView = Utils.findRequiredViewAsType(source, R.id.goldRotationView, "field 'goldRotationView'", GoldRotationView.class);
		target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
		target.tvRewardContent = Utils.findRequiredViewAsType(source, R.id.tv_reward_content, "field 'tvRewardContent'", TextView.class);
		target.rlOpenRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_open_red_packet, "field 'rlOpenRedPacket'", RelativeLayout.class);
		target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
		target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
		target.rlEmptyRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_empty_red_packet, "field 'rlEmptyRedPacket'", RelativeLayout.class);
		target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
		target.tvDisplayReward = Utils.findRequiredViewAsType(source, R.id.tv_display_reward, "field 'tvDisplayReward'", TextView.class);
		target.tvDisplayRewardContentVirtual = Utils.findRequiredViewAsType(source, R.id.tv_display_reward_content_virtual, "field 'tvDisplayRewardContentVirtual'", TextView.class);
		target.tvDisplayRewardContentReal = Utils.findRequiredViewAsType(source, R.id.tv_display_reward_content_real, "field 'tvDisplayRewardContentReal'", TextView.class);
		target.tvSponsor = Utils.findRequiredViewAsType(source, R.id.tv_sponsor, "field 'tvSponsor'", TextView.class);
		target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
		target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
		target.tvRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'tvRest'", TextView.class);
		target.tvViewList = Utils.findRequiredViewAsType(source, R.id.tv_view_list, "field 'tvViewList'", TextView.class);
		target.llViewList = Utils.findRequiredViewAsType(source, R.id.ll_view_list, "field 'llViewList'", LinearLayout.class);
		// Both the id and the field spell pocket rather than packet; match this spelling when
		// referring to it.
		target.rlDisplayRedPocket = Utils.findRequiredViewAsType(source, R.id.rl_display_red_pocket, "field 'rlDisplayRedPocket'", RelativeLayout.class);
		target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
		target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
		target.imvEmptyClose = Utils.findRequiredViewAsType(source, R.id.imv_empty_close, "field 'imvEmptyClose'", ImageView.class);
		target.tvEmptyRest = Utils.findRequiredViewAsType(source, R.id.tv_empty_rest, "field 'tvEmptyRest'", TextView.class);
		target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
	}

	/**
	 * Call this once the dialog no longer needs its views; clearing the fields means the dialog
	 * object no longer holds the view tree.
	 */
	@Override
	@CallSuper
	public void unbind() {
		OpenRedPacketDialog target = this.target;
		// A second unbind reaches this point with target already null and throws instead of
		// silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so the binding counts as spent from this point on.
		this.target = null;

		target.llRoot = null;
		target.imvBg = null;
		target.goldRotationView = null;
		target.tvReward = null;
		target.tvRewardContent = null;
		target.rlOpenRedPacket = null;
		target.tvEmpty = null;
		target.tvEmptyContent = null;
		target.rlEmptyRedPacket = null;
		target.tvTip = null;
		target.tvDisplayReward = null;
		target.tvDisplayRewardContentVirtual = null;
		target.tvDisplayRewardContentReal = null;
		target.tvSponsor = null;
		target.tvNote = null;
		target.scrollview = null;
		target.tvRest = null;
		target.tvViewList = null;
		target.llViewList = null;
		target.rlDisplayRedPocket = null;
		target.tvShare = null;
		target.imvClose = null;
		target.imvEmptyClose = null;
		target.tvEmptyRest = null;
		target.tvSource = null;
	}
}
