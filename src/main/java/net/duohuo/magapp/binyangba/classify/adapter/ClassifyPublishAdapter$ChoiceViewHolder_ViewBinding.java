/*
 * Binds the choice row's holder fields to views found by id inside a given root view, and unbind
 * later drops those references so the holder can be released.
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

public class ClassifyPublishAdapter$ChoiceViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields were filled; it stays set until unbind runs, and a null value marks
     * the bindings as already cleared.
     */
    public ClassifyPublishAdapter.ChoiceViewHolder target;

    /**
     * Each lookup is by resource id in the passed root view; ButterKnife's required-view helper
     * throws, naming the quoted field, if the id is missing or the view has a different class.
     */
    @UiThread
    public ClassifyPublishAdapter$ChoiceViewHolder_ViewBinding(ClassifyPublishAdapter.ChoiceViewHolder choiceViewHolder, View view) {
        this.target = choiceViewHolder;
        choiceViewHolder.satv_single_select = Utils.findRequiredViewAsType(view, R.id.satv_single_select, "field 'satv_single_select'", ScatterAlignTextView.class);
        choiceViewHolder.tv_single_select = Utils.findRequiredViewAsType(view, R.id.tv_single_select, "field 'tv_single_select'", TextView.class);
        choiceViewHolder.tv_must = Utils.findRequiredViewAsType(view, R.id.tv_must, "field 'tv_must'", TextView.class);
        choiceViewHolder.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
        choiceViewHolder.iv_help_ps = Utils.findRequiredViewAsType(view, R.id.iv_help_ps, "field 'iv_help_ps'", ImageView.class);
    }

    /**
     * Nulls target before the holder's five view fields, so a second call sees null and throws
     * instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClassifyPublishAdapter.ChoiceViewHolder choiceViewHolder = this.target;
        if (choiceViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            choiceViewHolder.satv_single_select = null;
            choiceViewHolder.tv_single_select = null;
            choiceViewHolder.tv_must = null;
            choiceViewHolder.tv_content = null;
            choiceViewHolder.iv_help_ps = null;
        }
    }
}
