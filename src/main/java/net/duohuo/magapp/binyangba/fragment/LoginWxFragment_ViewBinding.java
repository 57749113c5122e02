/*
 * Binds LoginWxFragment's views by id and routes clicks on the privacy and finish views through
 * debounced listeners to its onClick; unbind reverses this once. The login, more and service views
 * are only looked up here, because the fragment attaches their listeners itself in initView.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;

import pl.droidsonroids.gif.GifImageView;

/**
 * 登录选择Fragment的视图绑定
 */
public class LoginWxFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released, and any further
   * unbind throws.
   */
  public LoginWxFragment target;

  /**
   * Held only so unbind can detach the listeners; finishView has no matching fragment field.
   */
  public View privacyView;

  public View finishView;

  @UiThread
  public LoginWxFragment_ViewBinding(final LoginWxFragment target, View source) {
    this.target = target;

    View view;
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", VariableStateButton.class);
    target.tvLoginMore = Utils.findRequiredViewAsType(source, R.id.tv_login_more, "field 'tvLoginMore'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    // Found untyped first so that one View serves the field cast, the stored reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.givBg = Utils.findRequiredViewAsType(source, R.id.giv_bg, "field 'givBg'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWxFragment target = this.target;
    // Clearing the field before nulling the views makes a repeated call fail here rather than
    // touch already-released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.tvLoginMore = null;
    target.tvService = null;
    target.tvPrivacy = null;
    target.givBg = null;

    // Detaching the listeners drops the anonymous classes that hold target, so the views stop
    // referencing the fragment.
    privacyView.setOnClickListener(null);
    privacyView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
