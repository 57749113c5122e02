/*
 * Binds ApplyAddGroupActivity's views and routes its two button clicks for ButterKnife. The
 * constructor fills the activity's view fields from the source view and fails if any required id
 * is absent. It installs debounced click listeners on the back and commit buttons that call the
 * activity's onClick. unbind reverses this once, clearing the fields and detaching both listeners.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;

public class ApplyAddGroupActivity_ViewBinding implements Unbinder {
  public ApplyAddGroupActivity target;

  /**
   * Kept so unbind can remove the listener from the back view after the activity's field is
   * nulled.
   */
  public View viewBtnBack;

  public View viewBtnCommit;

  @UiThread
  public ApplyAddGroupActivity_ViewBinding(final ApplyAddGroupActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message thrown when the view is missing or
    // of the wrong type.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a double tap on
    // commit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", VariableStateButton.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAddGroupActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the instance counts as unbound from this point.
    this.target = null;

    target.tv_tips = null;
    target.toolbar = null;
    target.btn_back = null;
    target.btn_commit = null;
    target.et_reason = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
