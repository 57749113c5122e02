/*
 * Wires the views of a pay-password screen into fields of a NewSetPayPwdActivity and later clears
 * them again. The constructor looks up eleven views by id inside the given root view and stores
 * each in the matching target field. unbind drops the target reference and nulls those same
 * fields, so the two calls pair up: bind once, unbind once.
 */
package net.duohuo.magapp.binyangba.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.WarningView;

public class NewSetPayPwdActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; it is null afterwards, which is how unbind detects
     * a second call.
     */
    public NewSetPayPwdActivity target;

    @UiThread
    public NewSetPayPwdActivity_ViewBinding(NewSetPayPwdActivity target, View source) {
        this.target = target;

        // Each lookup is a required one: the string names the field in the error raised when the
        // id is missing from source or has the wrong type, so a layout lacking any of these ids
        // fails here, not later.
        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        target.tvConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'tvConfirmPassword'", TextView.class);
        target.btnSetPassword = Utils.findRequiredViewAsType(source, R.id.btn_set_password, "field 'btnSetPassword'", VariableStateButton.class);
        // The two dividers are kept as plain View, so no type check is made for them.
        target.dividerPassword = Utils.findRequiredView(source, R.id.divider_password, "field 'dividerPassword'");
        target.dividerConfirmPassword = Utils.findRequiredView(source, R.id.divider_confirm_password, "field 'dividerConfirmPassword'");
        target.warningview = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningview'", WarningView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSetPayPwdActivity target = this.target;
        // A second unbind call fails at once instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code reading these fields gets null.
        target.rlFinish = null;
        target.tvPassword = null;
        target.etPassword = null;
        target.etConfirmPassword = null;
        target.tvConfirmPassword = null;
        target.btnSetPassword = null;
        target.dividerPassword = null;
        target.dividerConfirmPassword = null;
        target.warningview = null;
        target.title = null;
        target.des = null;
    }
}
