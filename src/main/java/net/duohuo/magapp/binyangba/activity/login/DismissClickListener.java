/*
 * Handles the confirm button of the dialog shown by PhoneCheckCallback. It clears the phone field
 * and closes the dialog. When image verification was not allowed, it requests it again with the
 * activity's sessKey and empties both code fields.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final PhoneCheckCallback callback;

    public DismissClickListener(PhoneCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.callback.activity.etPhone.setText("");
        this.callback.activity.twoButtonDialog.dismiss();
        if (!this.callback.imageVerifyAllowed) {
            this.callback.activity.getAllowOpenImageVerify_v5(this.callback.activity.sessKey);
            this.callback.activity.etChecksms.setText("");
            this.callback.activity.etCheck.setText("");
        }
    }
}
