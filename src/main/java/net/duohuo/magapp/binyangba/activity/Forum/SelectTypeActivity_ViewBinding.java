/*
 * Attaches the views of a SelectTypeActivity's layout to its fields and later detaches them. The
 * constructor looks up five required views in the given root view and writes each into the
 * matching target field. unbind must then run once: it clears the stored target and nulls the same
 * five fields.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class SelectTypeActivity_ViewBinding implements Unbinder {
    public SelectTypeActivity target;

    @UiThread
    public SelectTypeActivity_ViewBinding(SelectTypeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the requested
        // class, and the quoted string names the field in that message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.publish_forum_toolbar, "field 'toolbar'", Toolbar.class);
        target.rv_select_content = Utils.findRequiredViewAsType(source, R.id.rv_select_content, "field 'rv_select_content'", RecyclerView.class);
        target.ll_finish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
        target.publish_forum_title = Utils.findRequiredViewAsType(source, R.id.publish_forum_title, "field 'publish_forum_title'", TextView.class);
        target.tv_forum_commit = Utils.findRequiredViewAsType(source, R.id.tv_forum_commit, "field 'tv_forum_commit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTypeActivity target = this.target;
        // A second unbind throws here because the first one already cleared this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rv_select_content = null;
        target.ll_finish = null;
        target.publish_forum_title = null;
        target.tv_forum_commit = null;
    }
}
