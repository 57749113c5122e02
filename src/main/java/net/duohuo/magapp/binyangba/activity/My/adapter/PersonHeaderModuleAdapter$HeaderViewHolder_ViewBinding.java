/*
 * Binds the header holder's view fields by resource id and clears them again. The constructor
 * looks up each field under `source` and assigns it straight onto the target holder. `unbind` may
 * run only once: it drops its own reference first, then nulls every view field so the holder stops
 * holding the layout.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class PersonHeaderModuleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields get filled; it stays non-null until `unbind` runs, and `unbind`
   * uses it to detect a second call.
   */
  public PersonHeaderModuleAdapter.HeaderViewHolder target;

  @UiThread
  public PersonHeaderModuleAdapter$HeaderViewHolder_ViewBinding(
      PersonHeaderModuleAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails at once if an id is missing from `source` or has another view
    // type. The quoted field name only labels that failure, so a layout change shows up here
    // rather than later as a null field.
    target.sdvHeader = Utils.findRequiredViewAsType(source, R.id.sdv_header, "field 'sdvHeader'", SimpleDraweeView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.rlBaseInfo = Utils.findRequiredViewAsType(source, R.id.rl_base_info, "field 'rlBaseInfo'", RelativeLayout.class);
    target.tvBakName = Utils.findRequiredViewAsType(source, R.id.tv_bak_name, "field 'tvBakName'", TextView.class);
    target.userlevelLayout = Utils.findRequiredViewAsType(source, R.id.userlevel_layout, "field 'userlevelLayout'", UserLevelLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.customAvatar = Utils.findRequiredViewAsType(source, R.id.ca_avatar, "field 'customAvatar'", LayerIconsAvatar.class);
    target.flUserHead = Utils.findRequiredViewAsType(source, R.id.fl_user_head, "field 'flUserHead'", FrameLayout.class);
    target.tvLikesNum = Utils.findRequiredViewAsType(source, R.id.tv_likes_num, "field 'tvLikesNum'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.llRenqi = Utils.findRequiredViewAsType(source, R.id.ll_renqi, "field 'llRenqi'", LinearLayout.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and cleared before the fields are nulled, so a repeated
    // call reaches the null check and throws instead of clearing twice.
    PersonHeaderModuleAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set in the same order as the constructor, so a field added there must also be
    // nulled here.
    target.sdvHeader = null;
    target.tvUsername = null;
    target.rlBaseInfo = null;
    target.tvBakName = null;
    target.userlevelLayout = null;
    target.tvSign = null;
    target.customAvatar = null;
    target.flUserHead = null;
    target.tvLikesNum = null;
    target.textView2 = null;
    target.llRenqi = null;
    target.tvFollowNum = null;
    target.llFollow = null;
    target.tvFansNum = null;
    target.llFans = null;
    target.llNumber = null;
    target.header = null;
  }
}
