/*
 * Connects the tag row holder to its title, FlowTagLayout and divider views by id, and clears them
 * on unbind.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.FlowTagLayout;

public class ClassifyPublishAdapter$TagViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    public ClassifyPublishAdapter.TagViewHolder target;

    /**
     * ftl_tag must be a FlowTagLayout for the typed lookup to succeed; v_divide is looked up
     * untyped and accepts any View.
     */
    @UiThread
    public ClassifyPublishAdapter$TagViewHolder_ViewBinding(ClassifyPublishAdapter.TagViewHolder tagViewHolder, View view) {
        this.target = tagViewHolder;
        tagViewHolder.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        tagViewHolder.ftl_tag = Utils.findRequiredViewAsType(view, R.id.ftl_tag, "field 'ftl_tag'", FlowTagLayout.class);
        tagViewHolder.v_divide = Utils.findRequiredView(view, R.id.v_divide, "field 'v_divide'");
    }

    /**
     * Valid once; target is nulled so a later call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClassifyPublishAdapter.TagViewHolder tagViewHolder = this.target;
        if (tagViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            tagViewHolder.tv_title = null;
            tagViewHolder.ftl_tag = null;
            tagViewHolder.v_divide = null;
        }
    }
}
