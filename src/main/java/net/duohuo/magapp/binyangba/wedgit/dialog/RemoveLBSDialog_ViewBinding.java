/*
 * Wires the removal dialog's confirm button into its btnSure field and releases it again. The
 * constructor finds the button by id in the inflated view. unbind clears both the target and the
 * button, and it can run only once: a second call throws.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class RemoveLBSDialog_ViewBinding implements Unbinder {
    public RemoveLBSDialog target;

    @UiThread
    public RemoveLBSDialog_ViewBinding(RemoveLBSDialog removeLBSDialog, View view) {
        this.target = removeLBSDialog;
        removeLBSDialog.btnSure = Utils.findRequiredViewAsType(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RemoveLBSDialog removeLBSDialog = this.target;
        if (removeLBSDialog != null) {
            this.target = null;
            removeLBSDialog.btnSure = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
