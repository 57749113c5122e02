/*
 * Butter Knife binding for ClassifyListActivity. The constructor looks up fifteen required views
 * in source and assigns them to the activity's fields, and unbind nulls the same fields so the
 * activity no longer holds them. The object keeps its target until unbind, which can succeed only
 * once.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.samluys.filtertab.FilterTabView;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;

public class ClassifyListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  public ClassifyListActivity target;

  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", QFSwipeRefreshLayout.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.rl_publish = Utils.findRequiredViewAsType(source, R.id.rl_publish, "field 'rl_publish'", RelativeLayout.class);
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
    target.ftv_filter = Utils.findRequiredViewAsType(source, R.id.ftv_filter, "field 'ftv_filter'", FilterTabView.class);
    // ll_result_tips is looked up as a RelativeLayout, so the layout's view with this id must be
    // one.
    target.ll_result_tips = Utils.findRequiredViewAsType(source, R.id.ll_result_tips, "field 'll_result_tips'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_change_classify = Utils.findRequiredViewAsType(source, R.id.tv_change_classify, "field 'tv_change_classify'", TextView.class);
    target.fl_search = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'fl_search'", FrameLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // v_divide is only looked up as a View, with no type check.
    target.v_divide = Utils.findRequiredView(source, R.id.v_divide, "field 'v_divide'");
    target.iv_publish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'iv_publish'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyListActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are nulled.
    this.target = null;

    target.toolbar = null;
    target.rl_finish = null;
    target.rv_content = null;
    target.srf_refresh = null;
    target.tv_toolbar_title = null;
    target.rl_publish = null;
    target.rv_category = null;
    target.ftv_filter = null;
    target.ll_result_tips = null;
    target.tv_content = null;
    target.tv_change_classify = null;
    target.fl_search = null;
    target.tv_search = null;
    target.v_divide = null;
    target.iv_publish = null;
  }
}
