/*
 * Wires the title, pull-to-refresh list, back button and toolbar of PaiNewTopicActivity from the
 * given root view, and clears them in unbind. These assignments fill the fields the activity marks
 * with BindView, so the ids here must exist in the layout it inflates.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

public class PaiNewTopicActivity_ViewBinding implements Unbinder {
  public PaiNewTopicActivity target;

  @UiThread
  public PaiNewTopicActivity_ViewBinding(PaiNewTopicActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", QfPullRefreshRecycleView.class);
    target.pai_newtopic_imb_back = Utils.findRequiredViewAsType(source, R.id.pai_newtopic_imb_back, "field 'pai_newtopic_imb_back'", RelativeLayout.class);
    // The field named toolbar is found through the pai_newtopic_toolbar id, not a plain toolbar
    // id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.pai_newtopic_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiNewTopicActivity target = this.target;
    // Once target is cleared, any later unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.pai_newtopic_imb_back = null;
    target.toolbar = null;
  }
}
