/*
 * Receives the result of an account-switch login. Every outcome dismisses the adapter's spinner.
 * On success it calls AppSettingsManager.logout and then posts SwitchSuccessRunnable onto the
 * row's view. On failure it posts a toast only if the error text is non-empty.
 */
package net.duohuo.magapp.binyangba.activity.Setting.adapter;

import app.util.AccountManager;
import app.util.AppSettingsManager;

import app.util.StringUtils;

public class SwitchCallback implements AccountManager.LoginResultListener {

    public final ChooseAccountClickListener listener;

    public SwitchCallback(ChooseAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSmsRequired() {
        listener.adapter.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        listener.adapter.progressDialog.dismiss();
        AppSettingsManager.getInstance().logout();
        // Posting through the row's view runs the adapter update on that view's UI thread queue.
        listener.holder.getConvertView().post(new SwitchSuccessRunnable(this));
    }

    @Override
    public void onFailure(String error) {
        listener.adapter.progressDialog.dismiss();
        if (!StringUtils.isEmpty(error)) {
            listener.holder.getConvertView().post(new SwitchFailRunnable(this, error));
        }
    }

}
