/*
 * Binds the eight views of a gift ranking row into GiftListAdapter.ViewHolder by layout id. unbind
 * then nulls them once. Calling it a second time throws.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

/**
 * Pairs one holder with its views until unbind releases them.
 */
public class GiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public GiftListAdapter.ViewHolder target;

    @UiThread
    public GiftListAdapter$ViewHolder_ViewBinding(GiftListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the layout has no view with that id, or
        // if the view is not of the stated type.
        target.iv_icon_num = Utils.findRequiredViewAsType(source, R.id.iv_icon_num, "field 'iv_icon_num'", ImageView.class);
        target.tv_text_num = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tv_text_num'", TextView.class);
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
        target.tv_money_num = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tv_money_num'", TextView.class);
        target.tv_gold_num = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tv_gold_num'", TextView.class);
        target.imv_vip = Utils.findRequiredViewAsType(source, R.id.imv_vip, "field 'imv_vip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftListAdapter.ViewHolder target = this.target;
        // Clearing the stored holder before nulling its fields is what makes a repeated unbind
        // detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row views.
        target.iv_icon_num = null;
        target.tv_text_num = null;
        target.img_head = null;
        target.tv_name = null;
        target.tv_value = null;
        target.tv_money_num = null;
        target.tv_gold_num = null;
        target.imv_vip = null;
    }
}
