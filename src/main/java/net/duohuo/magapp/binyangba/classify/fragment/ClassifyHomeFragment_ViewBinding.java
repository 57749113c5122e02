/*
 * Binds ClassifyHomeFragment's views with Butter Knife: the constructor looks up each required
 * view by id in source, casts it and stores it in the fragment's fields, and wires the publish
 * button to the fragment's onClick. unbind reverses this by nulling those fields and removing the
 * click listener.
 */
package net.duohuo.magapp.binyangba.classify.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;

public class ClassifyHomeFragment_ViewBinding implements Unbinder {
  public ClassifyHomeFragment target;

  public View publishView;

  @UiThread
  public ClassifyHomeFragment_ViewBinding(final ClassifyHomeFragment target, View source) {
    this.target = target;

    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", QFSwipeRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.v_divide = Utils.findRequiredView(source, R.id.v_divide, "field 'v_divide'");
    target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_f_publish, "field 'iv_f_publish' and method 'onClick'");
    target.iv_f_publish = Utils.castView(view, R.id.iv_f_publish, "field 'iv_f_publish'", FloatingActionButton.class);
    // publishView keeps the button so unbind can still remove its listener after the fragment's
    // field is nulled.
    publishView = view;
    // Clicks pass through Butter Knife's debouncing listener before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyHomeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srf_refresh = null;
    target.rv_content = null;
    target.v_divide = null;
    target.v_status_bar = null;
    target.iv_f_publish = null;
    target.mainTabBar = null;

    publishView.setOnClickListener(null);
    publishView = null;
  }
}
