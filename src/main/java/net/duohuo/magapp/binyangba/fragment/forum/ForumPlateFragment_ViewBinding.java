/*
 * Binds the views of ForumPlateFragment: the constructor finds each required view by id in source
 * and assigns it, cast to its type, to the matching field of target, and unbind clears those same
 * fields. Each lookup goes through Utils.findRequiredViewAsType, which throws with the quoted
 * field description when the id is missing or the view has a different type. unbind can run only
 * once, because it nulls target and a second call then throws.
 */
package net.duohuo.magapp.binyangba.fragment.forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.AlphaMaskLayout;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.NoHScrollFixedViewPager;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;
import net.duohuo.magapp.binyangba.wedgit.doubleclick.DoubleTapRelativeLayout;

public class ForumPlateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; setting it to null is what marks the bindings
   * as cleared.
   */
  public ForumPlateFragment target;

  /**
   * Must run on the UI thread, after a layout holding all seventeen ids has been inflated into
   * source.
   */
  @UiThread
  public ForumPlateFragment_ViewBinding(ForumPlateFragment target, View source) {
    this.target = target;

    target.tv_forum_name = Utils.findRequiredViewAsType(source, R.id.tv_forum_name, "field 'tv_forum_name'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.imv_filter = Utils.findRequiredViewAsType(source, R.id.imv_filter, "field 'imv_filter'", ImageView.class);
    target.imv_collect = Utils.findRequiredViewAsType(source, R.id.imv_collect, "field 'imv_collect'", ImageView.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", DoubleTapRelativeLayout.class);
    target.iv_publish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'iv_publish'", FloatingActionButton.class);
    target.aml_layout = Utils.findRequiredViewAsType(source, R.id.aml_layout, "field 'aml_layout'", AlphaMaskLayout.class);
    target.iv_forward = Utils.findRequiredViewAsType(source, R.id.iv_forward, "field 'iv_forward'", ImageView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoHScrollFixedViewPager.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", QFSwipeRefreshLayout.class);
    target.icon_share = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", LinearLayout.class);
    // Some field names differ from their ids: flAd is bound to fl_ad, and barLayout to appBar.
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'barLayout'", AppBarLayout.class);
    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumPlateFragment target = this.target;
    // Reached on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no reference to
    // these views after unbinding.
    target.tv_forum_name = null;
    target.toolbar = null;
    target.rl_finish = null;
    target.imv_filter = null;
    target.imv_collect = null;
    target.rl_toolbar = null;
    target.iv_publish = null;
    target.aml_layout = null;
    target.iv_forward = null;
    target.rv_content = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.srf_refresh = null;
    target.icon_share = null;
    target.flAd = null;
    target.barLayout = null;
    target.mainTabBar = null;
  }
}
