/*
 * Connects SetNewPasswordActivity's view fields to the views in its layout by id and clears them
 * again on unbind. The constructor fills every field at once. unbind nulls the same fields and can
 * run only once per binding.
 */
package net.duohuo.magapp.binyangba.activity.login;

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

public class SetNewPasswordActivity_ViewBinding implements Unbinder {

    /**
     * Held so unbind knows which activity to clear; null means the bindings were already cleared.
     */
    public SetNewPasswordActivity target;

    @UiThread
    public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target, View source) {

        this.target = target;

        // findRequiredView throws an exception naming the field when the id is not found under
        // source. A layout that drops any of these ids therefore breaks construction.
        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        target.tvConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'tvConfirmPassword'", TextView.class);
        target.btnSetPassword = Utils.findRequiredViewAsType(source, R.id.btn_set_password, "field 'btnSetPassword'", VariableStateButton.class);
        // The dividers are plain Views, so no type check or cast is needed.
        target.dividerPassword = Utils.findRequiredView(source, R.id.divider_password, "field 'dividerPassword'");
        target.dividerConfirmPassword = Utils.findRequiredView(source, R.id.divider_confirm_password, "field 'dividerConfirmPassword'");
        target.warningview = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningview'", WarningView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SetNewPasswordActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call hits the guard above.
        this.target = null;

        target.rlFinish = null;
        target.tvPassword = null;
        target.etPassword = null;
        target.etConfirmPassword = null;
        target.tvConfirmPassword = null;
        target.btnSetPassword = null;
        target.dividerPassword = null;
        target.dividerConfirmPassword = null;
        target.warningview = null;
    }
}
