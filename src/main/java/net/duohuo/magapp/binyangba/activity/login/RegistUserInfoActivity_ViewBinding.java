/*
 * Binds the registration profile screen's views into fields of RegistUserInfoActivity and routes
 * clicks on ten views to that activity's single onClick method, then undoes both in unbind. The
 * constructor looks up each view by id under source, and ButterKnife's Utils fails at once if a
 * required view is missing or has the wrong type. Clickable views are also kept in this class's
 * own fields, so unbind can still detach their listeners after the activity's fields are cleared.
 * The constructor must run before unbind, and unbind may run only once, because a second call
 * throws.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class RegistUserInfoActivity_ViewBinding implements Unbinder {

  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  public RegistUserInfoActivity target;

  /**
   * This and the following nine View fields keep each view that got a click listener, so unbind
   * can remove the listener without going through the activity.
   */
  public View maleIconView;

  public View femaleIconView;

  public View femaleLabelView;

  public View maleLabelView;

  public View baomiIconView;

  public View baomiLabelView;

  public View nextButtonView;

  public View serviceView;

  /**
   * rl_finish and tv_privacy have no field on the activity, so finishView and privacyView are the
   * only references unbind can use to detach their listeners.
   */
  public View finishView;

  public View privacyView;

  @UiThread
  public RegistUserInfoActivity_ViewBinding(RegistUserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one step and is used for views that get no
    // listener.
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameEditText'", android.widget.EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEditText'", android.widget.EditText.class);
    target.mWarningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'mWarningView'", net.duohuo.magapp.binyangba.wedgit.WarningView.class);
    // Reused for each clickable view, so each listener is attached to the view fetched just before
    // it.
    View view;
    // Lookup and cast are split for clickable views because the same uncast View is also needed
    // for the listener and for the field kept here.
    view = Utils.findRequiredView(source, R.id.icon_regist_male, "field 'icon_regist_male' and method 'onClick'");
    target.icon_regist_male = Utils.castView(view, R.id.icon_regist_male, "field 'icon_regist_male'", android.widget.ImageView.class);
    maleIconView = view;
    // ButterKnife's debouncing listener drops a click that arrives while another debounced click
    // is still being handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same target.onClick, so the activity has to tell the
        // views apart by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_regist_female, "field 'icon_regist_female' and method 'onClick'");
    target.icon_regist_female = Utils.castView(view, R.id.icon_regist_female, "field 'icon_regist_female'", android.widget.ImageView.class);
    femaleIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female_label, "field 'tv_female_label' and method 'onClick'");
    target.tv_female_label = Utils.castView(view, R.id.tv_female_label, "field 'tv_female_label'", android.widget.TextView.class);
    femaleLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_male_label, "field 'tv_male_label' and method 'onClick'");
    target.tv_male_label = Utils.castView(view, R.id.tv_male_label, "field 'tv_male_label'", android.widget.TextView.class);
    maleLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id carries a _userinfo suffix that the activity field lacks; the field name
    // appears only in error messages.
    view = Utils.findRequiredView(source, R.id.icon_regist_baomi_userinfo, "field 'icon_regist_baomi' and method 'onClick'");
    target.icon_regist_baomi = Utils.castView(view, R.id.icon_regist_baomi_userinfo, "field 'icon_regist_baomi'", android.widget.ImageView.class);
    baomiIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baomi_label_userinfo, "field 'tv_baomi_label' and method 'onClick'");
    target.tv_baomi_label = Utils.castView(view, R.id.tv_baomi_label_userinfo, "field 'tv_baomi_label'", android.widget.TextView.class);
    baomiLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_check and imv_check are bound as fields only, with no click listener here.
    target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", android.widget.RelativeLayout.class);
    target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", android.widget.ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    // The layout must use VariableStateButton for btn_next, or castView fails when the binding is
    // built.
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_check = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'et_check'", android.widget.EditText.class);
    // Dividers stay plain View objects, so no cast is done and no type check applies.
    target.v_username_divider = Utils.findRequiredView(source, R.id.v_username_divider, "field 'v_username_divider'");
    target.v_password_divider = Utils.findRequiredView(source, R.id.v_password_divider, "field 'v_password_divider'");
    target.v_check_divider = Utils.findRequiredView(source, R.id.v_check_divider, "field 'v_check_divider'");
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", android.widget.TextView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_tiaokuan = Utils.findRequiredViewAsType(source, R.id.ll_tiaokuan, "field 'll_tiaokuan'", android.widget.LinearLayout.class);
    // Bound for its click only; the activity holds no reference to this view.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    privacyView = view;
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
    // Copies the target into a local first, so the activity's fields can be cleared after the
    // guard has nulled this.target.
    RegistUserInfoActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of a layout that is being
    // discarded.
    target.mUsernameEditText = null;
    target.mPasswordEditText = null;
    target.mWarningView = null;
    target.icon_regist_male = null;
    target.icon_regist_female = null;
    target.tv_female_label = null;
    target.tv_male_label = null;
    target.icon_regist_baomi = null;
    target.tv_baomi_label = null;
    target.rl_check = null;
    target.imv_check = null;
    target.btn_next = null;
    target.et_check = null;
    target.v_username_divider = null;
    target.v_password_divider = null;
    target.v_check_divider = null;
    target.tv_service = null;
    target.ll_tiaokuan = null;

    // Removing listeners matters because each anonymous listener captures the activity, so a view
    // that outlived the binding would otherwise keep the activity reachable.
    maleIconView.setOnClickListener(null);
    maleIconView = null;
    femaleIconView.setOnClickListener(null);
    femaleIconView = null;
    femaleLabelView.setOnClickListener(null);
    femaleLabelView = null;
    maleLabelView.setOnClickListener(null);
    maleLabelView = null;
    baomiIconView.setOnClickListener(null);
    baomiIconView = null;
    baomiLabelView.setOnClickListener(null);
    baomiLabelView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
