/*
 * Binds and releases the ten views of the statistics row holder. The constructor looks up each
 * view in source by its resource id and stores it in the matching field of target. unbind clears
 * those fields so the holder no longer references the views. ButterKnife.bind in the holder's
 * constructor reaches this class, so the lookups run once per inflated row.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.RollingNumberTextView;

public class ClassifyStatisticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public ClassifyStatisticsAdapter.ViewHolder target;

  @UiThread
  public ClassifyStatisticsAdapter$ViewHolder_ViewBinding(ClassifyStatisticsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // requested class, so the layout must contain all ten ids with these types; the quoted string
    // names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rntv_flow = Utils.findRequiredViewAsType(source, R.id.rntv_flow, "field 'rntv_flow'", RollingNumberTextView.class);
    target.tv_separator = Utils.findRequiredViewAsType(source, R.id.tv_separator, "field 'tv_separator'", TextView.class);
    target.rntv_publish = Utils.findRequiredViewAsType(source, R.id.rntv_publish, "field 'rntv_publish'", RollingNumberTextView.class);
    target.tv_publish_label = Utils.findRequiredViewAsType(source, R.id.tv_publish_label, "field 'tv_publish_label'", TextView.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.sdv_icon = Utils.findRequiredViewAsType(source, R.id.sdv_icon, "field 'sdv_icon'", ImageView.class);
    target.tv_separator1 = Utils.findRequiredViewAsType(source, R.id.tv_separator1, "field 'tv_separator1'", TextView.class);
    target.rntv_share = Utils.findRequiredViewAsType(source, R.id.rntv_share, "field 'rntv_share'", RollingNumberTextView.class);
    target.tv_share_label = Utils.findRequiredViewAsType(source, R.id.tv_share_label, "field 'tv_share_label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyStatisticsAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rntv_flow = null;
    target.tv_separator = null;
    target.rntv_publish = null;
    target.tv_publish_label = null;
    target.tv_label = null;
    target.sdv_icon = null;
    target.tv_separator1 = null;
    target.rntv_share = null;
    target.tv_share_label = null;
  }
}
