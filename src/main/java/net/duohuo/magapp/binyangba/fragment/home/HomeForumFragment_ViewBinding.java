/*
 * Binds HomeForumFragment's six view fields to views found by id under a root view, and clears
 * them on unbind. Each lookup throws if the id is missing or the view has another type, naming the
 * field in the message. unbind may run once only.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.binyangba.R;

public class HomeForumFragment_ViewBinding implements Unbinder {
    private HomeForumFragment target;

    @UiThread
    public HomeForumFragment_ViewBinding(HomeForumFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rl_top_forum = Utils.findRequiredViewAsType(source, R.id.rl_top_forum, "field 'rl_top_forum'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.img_forum = Utils.findRequiredViewAsType(source, R.id.img_forum, "field 'img_forum'", SimpleDraweeView.class);
        target.tv_forum_name = Utils.findRequiredViewAsType(source, R.id.tv_forum_name, "field 'tv_forum_name'", TextView.class);
        target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeForumFragment target = this.target;
        // target doubles as the bound flag: it is non-null only between construction and the first
        // unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding is marked cleared even while
        // the fragment's fields are still being nulled.
        this.target = null;

        target.recyclerView = null;
        target.rl_top_forum = null;
        target.swipeRefreshLayout = null;
        target.img_forum = null;
        target.tv_forum_name = null;
        target.tv_describe = null;
    }
}
