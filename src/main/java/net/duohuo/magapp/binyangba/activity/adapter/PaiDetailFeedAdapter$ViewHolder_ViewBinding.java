/*
 * Connects the view fields of PaiDetailFeedAdapter.ViewHolder to an inflated item view through
 * Butter Knife utilities. The constructor looks up 21 views by id in the source view and stores
 * each one on the target holder. unbind sets those same 21 fields back to null. A binding instance
 * can be unbound only once.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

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

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.AutoSudokuLinearLayout;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class PaiDetailFeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. Setting it to null in unbind marks the binding as cleared.
   */
  public PaiDetailFeedAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. The source view must contain every id listed below, or construction
   * stops at the first missing or wrongly typed view.
   */
  @UiThread
  public PaiDetailFeedAdapter$ViewHolder_ViewBinding(PaiDetailFeedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. The quoted
    // field description is used only in the exception message when the view is missing or of
    // another type.
    target.customAvatar = Utils.findRequiredViewAsType(source, R.id.ca_avatar, "field 'customAvatar'", LayerIconsAvatar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", UserLevelLayout.class);
    target.btnFollowUser = Utils.findRequiredViewAsType(source, R.id.btn_follow_user, "field 'btnFollowUser'", Button.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ll_reward_git = Utils.findRequiredViewAsType(source, R.id.ll_reward_git, "field 'll_reward_git'", LinearLayout.class);
    target.autosudoku_ll = Utils.findRequiredViewAsType(source, R.id.autosudoku_ll, "field 'autosudoku_ll'", AutoSudokuLinearLayout.class);
    target.rlShareWechat = Utils.findRequiredViewAsType(source, R.id.rl_share_wechat, "field 'rlShareWechat'", RelativeLayout.class);
    target.rlShareWechatMoment = Utils.findRequiredViewAsType(source, R.id.rl_share_wechat_moment, "field 'rlShareWechatMoment'", RelativeLayout.class);
    target.rlSharePacket = Utils.findRequiredViewAsType(source, R.id.rl_share_packet, "field 'rlSharePacket'", RelativeLayout.class);
    target.rlSharePacketWechat = Utils.findRequiredViewAsType(source, R.id.rl_share_packet_wechat, "field 'rlSharePacketWechat'", RelativeLayout.class);
    target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
    target.imvRedPacketWechat = Utils.findRequiredViewAsType(source, R.id.imv_red_packet_wechat, "field 'imvRedPacketWechat'", ImageView.class);
    target.rlShareQQ = Utils.findRequiredViewAsType(source, R.id.rl_share_qq, "field 'rlShareQQ'", RelativeLayout.class);
    target.rlShareWeibo = Utils.findRequiredViewAsType(source, R.id.rl_share_weibo, "field 'rlShareWeibo'", RelativeLayout.class);
    target.tvPacketState = Utils.findRequiredViewAsType(source, R.id.tv_packet_state, "field 'tvPacketState'", TextView.class);
    target.ll_like = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, per CallSuper. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaiDetailFeedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call fails at the check above
    // instead of running again.
    this.target = null;

    // After unbind, every bound field of the holder is null, so any later code that uses these
    // views must not run on an unbound holder.
    target.customAvatar = null;
    target.tvName = null;
    target.userLevel = null;
    target.btnFollowUser = null;
    target.tv_content = null;
    target.tv_signature = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.ll_reward_git = null;
    target.autosudoku_ll = null;
    target.rlShareWechat = null;
    target.rlShareWechatMoment = null;
    target.rlSharePacket = null;
    target.rlSharePacketWechat = null;
    target.imvRedPacket = null;
    target.imvRedPacketWechat = null;
    target.rlShareQQ = null;
    target.rlShareWeibo = null;
    target.tvPacketState = null;
    target.ll_like = null;
    target.tv_like = null;
  }
}
