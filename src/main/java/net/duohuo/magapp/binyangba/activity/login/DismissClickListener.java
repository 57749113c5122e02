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
        ThirdLoginBindPhoneActivity.getTipDialog(this.callback.activity).dismiss();
        if (!this.callback.imageVerifyAllowed) {
            this.callback.activity.getAllowOpenImageVerify_v5(ThirdLoginBindPhoneActivity.getImageVerifyParam(this.callback.activity));
            this.callback.activity.etChecksms.setText("");
            this.callback.activity.etCheck.setText("");
        }
    }
}
