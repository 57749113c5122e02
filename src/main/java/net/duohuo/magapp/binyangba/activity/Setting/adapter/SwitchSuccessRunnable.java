/*
 * Completes a successful switch on the UI thread: it marks the adapter as switched, shows a toast,
 * moves the check mark to the tapped row, and redraws the list.
 */
package net.duohuo.magapp.binyangba.activity.Setting.adapter;

import android.widget.Toast;

public class SwitchSuccessRunnable implements Runnable {
    public final SwitchCallback callback;

    public SwitchSuccessRunnable(SwitchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.adapter.switching = true;
        Toast.makeText(callback.listener.adapter.context, "已切换", Toast.LENGTH_SHORT).show();
        // Since selectedIndex now equals this position, later taps on the same row are ignored by
        // ChooseAccountClickListener.
        callback.listener.adapter.selectedIndex = callback.listener.position;
        callback.listener.adapter.notifyDataSetChanged();
    }

}
