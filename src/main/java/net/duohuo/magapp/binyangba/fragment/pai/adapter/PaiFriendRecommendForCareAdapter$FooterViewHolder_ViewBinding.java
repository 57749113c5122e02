/*
 * Looks up the footer row's progress bar, three text views and container by resource id inside the
 * given root view and stores them on the footer holder. unbind then clears those same five fields
 * so the holder no longer refers to the views.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PaiFriendRecommendForCareAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can reach the holder. It is null once unbind has run.
   */
  public PaiFriendRecommendForCareAdapter.FooterViewHolder target;

  @UiThread
  public PaiFriendRecommendForCareAdapter$FooterViewHolder_ViewBinding(
      PaiFriendRecommendForCareAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // field name goes into that error message.
    target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
    target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
    target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
    target.tvFooterLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadmore'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PaiFriendRecommendForCareAdapter.FooterViewHolder target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proFooter = null;
    target.tvFooterNomore = null;
    target.tvFooterAgain = null;
    target.llFooter = null;
    target.tvFooterLoadmore = null;
  }
}
