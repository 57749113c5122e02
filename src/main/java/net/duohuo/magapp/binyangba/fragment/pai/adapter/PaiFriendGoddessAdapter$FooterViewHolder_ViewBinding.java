/*
 * Fills the five footer views of a PaiFriendGoddessAdapter.FooterViewHolder from a row view,
 * looking each up by id and casting it to its field's type, and later clears them again. The
 * constructor does all the binding at once, and unbind() then nulls the same five fields. unbind()
 * may run only once per binding, because it drops the holder reference on its first call.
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

public class PaiFriendGoddessAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    public PaiFriendGoddessAdapter.FooterViewHolder target;

    @UiThread
    public PaiFriendGoddessAdapter$FooterViewHolder_ViewBinding(final PaiFriendGoddessAdapter.FooterViewHolder target, final View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view has the wrong type; the quoted field
        // name is only used in that error message.
        target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
        target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
        target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
        target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
        target.tvFooterLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadmore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiFriendGoddessAdapter.FooterViewHolder target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.proFooter = null;
        target.tvFooterNomore = null;
        target.tvFooterAgain = null;
        target.llFooter = null;
        target.tvFooterLoadmore = null;
    }
}
