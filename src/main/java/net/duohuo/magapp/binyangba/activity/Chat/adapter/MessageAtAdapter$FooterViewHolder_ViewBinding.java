/*
 * Connects each field of the at-list adapter's footer holder to its view in the inflated row, and
 * detaches them again on unbind. The constructor looks up every view by id with a type check, so a
 * layout missing any of the five ids fails at bind time rather than at first use. unbind clears
 * the stored target before it nulls the fields, so a second call finds null and throws.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MessageAtAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  public MessageAtAdapter.FooterViewHolder target;

  @UiThread
  public MessageAtAdapter$FooterViewHolder_ViewBinding(MessageAtAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
    target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
    target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
    target.tvFooterLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadmore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAtAdapter.FooterViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proFooter = null;
    target.tvFooterNomore = null;
    target.tvFooterAgain = null;
    target.llFooter = null;
    target.tvFooterLoadmore = null;
  }
}
