/*
 * Binds the activity's annotated view fields from a root view and clears them again in unbind.
 * Each lookup throws if the id is missing or the view has another type, with the quoted field name
 * in the message.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;

public class AuthApplyListActivity_ViewBinding implements Unbinder {
  public AuthApplyListActivity target;

  @UiThread
  public AuthApplyListActivity_ViewBinding(AuthApplyListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.pai_participate_title = Utils.findRequiredViewAsType(source, R.id.pai_participate_title, "field 'pai_participate_title'", TextView.class);
    // divider_tab is bound as a plain View, so no type cast is checked for it.
    target.divider_tab = Utils.findRequiredView(source, R.id.divider_tab, "field 'divider_tab'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthApplyListActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.pai_participate_title = null;
    target.divider_tab = null;
  }
}
