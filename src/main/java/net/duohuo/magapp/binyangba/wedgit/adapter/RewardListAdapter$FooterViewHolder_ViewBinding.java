/*
 * Connects the annotated fields of RewardListAdapter.FooterViewHolder to the views in a footer
 * row, and later clears them. ButterKnife.bind in the holder's constructor creates this binding,
 * with the row's root view as source. unbind may be called only once per instance.
 */
package net.duohuo.magapp.binyangba.wedgit.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class RewardListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  public RewardListAdapter.FooterViewHolder target;

  @UiThread
  public RewardListAdapter$FooterViewHolder_ViewBinding(RewardListAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id within source and casts it to the given class. The quoted
    // field name appears in the error raised when the view is absent or has another type.
    target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
    target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
    target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
    target.tvFooterLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadmore'", TextView.class);
    target.tvFooterLoadAll = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_all, "field 'tvFooterLoadAll'", TextView.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardListAdapter.FooterViewHolder target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // clearing the holder's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proFooter = null;
    target.tvFooterNomore = null;
    target.tvFooterAgain = null;
    target.tvFooterLoadmore = null;
    target.tvFooterLoadAll = null;
    target.llFooter = null;
  }
}
