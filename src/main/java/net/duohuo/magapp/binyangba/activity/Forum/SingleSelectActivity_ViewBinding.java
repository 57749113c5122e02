/*
 * Binds the five views of a SingleSelectActivity's layout to its public fields and releases them.
 * SingleSelectActivity calls ButterKnife.bind(this), which by ButterKnife's naming convention
 * constructs this class with the activity as target and its window's decor view as source.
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

public class SingleSelectActivity_ViewBinding implements Unbinder {
    public SingleSelectActivity target;

    @UiThread
    public SingleSelectActivity_ViewBinding(SingleSelectActivity target, View source) {
        this.target = target;

        // Each id must exist in the inflated layout with this widget type, or the lookup throws;
        // the toolbar field reads the publish_forum_toolbar id.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.publish_forum_toolbar, "field 'toolbar'", Toolbar.class);
        target.rv_select_content = Utils.findRequiredViewAsType(source, R.id.rv_select_content, "field 'rv_select_content'", RecyclerView.class);
        target.ll_finish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
        target.publish_forum_title = Utils.findRequiredViewAsType(source, R.id.publish_forum_title, "field 'publish_forum_title'", TextView.class);
        target.tv_forum_commit = Utils.findRequiredViewAsType(source, R.id.tv_forum_commit, "field 'tv_forum_commit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleSelectActivity target = this.target;
        // A second unbind throws instead of nulling the fields again, because target is cleared on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rv_select_content = null;
        target.ll_finish = null;
        target.publish_forum_title = null;
        target.tv_forum_commit = null;
    }
}
