/*
 * Binds the sticky row holder's container and four text views by id, and clears them on unbind.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ClassifyPublishAdapter$StickyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind sets it to null.
     */
    public ClassifyPublishAdapter.StickyViewHolder target;

    /**
     * rl_sticky must be a RelativeLayout and the four text ids must be TextViews; otherwise, or
     * when an id is absent from the view, the required lookup throws.
     */
    @UiThread
    public ClassifyPublishAdapter$StickyViewHolder_ViewBinding(ClassifyPublishAdapter.StickyViewHolder stickyViewHolder, View view) {
        this.target = stickyViewHolder;
        stickyViewHolder.rl_sticky = Utils.findRequiredViewAsType(view, R.id.rl_sticky, "field 'rl_sticky'", RelativeLayout.class);
        stickyViewHolder.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        stickyViewHolder.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
        stickyViewHolder.tv_pay_name = Utils.findRequiredViewAsType(view, R.id.tv_pay_name, "field 'tv_pay_name'", TextView.class);
        stickyViewHolder.tv_pay_content = Utils.findRequiredViewAsType(view, R.id.tv_pay_content, "field 'tv_pay_content'", TextView.class);
    }

    /**
     * The null check on target makes a repeated unbind throw IllegalStateException rather than
     * silently do nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClassifyPublishAdapter.StickyViewHolder stickyViewHolder = this.target;
        if (stickyViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            stickyViewHolder.rl_sticky = null;
            stickyViewHolder.tv_name = null;
            stickyViewHolder.tv_content = null;
            stickyViewHolder.tv_pay_name = null;
            stickyViewHolder.tv_pay_content = null;
        }
    }
}
