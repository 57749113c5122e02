/*
 * Fills ChannelFragment's public view fields from its inflated layout and clears them again. The
 * constructor looks up each id under the source view and checks its type, failing with an
 * exception naming the field if a view is missing or of the wrong type. unbind sets every field
 * back to null and throws if called a second time.
 */
package net.duohuo.magapp.binyangba.fragment.channel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qfui.titlebar.TitleBar;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.NoHScrollFixedViewPager;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;

public class ChannelFragment_ViewBinding implements Unbinder {
  public ChannelFragment target;

  @UiThread
  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    // Every view here is required, so the fragment layout must contain all nine ids.
    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", CustomRecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_channel, "field 'viewpager'", NoHScrollFixedViewPager.class);
    target.dividerTitle = Utils.findRequiredView(source, R.id.divider_title, "field 'dividerTitle'");
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.srfRefresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srfRefresh'", QFSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind always throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTabBar = null;
    target.titlebar = null;
    target.llContent = null;
    target.rvContent = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.dividerTitle = null;
    target.appBar = null;
    target.srfRefresh = null;
  }
}
