/*
 * Looks up the single-input row's nine views by id into its holder and releases them all on
 * unbind.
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

public class ClassifyPublishAdapter$SingleInputViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    public ClassifyPublishAdapter.SingleInputViewHolder target;

    /**
     * Every lookup is required, so the layout used for this holder must contain all nine ids,
     * including tv_country_code and iv_local; an absent id or a mismatched class throws, with the
     * quoted field name in the message.
     */
    @UiThread
    public ClassifyPublishAdapter$SingleInputViewHolder_ViewBinding(ClassifyPublishAdapter.SingleInputViewHolder singleInputViewHolder, View view) {
        this.target = singleInputViewHolder;
        singleInputViewHolder.satv_single_input = Utils.findRequiredViewAsType(view, R.id.satv_single_input, "field 'satv_single_input'", ScatterAlignTextView.class);
        singleInputViewHolder.tv_single_input = Utils.findRequiredViewAsType(view, R.id.tv_single_input, "field 'tv_single_input'", TextView.class);
        singleInputViewHolder.tv_must = Utils.findRequiredViewAsType(view, R.id.tv_must, "field 'tv_must'", TextView.class);
        singleInputViewHolder.et_single_input = Utils.findRequiredViewAsType(view, R.id.et_single_input, "field 'et_single_input'", EditText.class);
        singleInputViewHolder.tv_unit = Utils.findRequiredViewAsType(view, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        singleInputViewHolder.iv_help_ps = Utils.findRequiredViewAsType(view, R.id.iv_help_ps, "field 'iv_help_ps'", ImageView.class);
        // divide comes from the id v_divide through the untyped lookup, so any View works there.
        singleInputViewHolder.divide = Utils.findRequiredView(view, R.id.v_divide, "field 'divide'");
        singleInputViewHolder.tv_country_code = Utils.findRequiredViewAsType(view, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
        singleInputViewHolder.iv_local = Utils.findRequiredViewAsType(view, R.id.iv_local, "field 'iv_local'", ImageView.class);
    }

    /**
     * Throws on a second call; otherwise clears target and then each of the nine fields, so the
     * holder keeps no view references after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClassifyPublishAdapter.SingleInputViewHolder singleInputViewHolder = this.target;
        if (singleInputViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            singleInputViewHolder.satv_single_input = null;
            singleInputViewHolder.tv_single_input = null;
            singleInputViewHolder.tv_must = null;
            singleInputViewHolder.et_single_input = null;
            singleInputViewHolder.tv_unit = null;
            singleInputViewHolder.iv_help_ps = null;
            singleInputViewHolder.divide = null;
            singleInputViewHolder.tv_country_code = null;
            singleInputViewHolder.iv_local = null;
        }
    }
}
