/*
 * Butter Knife binding for ForumPublishPhotoAdapter.ItemViewHolder: the constructor looks up the
 * image and delete-icon views in the row and stores them on the holder, and unbind clears them.
 * unbind may run only once per binding, because the first call drops the target reference.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.binyangba.R;

public class ForumPublishPhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public ForumPublishPhotoAdapter.ItemViewHolder target;

    @UiThread
    public ForumPublishPhotoAdapter$ItemViewHolder_ViewBinding(ForumPublishPhotoAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is absent or the
        // view has another type.
        target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", SimpleDraweeView.class);
        target.icon_pic_del = Utils.findRequiredViewAsType(source, R.id.icon_pic_del, "field 'icon_pic_del'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumPublishPhotoAdapter.ItemViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.icon_pic_del = null;
    }
}
