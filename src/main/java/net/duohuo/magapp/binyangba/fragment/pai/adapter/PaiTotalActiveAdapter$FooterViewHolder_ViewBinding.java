/*
 * Connects a footer holder's five view fields to the views of its inflated row, and clears them
 * again. The constructor looks up each id in the source view and stores the holder. unbind
 * releases that holder and sets every field back to null, so it must follow construction and can
 * succeed only once.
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

public class PaiTotalActiveAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null; that null is how a repeated unbind is
   * detected.
   */
  public PaiTotalActiveAdapter.FooterViewHolder target;

  @UiThread
  public PaiTotalActiveAdapter$FooterViewHolder_ViewBinding(PaiTotalActiveAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed, so a row without this id, or with a view of another
    // class, stops binding with an error instead of leaving a null field.
    target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
    target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
    target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
    target.tvFooterLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadmore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiTotalActiveAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proFooter = null;
    target.tvFooterNomore = null;
    target.tvFooterAgain = null;
    target.llFooter = null;
    target.tvFooterLoadmore = null;
  }
}
