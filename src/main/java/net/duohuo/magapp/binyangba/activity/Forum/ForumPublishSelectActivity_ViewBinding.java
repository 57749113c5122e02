/*
 * Connects the activity's views for ButterKnife. The constructor looks up both RecyclerViews by id
 * and routes rl_finish clicks through a debouncing listener to target.onClick. unbind reverses
 * this and can run only once.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ForumPublishSelectActivity_ViewBinding implements Unbinder {
  public ForumPublishSelectActivity target;

  /**
   * Kept so that unbind can detach the click listener from the finish view.
   */
  public View finishView;

  @UiThread
  public ForumPublishSelectActivity_ViewBinding(final ForumPublishSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // RecyclerView.
    target.parent_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.parent_fourm_recyclerview, "field 'parent_forum_recyclerview'", RecyclerView.class);
    target.child_forum_recyclerview = Utils.findRequiredViewAsType(source, R.id.child_forum_recyclerview, "field 'child_forum_recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumPublishSelectActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_forum_recyclerview = null;
    target.child_forum_recyclerview = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
