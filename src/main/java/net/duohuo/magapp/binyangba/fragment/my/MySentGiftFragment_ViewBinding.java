/*
 * Fills the three view fields of MySentGiftFragment from the inflated view, looking each one up by
 * id, and clears them again on unbind. findRequiredViewAsType fails if a view is missing or has a
 * different type. unbind nulls the fields and the target, so a second call throws
 * IllegalStateException.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MySentGiftFragment_ViewBinding implements Unbinder {
  public MySentGiftFragment target;

  @UiThread
  public MySentGiftFragment_ViewBinding(MySentGiftFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.rv_gift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rv_gift'", RecyclerView.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySentGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.rv_gift = null;
    target.srf_refresh = null;
  }
}
