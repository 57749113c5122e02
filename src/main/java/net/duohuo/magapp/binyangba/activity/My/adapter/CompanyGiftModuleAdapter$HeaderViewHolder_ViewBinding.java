/*
 * Connects a CompanyGiftModuleAdapter.HeaderViewHolder to its inflated views: the constructor
 * looks up the list link, the gift list and the empty-state text by id and stores them in the
 * holder's public fields, and unbind clears them again.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class CompanyGiftModuleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    public CompanyGiftModuleAdapter.HeaderViewHolder target;

    @UiThread
    public CompanyGiftModuleAdapter$HeaderViewHolder_ViewBinding(CompanyGiftModuleAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.tv_list = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tv_list'", TextView.class);
        target.rv_gift_list = Utils.findRequiredViewAsType(source, R.id.rv_gift_list, "field 'rv_gift_list'", RecyclerView.class);
        target.tv_gift_null = Utils.findRequiredViewAsType(source, R.id.tv_gift_null, "field 'tv_gift_null'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CompanyGiftModuleAdapter.HeaderViewHolder target = this.target;
        // A second unbind fails here, because the first one already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_list = null;
        target.rv_gift_list = null;
        target.tv_gift_null = null;
    }
}
