/*
 * Connects the four view fields of BaiduInfoFlowActivity to views in its layout, and releases them
 * again. The constructor looks each one up by id from the source view, requiring the stated type,
 * and unbind sets them to null so the activity no longer holds its views.
 */
package net.duohuo.magapp.binyangba.activity.baiduinfoflowmodule;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.qfui.titlebar.TitleBar;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.NoHScrollFixedViewPager;

public class BaiduInfoFlowActivity_ViewBinding implements Unbinder {
  public BaiduInfoFlowActivity target;

  @UiThread
  public BaiduInfoFlowActivity_ViewBinding(BaiduInfoFlowActivity target, View source) {
    this.target = target;

    // A view that is missing, or is of another type, stops the binding with an error that names
    // the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoHScrollFixedViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduInfoFlowActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.rlTab = null;
    target.title_bar = null;
    target.viewPager = null;
  }
}
