/*
 * Binds the footer row's five views, a spinner, three texts and a layout, onto a FooterViewHolder
 * from a given root view, and later clears them again. The constructor fills the holder's fields
 * and unbind empties them.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PaiParticipateAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  public PaiParticipateAdapter.FooterViewHolder target;

  @UiThread
  public PaiParticipateAdapter$FooterViewHolder_ViewBinding(PaiParticipateAdapter.FooterViewHolder target,
      View source) {
    // The holder is kept so unbind can null its fields later; a null target is how unbind
    // recognises a second call.
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at bind time rather
    // than leaving the field null.
    target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
    target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
    target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
    target.tvFooterLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiParticipateAdapter.FooterViewHolder target = this.target;
    // A second unbind finds no target and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proFooter = null;
    target.tvFooterNomore = null;
    target.tvFooterAgain = null;
    target.llFooter = null;
    target.tvFooterLoadMore = null;
  }
}
