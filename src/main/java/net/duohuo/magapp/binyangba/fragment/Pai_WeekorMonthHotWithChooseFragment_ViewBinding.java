/*
 * Connects the hot-list fragment's two view fields to the views with ids recyclerView and
 * mainTabBar inside source, and sets them back to null on unbind. A missing view or one of the
 * wrong type makes the lookup fail; the string argument names the field in that error.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

public class Pai_WeekorMonthHotWithChooseFragment_ViewBinding implements Unbinder {
  public Pai_WeekorMonthHotWithChooseFragment target;

  @UiThread
  public Pai_WeekorMonthHotWithChooseFragment_ViewBinding(Pai_WeekorMonthHotWithChooseFragment target,
      View source) {
    this.target = target;

    target.qfPullRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'qfPullRefreshRecycleView'", QfPullRefreshRecycleView.class);
    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Pai_WeekorMonthHotWithChooseFragment target = this.target;
    // unbind works only once. target is cleared before the fields, so a second call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qfPullRefreshRecycleView = null;
    target.mainTabBar = null;
  }
}
