/*
 * Fills and clears the view fields of HomeInfoFlowAdapter's top item holder, which holds a cycling
 * pager, its circle indicator and an ad title area. The constructor resolves each field from the
 * given view by id and type and fails on any missing view. unbind nulls the fields and throws if
 * run a second time.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.CycleViewPager;
import net.duohuo.magapp.binyangba.wedgit.QfRelativeLayout;

public class HomeInfoFlowAdapter$HomeTopItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; a null here marks the binding as spent.
   */
  public HomeInfoFlowAdapter.HomeTopItemViewHolder target;

  @UiThread
  public HomeInfoFlowAdapter$HomeTopItemViewHolder_ViewBinding(HomeInfoFlowAdapter.HomeTopItemViewHolder target,
      View source) {
    this.target = target;

    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewPager'", CycleViewPager.class);
    target.rl_topad = Utils.findRequiredViewAsType(source, R.id.rl_topad, "field 'rl_topad'", QfRelativeLayout.class);
    // The field is spelled circleIndiator while the id is circleIndicator; the error text uses the
    // field name.
    target.circleIndiator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndiator'", CircleIndicator.class);
    target.tv_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tv_ad_title'", TextView.class);
    target.ll_top_ad_title = Utils.findRequiredViewAsType(source, R.id.ll_top_ad_title, "field 'll_top_ad_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInfoFlowAdapter.HomeTopItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeViewPager = null;
    target.rl_topad = null;
    target.circleIndiator = null;
    target.tv_ad_title = null;
    target.ll_top_ad_title = null;
  }
}
