/*
 * Connects the view holder's five widget fields to the views inside an inflated upload-video item,
 * and clears them again later. The constructor looks up each id in the given source view and
 * assigns the result to the matching field. unbind drops the reference to the holder, nulls those
 * fields, and may run only once per binding.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class UploadVideoAdapter$UploadVideoViewHolder_ViewBinding implements Unbinder {
    public UploadVideoAdapter.UploadVideoViewHolder target;

    @UiThread
    public UploadVideoAdapter$UploadVideoViewHolder_ViewBinding(UploadVideoAdapter.UploadVideoViewHolder target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is missing from the source view or
        // the view is not of the requested type, so the item layout must contain all five ids.
        target.sdvCover = Utils.findRequiredViewAsType(source, R.id.sdv_cover, "field 'sdvCover'", SimpleDraweeView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadVideoAdapter.UploadVideoViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvCover = null;
        target.tvDuration = null;
        target.tvState = null;
        target.tvSize = null;
        target.progressbar = null;
    }
}
