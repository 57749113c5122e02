/*
 * Binds PswUpdateSuccessActivity's rlFinish and btnConfirm fields to the views with those ids,
 * looked up in the source view. unbind clears them for one use only.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;

public class PswUpdateSuccessActivity_ViewBinding implements Unbinder {
    public PswUpdateSuccessActivity target;

    @UiThread
    public PswUpdateSuccessActivity_ViewBinding(PswUpdateSuccessActivity target, View source) {
        this.target = target;

        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", VariableStateButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PswUpdateSuccessActivity target = this.target;
        // A second unbind call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlFinish = null;
        target.btnConfirm = null;
    }
}
