/*
 * Attaches DeclarationActivity's rl_finish, et_declaration and tv_count fields to views under
 * source and forwards rl_finish clicks to target.onClick through a debouncing listener.
 * rlFinishView is held separately so unbind can remove that listener after nulling the fields; a
 * second unbind throws.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class DeclarationActivity_ViewBinding implements Unbinder {
  public DeclarationActivity target;

  public View rlFinishView;

  @UiThread
  public DeclarationActivity_ViewBinding(final DeclarationActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a layout lacking rl_finish fails binding
    // with a description of both uses.
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
    target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", LinearLayout.class);
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.et_declaration = Utils.findRequiredViewAsType(source, R.id.et_declaration, "field 'et_declaration'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeclarationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.et_declaration = null;
    target.tv_count = null;

    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
  }
}
