/*
 * Connects a SearchHistoryAdapter.MyViewHolder to the keyword text, delete icon and row container
 * inside one history row. Each lookup requires the id to exist and the view to match the field
 * type, so a mismatched layout throws when the holder is created. unbind clears all three fields
 * and the stored target. It is valid once; a repeat call throws IllegalStateException.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import net.duohuo.magapp.binyangba.R;

// Generated code from Butter Knife. Do not modify!
public class SearchHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public SearchHistoryAdapter.MyViewHolder target;

  @UiThread
  public SearchHistoryAdapter$MyViewHolder_ViewBinding(SearchHistoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tx_keyword = Utils.findRequiredViewAsType(source, R.id.search_history_tx, "field 'tx_keyword'", TextView.class);
    target.btn_del = Utils.findRequiredViewAsType(source, R.id.search_history_img_del, "field 'btn_del'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_keyword = null;
    target.btn_del = null;
    target.container = null;
  }
}
