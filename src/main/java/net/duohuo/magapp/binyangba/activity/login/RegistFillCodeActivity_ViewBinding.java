/*
 * Connects RegistFillCodeActivity to its layout: the constructor finds each view by id under
 * source, stores it in the activity's fields, and routes clicks on tv_time, regist_commit and
 * rl_finish to the activity's onClick, which tells them apart by view id. The three clickable
 * views are also kept in this object so unbind can detach their listeners later.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class RegistFillCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the bindings as
     * released.
     */
    public RegistFillCodeActivity target;

    public View viewTvTime;
    public View viewRegistCommit;
    /**
     * rl_finish has no activity field, so this is the only reference kept to it, used to remove
     * its listener in unbind.
     */
    public View viewRlFinish;

    @UiThread
    public RegistFillCodeActivity_ViewBinding(final RegistFillCodeActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception when the id is missing or the view has another type; the quoted
        // text names the field in that error.
        target.et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'et_sms_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
        target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
        viewTvTime = view;
        // Repeated clicks that arrive too quickly are filtered out before they reach
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.regist_commit, "field 'regist_commit' and method 'onClick'");
        target.regist_commit = Utils.castView(view, R.id.regist_commit, "field 'regist_commit'", net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton.class);
        viewRegistCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mWarningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'mWarningView'", net.duohuo.magapp.binyangba.wedgit.WarningView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        viewRlFinish = view;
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
        RegistFillCodeActivity target = this.target;
        // A second call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_sms_code = null;
        target.tv_time = null;
        target.regist_commit = null;
        target.mWarningView = null;
        target.tv_phone = null;

        // Removing the listeners drops the views' references to the activity held through the
        // anonymous listeners.
        viewTvTime.setOnClickListener(null);
        viewTvTime = null;
        viewRegistCommit.setOnClickListener(null);
        viewRegistCommit = null;
        viewRlFinish.setOnClickListener(null);
        viewRlFinish = null;
    }
}
