/*
 * Binds HomeAllForumFragment's views for Butter Knife. The constructor looks up the two lists, the
 * publish button and the tab bar by id, stores them in the fragment's fields, and fails if any
 * required view is missing. It also routes publish-button clicks to the fragment's onClick through
 * a debouncing listener. unbind reverses this, clearing those fields and the click listener, and
 * can run only once.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;

public class HomeAllForumFragment_ViewBinding implements Unbinder {
  public HomeAllForumFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been cleared.
   */
  public View publishView;

  @UiThread
  public HomeAllForumFragment_ViewBinding(final HomeAllForumFragment target, View view) {
    this.target = target;

    View view1;
    target.parent_forum_recyclerview = Utils.findRequiredViewAsType(view, R.id.parent_fourm_recyclerview, "field 'parent_forum_recyclerview'", RecyclerView.class);
    target.child_forum_recyclerview = Utils.findRequiredViewAsType(view, R.id.child_forum_recyclerview, "field 'child_forum_recyclerview'", RecyclerView.class);
    view1 = Utils.findRequiredView(view, R.id.iv_publish, "field 'iv_publish' and method 'onClick'");
    target.iv_publish = Utils.castView(view1, R.id.iv_publish, "field 'iv_publish'", FloatingActionButton.class);
    publishView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mainTabBar = Utils.findRequiredViewAsType(view, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAllForumFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.parent_forum_recyclerview = null;
    target.child_forum_recyclerview = null;
    target.iv_publish = null;
    target.mainTabBar = null;

    publishView.setOnClickListener(null);
    publishView = null;
  }
}
