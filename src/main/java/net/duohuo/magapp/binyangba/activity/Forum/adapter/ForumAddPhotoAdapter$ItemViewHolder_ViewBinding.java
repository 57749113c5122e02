/*
 * Binds the five view fields of the photo adapter's item holder by finding each id in the inflated
 * item view, then clears them on unbind. The constructor fills every field right away. Unbind
 * nulls them again, and after that the target is null, so a second unbind throws.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ForumAddPhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null means the bindings have already been cleared.
     */
    public ForumAddPhotoAdapter.ItemViewHolder target;

    @UiThread
    public ForumAddPhotoAdapter$ItemViewHolder_ViewBinding(ForumAddPhotoAdapter.ItemViewHolder holder, View source) {
        this.target = holder;
        // The quoted field name goes into the error raised when the id is missing or the view has
        // another type.
        holder.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", SimpleDraweeView.class);
        holder.icon_pic_del = Utils.findRequiredViewAsType(source, R.id.icon_pic_del, "field 'icon_pic_del'", ImageView.class);
        holder.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
        holder.imv_play = Utils.findRequiredViewAsType(source, R.id.imv_play, "field 'imv_play'", ImageView.class);
        holder.pgb_holder = Utils.findRequiredViewAsType(source, R.id.pgb_holder, "field 'pgb_holder'", ProgressBar.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Target is cleared before the fields, so a repeated call finds null and reaches the throw
        // below.
        ForumAddPhotoAdapter.ItemViewHolder holder = this.target;
        if (holder != null) {
            this.target = null;
            holder.image = null;
            holder.icon_pic_del = null;
            holder.fl_content = null;
            holder.imv_play = null;
            holder.pgb_holder = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
