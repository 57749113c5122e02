/*
 * Binds the ten @BindView fields of PaiTopicActivity to views of its layout by id and clears them
 * in unbind(), following ButterKnife's Unbinder contract. Each lookup throws if its id is missing
 * or the view has another class, and unbind() throws if called again after target has been
 * cleared.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

public class PaiTopicActivity_ViewBinding implements Unbinder {
    public PaiTopicActivity target;

    @UiThread
    public PaiTopicActivity_ViewBinding(PaiTopicActivity target, View source) {
        this.target = target;

        // Ids must match the @BindView annotations in PaiTopicActivity. Here tool_bar feeds
        // toolbar and recyclerView feeds qfPullRefreshRecycleView.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.imvFinish = Utils.findRequiredViewAsType(source, R.id.imv_finish, "field 'imvFinish'", ImageView.class);
        target.qfPullRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'qfPullRefreshRecycleView'", QfPullRefreshRecycleView.class);
        target.rlSearchTopic = Utils.findRequiredViewAsType(source, R.id.rl_search_topic, "field 'rlSearchTopic'", RelativeLayout.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.imvClear = Utils.findRequiredViewAsType(source, R.id.imv_clear, "field 'imvClear'", ImageView.class);
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'searchRecyclerView'", QfPullRefreshRecycleView.class);
        target.tvSearchTopic = Utils.findRequiredViewAsType(source, R.id.tv_search_topic, "field 'tvSearchTopic'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiTopicActivity target = this.target;
        // A second call finds target already null and throws, so the activity may unbind only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound view fields are nulled; searchAdapter, handler and the other plain fields
        // keep their values.
        target.toolbar = null;
        target.imvFinish = null;
        target.qfPullRefreshRecycleView = null;
        target.rlSearchTopic = null;
        target.rlSearch = null;
        target.tvSearch = null;
        target.etSearch = null;
        target.imvClear = null;
        target.searchRecyclerView = null;
        target.tvSearchTopic = null;
    }
}
