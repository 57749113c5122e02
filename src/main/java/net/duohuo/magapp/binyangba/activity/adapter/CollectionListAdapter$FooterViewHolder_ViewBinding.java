/*
 * Looks up the six footer views of CollectionListAdapter.FooterViewHolder by id in the given root
 * view and stores them in the holder's fields; unbind sets those fields back to null. One binding
 * serves one holder, and unbind may run only once.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class CollectionListAdapter$FooterViewHolder_ViewBinding implements Unbinder{
  /**
   * Holder being bound; unbind sets it to null, which marks the binding as cleared.
   */
  public CollectionListAdapter.FooterViewHolder target;

  @UiThread
  public CollectionListAdapter$FooterViewHolder_ViewBinding(CollectionListAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from the view or the
    // view is not of the requested type.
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
    CollectionListAdapter.FooterViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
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
