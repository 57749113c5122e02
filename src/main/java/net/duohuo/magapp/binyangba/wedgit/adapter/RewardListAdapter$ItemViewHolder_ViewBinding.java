/*
 * Fills the eight view fields of RewardListAdapter.ItemViewHolder from a ranking row's layout when
 * ButterKnife.bind runs in that holder's constructor, and empties them again on unbind. The
 * adapter's onBindViewHolder reads all eight fields. A missing id in the layout therefore stops
 * the holder from being built, rather than failing later during binding. The fields are usable
 * only between construction and unbind.
 */
package net.duohuo.magapp.binyangba.wedgit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class RewardListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public RewardListAdapter.ItemViewHolder target;

  @UiThread
  public RewardListAdapter$ItemViewHolder_ViewBinding(RewardListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // dv_head must be a SimpleDraweeView, because the adapter passes it to ImageUtils.loadUri to
    // show the avatar.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.dvHead = Utils.findRequiredViewAsType(source, R.id.dv_head, "field 'dvHead'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvRewardContent = Utils.findRequiredViewAsType(source, R.id.tv_reward_content, "field 'tvRewardContent'", TextView.class);
    target.imvFocus = Utils.findRequiredViewAsType(source, R.id.imv_focus, "field 'imvFocus'", ImageView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    target.rlItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_item_container, "field 'rlItemContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardListAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because target is already null, so each binding allows at most one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.dvHead = null;
    target.tvNickname = null;
    target.tvRewardContent = null;
    target.imvFocus = null;
    target.tvFocus = null;
    target.llFocus = null;
    target.rlItemContainer = null;
  }
}
