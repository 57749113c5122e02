/*
 * Butter Knife binder that fills the three view fields of AuthenticatedFragment, including the
 * empty-state text view, by id from the source view, and nulls them on unbind.
 * findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class AuthenticatedFragment_ViewBinding implements Unbinder {
  public AuthenticatedFragment target;

  @UiThread
  public AuthenticatedFragment_ViewBinding(AuthenticatedFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // This field is the one extra compared with the other auth list's binder; lazyLoad writes the
    // empty text into it.
    target.text_loadingview_empty = Utils.findRequiredViewAsType(source, R.id.text_loadingview_empty, "field 'text_loadingview_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticatedFragment target = this.target;
    // unbind nulls target first, so a second call throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.ll_empty = null;
    target.text_loadingview_empty = null;
  }
}
