/*
 * Connects ThirdLoginBindPhoneActivity's view fields to its layout by id and routes clicks on six
 * views to the activity's onClick. The clickable views are also kept in fields here, so unbind can
 * detach their listeners after nulling the activity's fields. The constructor must run before the
 * activity touches any bound field, and unbind may run only once.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.WarningView;

public class ThirdLoginBindPhoneActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind and checked there to reject a second call.
     */
    public ThirdLoginBindPhoneActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners; nothing else here
     * reads them.
     */
    public View countryNameView;
    public View getMessageView;
    public View nextView;
    public View bindAccountView;
    public View serviceView;
    public View privacyView;

    @UiThread
    public ThirdLoginBindPhoneActivity_ViewBinding(final ThirdLoginBindPhoneActivity target, View source) {

        this.target = target;

        View view;
        // The description names both the field and the method, so a missing id reports both in the
        // thrown exception.
        view = Utils.findRequiredView(source, R.id.tv_country_name, "field 'tvCountryName' and method 'onClick'");
        // castView checks the found view against TextView and fails with the field name if the
        // type differs.
        target.tvCountryName = Utils.castView(view, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
        countryNameView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
        // so rapid taps reach onClick once. All six listeners call the same onClick, which must
        // tell the views apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCheck = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'etCheck'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_message, "field 'tvGetMessage' and method 'onClick'");
        target.tvGetMessage = Utils.castView(view, R.id.tv_get_message, "field 'tvGetMessage'", TextView.class);
        getMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
        target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
        target.etChecksms = Utils.findRequiredViewAsType(source, R.id.et_check_sms, "field 'etChecksms'", EditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", VariableStateButton.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_account, "field 'tvBindAccount' and method 'onClick'");
        target.tvBindAccount = Utils.castView(view, R.id.tv_bind_account, "field 'tvBindAccount'", TextView.class);
        bindAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.rlCountry = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
        target.countryDivider = Utils.findRequiredView(source, R.id.country_divider, "field 'countryDivider'");
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
        target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // On this activity the field is named warningView, although the layout id is warningview.
        target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
        target.v_phone_divider = Utils.findRequiredView(source, R.id.v_phone_divider, "field 'v_phone_divider'");
        target.v_check_divider = Utils.findRequiredView(source, R.id.v_check_divider, "field 'v_check_divider'");
        target.v_sms_divider = Utils.findRequiredView(source, R.id.v_sms_divider, "field 'v_sms_divider'");
        target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
        // tv_privacy gets a click binding but no field, so the activity reaches this view only
        // through the View passed to onClick.
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ThirdLoginBindPhoneActivity target = this.target;
        // A second unbind throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any repeated call fails at the guard above.
        this.target = null;

        // Only the activity's fields are nulled here; the views stay in the layout with their
        // listeners until the block below.
        target.tvCountryName = null;
        target.etPhone = null;
        target.etCheck = null;
        target.tvGetMessage = null;
        target.rl_check = null;
        target.imv_check = null;
        target.etChecksms = null;
        target.tvPhone = null;
        target.btnNext = null;
        target.tvBindAccount = null;
        target.rlFinish = null;
        target.rlCountry = null;
        target.countryDivider = null;
        target.tvService = null;
        target.warningView = null;
        target.v_phone_divider = null;
        target.v_check_divider = null;
        target.v_sms_divider = null;
        target.tvSmsCode = null;

        // Removing each listener drops the anonymous class that captured target, so the views no
        // longer reach the activity through it. The saved view is then nulled as well.
        countryNameView.setOnClickListener(null);
        countryNameView = null;
        getMessageView.setOnClickListener(null);
        getMessageView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        bindAccountView.setOnClickListener(null);
        bindAccountView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
