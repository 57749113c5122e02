/*
 * Binds the reward screen's views into RewardActivity's fields and releases them again. The
 * constructor looks each view up by id in the source view and assigns it straight to the matching
 * activity field; the fixed-size lists are built the same way from five numbered ids each.
 * unbind() must follow the constructor, and only once: it drops the shared target reference first
 * and then nulls every field the constructor set, so the activity no longer holds those views.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import net.duohuo.magapp.binyangba.R;

public class RewardActivity_ViewBinding implements Unbinder {
  /**
   * Shared between the constructor and unbind(); it is non-null from construction until the first
   * unbind() call.
   */
  public RewardActivity target;

  /**
   * Every lookup is a required one, so a layout missing any of these ids, or holding a view of
   * another type, fails here with an exception naming the field rather than leaving a null for
   * later code.
   */
  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    // The quoted "field '...'" text only feeds the error message when the lookup fails; the id and
    // the class decide which view is assigned.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.imvFinish = Utils.findRequiredViewAsType(source, R.id.imv_finish, "field 'imvFinish'", ImageView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sdvUserHead = Utils.findRequiredViewAsType(source, R.id.sdv_user_head, "field 'sdvUserHead'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvRewardPublish = Utils.findRequiredViewAsType(source, R.id.tv_reward_publish, "field 'tvRewardPublish'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.etGoldNum = Utils.findRequiredViewAsType(source, R.id.et_gold_num, "field 'etGoldNum'", EditText.class);
    target.llEtGoldNum = Utils.findRequiredViewAsType(source, R.id.ll_et_gold_num, "field 'llEtGoldNum'", LinearLayout.class);
    target.etRewardDes = Utils.findRequiredViewAsType(source, R.id.et_reward_des, "field 'etRewardDes'", EditText.class);
    target.btnReward = Utils.findRequiredViewAsType(source, R.id.btn_reward, "field 'btnReward'", Button.class);
    // The five gold-amount rows become one list in id order 0 to 4, so list index i always
    // matches the ll_gold_num_i view.
    target.llGoldNums = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.ll_gold_num_0, "field 'llGoldNums'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_gold_num_1, "field 'llGoldNums'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_gold_num_2, "field 'llGoldNums'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_gold_num_3, "field 'llGoldNums'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_gold_num_4, "field 'llGoldNums'", LinearLayout.class));
    // Built from the same 0 to 4 suffixes as llGoldNums, so tvSteps.get(i) is the text inside the
    // row llGoldNums.get(i); for example index 2 pairs tv_gold_num_2 with ll_gold_num_2.
    target.tvSteps = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_gold_num_0, "field 'tvSteps'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_gold_num_1, "field 'tvSteps'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_gold_num_2, "field 'tvSteps'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_gold_num_3, "field 'tvSteps'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_gold_num_4, "field 'tvSteps'", TextView.class));
    // Same 0 to 4 order again, giving three parallel five-element lists where index i in each
    // refers to the same gold option.
    target.tvGoldCashNames = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_gold_cash_name_0, "field 'tvGoldCashNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_gold_cash_name_1, "field 'tvGoldCashNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_gold_cash_name_2, "field 'tvGoldCashNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_gold_cash_name_3, "field 'tvGoldCashNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_gold_cash_name_4, "field 'tvGoldCashNames'", TextView.class));
  }

  /**
   * Subclasses overriding this must call super, so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // Clears exactly the fields assigned in the constructor; the three lists are dropped whole
    // rather than emptied.
    target.llRoot = null;
    target.imvFinish = null;
    target.btnFinish = null;
    target.tvTitle = null;
    target.sdvUserHead = null;
    target.tvUserName = null;
    target.tvRewardPublish = null;
    target.tabLayout = null;
    target.etGoldNum = null;
    target.llEtGoldNum = null;
    target.etRewardDes = null;
    target.btnReward = null;
    target.llGoldNums = null;
    target.tvSteps = null;
    target.tvGoldCashNames = null;
  }
}
