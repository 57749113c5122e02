/*
 * Click handler for the expired-code notice from LoginCallback: it dismisses the dialog, posts a
 * ToggleItem event on the application bus, and finishes the registration activity held by the
 * callback.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.view.View;

import app.event.ToggleItem;
import app.home.factory.NoticeDialog;

import net.duohuo.magapp.binyangba.MyApplication;

public class RetryDismissListener implements View.OnClickListener {
    public final LoginCallback callback;
    public final NoticeDialog dialog;

    public RetryDismissListener(LoginCallback loginCallback, NoticeDialog dialog) {
        this.callback = loginCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MyApplication.getBus().post(new ToggleItem());
        callback.activity.finish();
    }
}
