/*
 * Binds the title text, close area, tab strip and pager of a MyForumActivity from the given root
 * view, and nulls those fields on unbind. Unbinding twice throws, because target is cleared on the
 * first call.
 */
package net.duohuo.magapp.binyangba.activity.My.myforums;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MyForumActivity_ViewBinding implements Unbinder {
  public MyForumActivity target;

  @UiThread
  public MyForumActivity_ViewBinding(MyForumActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing or the view's class
    // does not match.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyForumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_finish = null;
    target.mTabLayout = null;
    target.viewpager = null;
  }
}
