/*
 * Binds the signature screen. It stores the EditText and Button in the activity's fields and
 * routes clicks on btn_save and rl_finish to the activity's onClick. It keeps both clicked views
 * so unbind can detach their listeners and null the fields; unbind may run only once.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class SignatureActivity_ViewBinding implements Unbinder {

    public SignatureActivity activity;
    public View btnSaveView;
    public View rlFinishView;

    @UiThread
    public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
        this.activity = target;

        target.edit_signature = Utils.findRequiredViewAsType(source, R.id.edit_signature, "field 'edit_signature'", EditText.class);
        // Looked up as a plain View first, because the same view is both cast into the btn_save
        // field and given a click listener.
        View view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
        target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rl_finish has no field in the activity, so this binding holds the only reference to it,
        // for use in unbind.
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        rlFinishView = view;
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
        SignatureActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        target.edit_signature = null;
        target.btn_save = null;
        // Removing the listeners stops clicks made after unbind from calling onClick on the
        // released activity.
        this.btnSaveView.setOnClickListener(null);
        this.btnSaveView = null;
        this.rlFinishView.setOnClickListener(null);
        this.rlFinishView = null;
    }
}
