/*
 * Shows the failure message from a switch as a short toast, using the adapter's context.
 */
package net.duohuo.magapp.binyangba.activity.Setting.adapter;

import android.widget.Toast;

public class SwitchFailRunnable implements Runnable {

    public final SwitchCallback callback;
    public final String message;

    public SwitchFailRunnable(SwitchCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(callback.listener.adapter.context, message, Toast.LENGTH_SHORT).show();
    }
}
