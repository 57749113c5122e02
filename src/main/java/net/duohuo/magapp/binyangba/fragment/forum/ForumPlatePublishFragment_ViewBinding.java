/*
 * Connects ForumPlatePublishFragment's rv_content field to its layout view and nulls it on unbind.
 */
package net.duohuo.magapp.binyangba.fragment.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

public class ForumPlatePublishFragment_ViewBinding implements Unbinder {
  public ForumPlatePublishFragment target;

  @UiThread
  public ForumPlatePublishFragment_ViewBinding(ForumPlatePublishFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", QfPullRefreshRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumPlatePublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
