/*
 * Fills the image row holder's title, photo list and divider fields from views found by id, and
 * clears them on unbind.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ClassifyPublishAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    public ClassifyPublishAdapter.ImageViewHolder target;

    /**
     * v_divide is fetched with the untyped lookup, so any View class is accepted there, while
     * tv_title and rv_add_photo must be a TextView and a RecyclerView or the lookup throws.
     */
    @UiThread
    public ClassifyPublishAdapter$ImageViewHolder_ViewBinding(ClassifyPublishAdapter.ImageViewHolder imageViewHolder, View view) {
        this.target = imageViewHolder;
        imageViewHolder.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        imageViewHolder.rv_add_photo = Utils.findRequiredViewAsType(view, R.id.rv_add_photo, "field 'rv_add_photo'", RecyclerView.class);
        imageViewHolder.v_divide = Utils.findRequiredView(view, R.id.v_divide, "field 'v_divide'");
    }

    /**
     * Only the first call succeeds; the nulled target makes later calls throw.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClassifyPublishAdapter.ImageViewHolder imageViewHolder = this.target;
        if (imageViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            imageViewHolder.tv_title = null;
            imageViewHolder.rv_add_photo = null;
            imageViewHolder.v_divide = null;
        }
    }
}
