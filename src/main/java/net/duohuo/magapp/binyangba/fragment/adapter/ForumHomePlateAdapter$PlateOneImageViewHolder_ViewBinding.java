/*
 * Binds the views of a one-image post row into the fields of
 * ForumHomePlateAdapter.PlateOneImageViewHolder, and clears them again in unbind. The constructor
 * looks up each view in the source layout by resource id and stores it on the holder. unbind nulls
 * the same fields, and it may run only once per binding.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

/**
 * Keeps the holder between binding and unbinding, and is set to null once unbind has run.
 */
public class ForumHomePlateAdapter$PlateOneImageViewHolder_ViewBinding implements Unbinder {
    public ForumHomePlateAdapter.PlateOneImageViewHolder target;

    @UiThread
    public ForumHomePlateAdapter$PlateOneImageViewHolder_ViewBinding(ForumHomePlateAdapter.PlateOneImageViewHolder target, View source) {
        this.target = target;

        // Three fields take a layout id with another name: tv_author reads R.id.tv_source and
        // tv_comments_num reads R.id.tv_view_num. The quoted text names the field in the error
        // raised when a view is missing or has the wrong type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_author'", TextView.class);
        target.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_comments_num'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
        target.tv_image_num = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'tv_image_num'", TextView.class);
        target.icon_spread = Utils.findRequiredViewAsType(source, R.id.icon_spread, "field 'icon_spread'", ImageView.class);
        target.icon_gif = Utils.findRequiredViewAsType(source, R.id.icon_gif, "field 'icon_gif'", ImageView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumHomePlateAdapter.PlateOneImageViewHolder target = this.target;
        // Taking the holder into a local and clearing this.target first makes a second unbind call
        // throw instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the holder no longer keeps the row's layout alive.
        target.tv_title = null;
        target.tv_author = null;
        target.tv_comments_num = null;
        target.image = null;
        target.tv_image_num = null;
        target.icon_spread = null;
        target.icon_gif = null;
        target.ll_bottom = null;
        target.rlImage = null;
    }
}
