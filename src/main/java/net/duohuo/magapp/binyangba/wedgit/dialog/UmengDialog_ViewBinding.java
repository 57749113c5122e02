/*
 * Binds the title, content and two button views of the two-button dialog to its fields, and clears
 * them on unbind. UmengDialog's constructor binds before its click listeners and text setters
 * touch these fields.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class UmengDialog_ViewBinding implements Unbinder {
    public UmengDialog target;

    @UiThread
    public UmengDialog_ViewBinding(UmengDialog umengDialog, View view) {
        this.target = umengDialog;
        // Each required lookup throws if the id is absent from the view or holds another view
        // type.
        umengDialog.dialog_title = Utils.findRequiredViewAsType(view, R.id.dialog_title, "field 'dialog_title'", TextView.class);
        umengDialog.dialog_content = Utils.findRequiredViewAsType(view, R.id.dialog_content, "field 'dialog_content'", TextView.class);
        umengDialog.btnCancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        umengDialog.btnSure = Utils.findRequiredViewAsType(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        UmengDialog umengDialog = this.target;
        // Clearing target first marks the binding as released, so any later unbind call reaches
        // the exception.
        if (umengDialog != null) {
            this.target = null;
            umengDialog.dialog_title = null;
            umengDialog.dialog_content = null;
            umengDialog.btnCancel = null;
            umengDialog.btnSure = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
