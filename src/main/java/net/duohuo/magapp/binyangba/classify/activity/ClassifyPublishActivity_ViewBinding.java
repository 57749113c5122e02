/*
 * Butter Knife binding for ClassifyPublishActivity: the constructor assigns four required views
 * from source, and unbind nulls them, throwing if the binding was already cleared.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ClassifyPublishActivity_ViewBinding implements Unbinder {
  public ClassifyPublishActivity target;

  @UiThread
  public ClassifyPublishActivity_ViewBinding(ClassifyPublishActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.publish_forum_title = Utils.findRequiredViewAsType(source, R.id.publish_forum_title, "field 'publish_forum_title'", TextView.class);
    // rl_finish is looked up as a TextView here, so the view with this id must be one.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyPublishActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rv_content = null;
    target.publish_forum_title = null;
    target.rl_finish = null;
  }
}
