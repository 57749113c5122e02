/*
 * Fills the footer holder's five view fields from its row view by resource id, and sets them back
 * to null on unbind. Each lookup casts to the field's type and throws, naming the field, if the id
 * is absent or the type is wrong. The constructor must run before unbind, and unbind can only
 * succeed once, because it clears target and later calls fail the null check.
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

public class Pai24hActiveAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    public Pai24hActiveAdapter.FooterViewHolder target;


    @UiThread
    public Pai24hActiveAdapter$FooterViewHolder_ViewBinding(Pai24hActiveAdapter.FooterViewHolder target, View source) {
        this.target = target;

        // The string argument is used only to name the field in the exception message when the
        // lookup fails.
        target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
        target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
        target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
        target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
        target.tvFooterLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadmore'", TextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        Pai24hActiveAdapter.FooterViewHolder target = this.target;
        // After a successful unbind, target is null, so any repeat call ends here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        target.proFooter = null;
        target.tvFooterNomore = null;
        target.tvFooterAgain = null;
        target.llFooter = null;
        target.tvFooterLoadmore = null;

    }
}
