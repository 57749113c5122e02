/*
 * Binds the subscription screen's toolbar, tab strip, pager and close icon into fields of
 * PaiSubscribeActivity, and nulls them again on unbind. The lookups throw when a required view is
 * missing or has the wrong type. unbind may run only once.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PaiSubscribeActivity_ViewBinding implements Unbinder {
  public PaiSubscribeActivity target;

  @UiThread
  public PaiSubscribeActivity_ViewBinding(PaiSubscribeActivity target, View source) {
    this.target = target;

    // The fields are assigned directly, so they must not be private.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.subscribe_tabLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_tabLayout, "field 'subscribe_tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiSubscribeActivity target = this.target;
    // Guards against a second unbind, because the target reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.subscribe_tabLayout = null;
    target.viewpager = null;
    target.iv_finish = null;
  }
}
