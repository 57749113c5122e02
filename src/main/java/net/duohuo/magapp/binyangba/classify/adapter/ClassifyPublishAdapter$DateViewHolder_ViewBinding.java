/*
 * Looks up the date row's five views by id and stores them in the holder's fields, then drops
 * those references on unbind so the holder no longer keeps the views.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.ScatterAlignTextView;

public class ClassifyPublishAdapter$DateViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null afterwards signals that unbinding already
     * happened.
     */
    public ClassifyPublishAdapter.DateViewHolder target;

    /**
     * satv_single_select and tv_single_select use the same ids as the choice row, so the layout
     * behind this holder must contain those ids as well; a missing id or wrong view class makes
     * the required lookup throw.
     */
    @UiThread
    public ClassifyPublishAdapter$DateViewHolder_ViewBinding(ClassifyPublishAdapter.DateViewHolder dateViewHolder, View view) {
        this.target = dateViewHolder;
        dateViewHolder.satv_single_select = Utils.findRequiredViewAsType(view, R.id.satv_single_select, "field 'satv_single_select'", ScatterAlignTextView.class);
        dateViewHolder.tv_single_select = Utils.findRequiredViewAsType(view, R.id.tv_single_select, "field 'tv_single_select'", TextView.class);
        dateViewHolder.tv_must = Utils.findRequiredViewAsType(view, R.id.tv_must, "field 'tv_must'", TextView.class);
        dateViewHolder.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
        dateViewHolder.iv_help_ps = Utils.findRequiredViewAsType(view, R.id.iv_help_ps, "field 'iv_help_ps'", ImageView.class);
    }

    /**
     * Throws IllegalStateException on a repeated call because target is cleared first.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClassifyPublishAdapter.DateViewHolder dateViewHolder = this.target;
        if (dateViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            dateViewHolder.satv_single_select = null;
            dateViewHolder.tv_single_select = null;
            dateViewHolder.tv_must = null;
            dateViewHolder.tv_content = null;
            dateViewHolder.iv_help_ps = null;
        }
    }
}
