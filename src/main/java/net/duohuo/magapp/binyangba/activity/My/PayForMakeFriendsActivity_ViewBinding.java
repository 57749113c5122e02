/*
 * Looks up seven views of a PayForMakeFriendsActivity by id inside a source view and stores each
 * in the matching public field of that activity, then clears those fields again on unbind. The
 * constructor must run on the UI thread after the layout is inflated, because each lookup needs
 * the view to exist. No click listeners are installed, so unbind only has fields to null. Unbind
 * may be called at most once per binding.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;

public class PayForMakeFriendsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; it becomes null once unbind has run, which is how a
     * second unbind is detected.
     */
    public PayForMakeFriendsActivity target;

    @UiThread
    public PayForMakeFriendsActivity_ViewBinding(PayForMakeFriendsActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, and the quoted string
        // names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);
        target.tv_no_pay_privileges = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_privileges, "field 'tv_no_pay_privileges'", TextView.class);
        target.tv_current_validity_time = Utils.findRequiredViewAsType(source, R.id.tv_current_validity_time, "field 'tv_current_validity_time'", TextView.class);
        target.rv_vip_price = Utils.findRequiredViewAsType(source, R.id.rv_vip_price, "field 'rv_vip_price'", CustomRecyclerView.class);
        target.rv_vip_detail = Utils.findRequiredViewAsType(source, R.id.rv_vip_detail, "field 'rv_vip_detail'", CustomRecyclerView.class);
        target.tv_privileges = Utils.findRequiredViewAsType(source, R.id.tv_privileges, "field 'tv_privileges'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayForMakeFriendsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a repeated call hits the check above and throws
        // instead of touching the activity again.
        this.target = null;

        target.toolbar = null;
        target.btn_back = null;
        target.tv_no_pay_privileges = null;
        target.tv_current_validity_time = null;
        target.rv_vip_price = null;
        target.rv_vip_detail = null;
        target.tv_privileges = null;
    }
}
