/*
 * Wires AddGroupCheckActivity's views to its fields and sends clicks on the applicant name, reject
 * and agree views to its onClick. The constructor looks up each view in the given source view and
 * stores it on the target. The three clickable views are also kept here so that unbind can detach
 * their listeners. unbind clears every field and listener and may run only once per binding.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class AddGroupCheckActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterward, which is how a second unbind is detected.
     */
    public AddGroupCheckActivity target;

    /**
     * These references are kept only so unbind can remove their click listeners.
     */
    public View applyNameView;
    public View rejectView;
    public View agreeView;

    @UiThread
    public AddGroupCheckActivity_ViewBinding(final AddGroupCheckActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView throws if the id is absent from the layout; the description text names
        // the field and method that needed it.
        View view = Utils.findRequiredView(source, R.id.tv_apply_name, "field 'tv_apply_name' and method 'onClick'");
        target.tv_apply_name = Utils.castView(view, R.id.tv_apply_name, "field 'tv_apply_name'", TextView.class);
        applyNameView = view;
        // The debouncing listener drops a click that arrives too soon after another, so a quick
        // double tap opens only one dialog; all three views share target.onClick, which branches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
        target.tv_apply_reason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'tv_apply_reason'", TextView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);
        target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_reject, "field 'btn_reject' and method 'onClick'");
        target.btn_reject = Utils.castView(view, R.id.btn_reject, "field 'btn_reject'", TextView.class);
        rejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
        target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", TextView.class);
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_apply_result = Utils.findRequiredViewAsType(source, R.id.tv_apply_result, "field 'tv_apply_result'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGroupCheckActivity target = this.target;
        // A second call fails fast instead of nulling fields on an activity that was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tv_apply_name = null;
        target.tv_group_name = null;
        target.tv_apply_time = null;
        target.tv_apply_reason = null;
        target.btn_back = null;
        target.ll_check = null;
        target.btn_reject = null;
        target.btn_agree = null;
        target.tv_apply_result = null;

        // Listeners are removed from the kept views so the views no longer hold the activity
        // through the anonymous listeners.
        applyNameView.setOnClickListener(null);
        applyNameView = null;
        rejectView.setOnClickListener(null);
        rejectView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
