/*
 * Binds the account deletion page's toolbar and delete button fields to views in the given source,
 * and unbind clears them again. Each lookup throws if its id is missing or the view has the wrong
 * type, and a second unbind throws.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class AccountLogoutActivity_ViewBinding implements Unbinder {
    public AccountLogoutActivity target;

    @UiThread
    public AccountLogoutActivity_ViewBinding(AccountLogoutActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_logout, "field 'toolbar'", Toolbar.class);
        target.btn_logout = Utils.findRequiredViewAsType(source, R.id.applyBtn_logout, "field 'btn_logout'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountLogoutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so any later unbind hits the check
        // above.
        this.target = null;

        target.toolbar = null;
        target.btn_logout = null;
    }
}
