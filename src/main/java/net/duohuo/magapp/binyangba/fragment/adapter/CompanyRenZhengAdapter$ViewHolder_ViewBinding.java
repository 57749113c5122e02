/*
 * Looks up the two views of a CompanyRenZhengAdapter row by id and stores them on its holder;
 * unbind clears both fields and the held target.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class CompanyRenZhengAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CompanyRenZhengAdapter.ViewHolder target;

  @UiThread
  public CompanyRenZhengAdapter$ViewHolder_ViewBinding(CompanyRenZhengAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view is not of the given type, so a layout change
    // breaks the holder when it is created.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyRenZhengAdapter.ViewHolder target = this.target;
    // The target field doubles as the bound flag: a second unbind finds null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_name = null;
    target.rv_content = null;
  }
}
