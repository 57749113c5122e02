/*
 * Binds the five text and icon views of a no-image post row to PlateNoImageViewHolder and clears
 * them again on unbind. It follows the same order as the multi-image binding: look up the views
 * first, release them later, and release only once.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ForumHomePlateAdapter$PlateNoImageViewHolder_ViewBinding implements Unbinder {
    public ForumHomePlateAdapter.PlateNoImageViewHolder target;

    @UiThread
    public ForumHomePlateAdapter$PlateNoImageViewHolder_ViewBinding(ForumHomePlateAdapter.PlateNoImageViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if its id is absent or the view has another type. tv_author
        // comes from tv_source, tv_comments_num from tv_view_num and tv_post_time from tv_time.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_author'", TextView.class);
        target.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_comments_num'", TextView.class);
        target.tv_post_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_post_time'", TextView.class);
        target.icon_spread = Utils.findRequiredViewAsType(source, R.id.icon_spread, "field 'icon_spread'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumHomePlateAdapter.PlateNoImageViewHolder target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.tv_author = null;
        target.tv_comments_num = null;
        target.tv_post_time = null;
        target.icon_spread = null;

        this.target = null;
    }
}
