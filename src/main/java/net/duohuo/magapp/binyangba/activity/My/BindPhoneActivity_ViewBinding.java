/*
 * Wires the phone-binding screen's fields and its three clickable views to the activity, and each
 * lookup throws when an id is missing or has the wrong type. The send-SMS, bind and finish views
 * all forward clicks to the activity's single onClick through ButterKnife's debouncing listener.
 * They are kept in fields so that unbind can detach those listeners after nulling the activity's
 * view fields. Call unbind once; a second call throws.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  public BindPhoneActivity target;

  /**
   * These three views are kept only so unbind can remove the click listeners set in the
   * constructor.
   */
  public View bindButtonView;

  public View sendSmsView;

  public View finishView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_pic_code = Utils.findRequiredViewAsType(source, R.id.ll_pic_code, "field 'll_pic_code'", LinearLayout.class);
    target.edit_check = Utils.findRequiredViewAsType(source, R.id.edit_check, "field 'edit_check'", EditText.class);
    target.img_check = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'img_check'", ImageView.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'btn_send_sms' and method 'onClick'");
    target.btn_send_sms = Utils.castView(view, R.id.btn_send_sms, "field 'btn_send_sms'", Button.class);
    sendSmsView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this onClick, so the activity must tell them apart by
        // the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btn_bind' and method 'onClick'");
    target.btn_bind = Utils.castView(view, R.id.btn_bind, "field 'btn_bind'", Button.class);
    bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    // edit_sms_code is bound as a TextView, so the activity field only needs that type.
    target.edit_sms_code = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'edit_sms_code'", TextView.class);
    target.ll_change_pic = Utils.findRequiredViewAsType(source, R.id.ll_change_pic, "field 'll_change_pic'", LinearLayout.class);
    target.ll_manager = Utils.findRequiredViewAsType(source, R.id.ll_manager, "field 'll_manager'", LinearLayout.class);
    target.ll_national = Utils.findRequiredViewAsType(source, R.id.ll_national, "field 'll_national'", LinearLayout.class);
    target.tv_national = Utils.findRequiredViewAsType(source, R.id.tv_national, "field 'tv_national'", TextView.class);
    target.tv_phone_title = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tv_phone_title'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.divider_national = Utils.findRequiredView(source, R.id.divider_national, "field 'divider_national'");
    target.divider_phone = Utils.findRequiredView(source, R.id.divider_phone, "field 'divider_phone'");
    target.divider_pic_code = Utils.findRequiredView(source, R.id.divider_pic_code, "field 'divider_pic_code'");
    target.divider_sms_code = Utils.findRequiredView(source, R.id.divider_sms_code, "field 'divider_sms_code'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
    // btn_finish gets no activity field; only its click is bound, so finishView is the only
    // reference to it here.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast.
    this.target = null;

    target.toolbar = null;
    target.ll_pic_code = null;
    target.edit_check = null;
    target.img_check = null;
    target.btn_send_sms = null;
    target.btn_bind = null;
    target.edit_phone = null;
    target.edit_sms_code = null;
    target.ll_change_pic = null;
    target.ll_manager = null;
    target.ll_national = null;
    target.tv_national = null;
    target.tv_phone_title = null;
    target.line = null;
    target.divider_national = null;
    target.divider_phone = null;
    target.divider_pic_code = null;
    target.divider_sms_code = null;
    target.tvTitle = null;
    target.tvVerifyCode = null;
    target.tvManager = null;

    // Listeners are removed last; each anonymous listener captures the activity, so leaving them
    // would keep it reachable from the views.
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
