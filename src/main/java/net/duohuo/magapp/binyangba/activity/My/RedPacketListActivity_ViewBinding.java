/*
 * Binds the toolbar, tab strip and pager of RedPacketListActivity's layout to its fields by id,
 * using ButterKnife's helpers, and fails if any is missing or of the wrong type. No listeners are
 * installed. unbind clears the three fields and throws if it is called a second time.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;

public class RedPacketListActivity_ViewBinding implements Unbinder {
  public RedPacketListActivity target;

  /**
   * Must run on the main thread, before the activity's setupViews reads these fields.
   */
  @UiThread
  public RedPacketListActivity_ViewBinding(RedPacketListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", PagerSlidingTabStrip.class);
    // The layout id vp_content is stored in the field vpContent; the lookup goes by id, not by
    // field name.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.vpContent = null;

  }
}
