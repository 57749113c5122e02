/*
 * Binds FilterTypeFragment's single text view by id and throws if the view is missing or the wrong
 * type. unbind clears it and fails if called a second time.
 */
package net.duohuo.magapp.binyangba.fragment.forum;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class FilterTypeFragment_ViewBinding implements Unbinder {
  public FilterTypeFragment target;

  @UiThread
  public FilterTypeFragment_ViewBinding(FilterTypeFragment target, View source) {
    this.target = target;

    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterTypeFragment target = this.target;
    // The target is set to null on the first unbind, so a repeat call throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
  }
}
