/*
 * Attaches the range row holder to its eight views by id, and unbind releases the same eight.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.ScatterAlignTextView;

public class ClassifyPublishAdapter$RangeViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    public ClassifyPublishAdapter.RangeViewHolder target;

    /**
     * The holder field divide reads the view with id v_divide, so field name and id differ here
     * and only that id is looked up; et_start and et_end must be EditText views or the typed
     * lookup throws, while divide accepts any View.
     */
    @UiThread
    public ClassifyPublishAdapter$RangeViewHolder_ViewBinding(ClassifyPublishAdapter.RangeViewHolder rangeViewHolder, View view) {
        this.target = rangeViewHolder;
        rangeViewHolder.satv_range_input = Utils.findRequiredViewAsType(view, R.id.satv_range_input, "field 'satv_range_input'", ScatterAlignTextView.class);
        rangeViewHolder.tv_range_input = Utils.findRequiredViewAsType(view, R.id.tv_range_input, "field 'tv_range_input'", TextView.class);
        rangeViewHolder.tv_must = Utils.findRequiredViewAsType(view, R.id.tv_must, "field 'tv_must'", TextView.class);
        rangeViewHolder.iv_help_ps = Utils.findRequiredViewAsType(view, R.id.iv_help_ps, "field 'iv_help_ps'", ImageView.class);
        rangeViewHolder.et_start = Utils.findRequiredViewAsType(view, R.id.et_start, "field 'et_start'", EditText.class);
        rangeViewHolder.et_end = Utils.findRequiredViewAsType(view, R.id.et_end, "field 'et_end'", EditText.class);
        rangeViewHolder.tv_unit = Utils.findRequiredViewAsType(view, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        rangeViewHolder.divide = Utils.findRequiredView(view, R.id.v_divide, "field 'divide'");
    }

    /**
     * Clears target first so a repeated call hits the null check and throws; all eight holder
     * fields, including both EditTexts, are then set to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClassifyPublishAdapter.RangeViewHolder rangeViewHolder = this.target;
        if (rangeViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            rangeViewHolder.satv_range_input = null;
            rangeViewHolder.tv_range_input = null;
            rangeViewHolder.tv_must = null;
            rangeViewHolder.iv_help_ps = null;
            rangeViewHolder.et_start = null;
            rangeViewHolder.et_end = null;
            rangeViewHolder.tv_unit = null;
            rangeViewHolder.divide = null;
        }
    }
}
