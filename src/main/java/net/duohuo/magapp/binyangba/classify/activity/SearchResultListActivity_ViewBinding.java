/*
 * Connects SearchResultListActivity's view fields to the views inside a given root view, and
 * releases them again. The constructor looks up each required view by id and type and stores it in
 * the matching field of the target activity. unbind forgets the target first and then nulls the
 * same nine fields, so a second unbind fails rather than touching the activity again.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.samluys.filtertab.FilterTabView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class SearchResultListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Its null state is how a repeated unbind is
   * detected.
   */
  public SearchResultListActivity target;

  @UiThread
  public SearchResultListActivity_ViewBinding(SearchResultListActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the field in the
    // message, when the id is missing from source or the view has another type. A layout lacking
    // any of these views therefore fails here.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
    target.ftv_filter = Utils.findRequiredViewAsType(source, R.id.ftv_filter, "field 'ftv_filter'", FilterTabView.class);
    target.ll_result_tips = Utils.findRequiredViewAsType(source, R.id.ll_result_tips, "field 'll_result_tips'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_change_classify = Utils.findRequiredViewAsType(source, R.id.tv_change_classify, "field 'tv_change_classify'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultListActivity target = this.target;
    // The check comes before any field is cleared, so a second call throws without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first. The fields below are then cleared through the local copy.
    this.target = null;

    target.rv_content = null;
    target.ll_back = null;
    target.tv_search = null;
    target.rv_category = null;
    target.ftv_filter = null;
    target.ll_result_tips = null;
    target.tv_content = null;
    target.tv_change_classify = null;
    target.iv_arrow = null;
  }
}
