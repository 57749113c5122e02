/*
 * Connects each view field of GiftListActivity to its view in the layout by id, and clears them
 * again. The constructor looks up each id in source, checks it against the expected type and
 * stores it on target. unbind nulls the same fields and drops target, so it succeeds only once.
 */
package net.duohuo.magapp.binyangba.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class GiftListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and is null afterwards.
   */
  public GiftListActivity target;

  @UiThread
  public GiftListActivity_ViewBinding(GiftListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.rv_gift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rv_gift'", RecyclerView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_go_support = Utils.findRequiredViewAsType(source, R.id.ll_go_support, "field 'll_go_support'", LinearLayout.class);
    target.imv_vip = Utils.findRequiredViewAsType(source, R.id.imv_vip, "field 'imv_vip'", ImageView.class);
    target.tv_nologin_text = Utils.findRequiredViewAsType(source, R.id.tv_nologin_text, "field 'tv_nologin_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListActivity target = this.target;
    // A second unbind call finds target null and throws, so calls must not repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.rv_content = null;
    target.rv_gift = null;
    target.rl_finish = null;
    target.srf_refresh = null;
    target.tv_num = null;
    target.img_head = null;
    target.tv_name = null;
    target.tv_content = null;
    target.ll_go_support = null;
    target.imv_vip = null;
    target.tv_nologin_text = null;
  }
}
