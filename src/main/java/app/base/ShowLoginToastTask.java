/*
 * Runnable that AffairResultTask posts for code 5; it shows the parent's message as a centred
 * toast using the custom toast_login layout.
 */
package app.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppContext;

import net.duohuo.magapp.binyangba.R;

public class ShowLoginToastTask implements Runnable {
    public final AffairResultTask affairResultTask;

    public ShowLoginToastTask(AffairResultTask affairResultTask) {
        this.affairResultTask = affairResultTask;
    }

    @Override
    public void run() {
        Activity activity = AppContext.getActivity();
        Toast toast = Toast.makeText(activity, affairResultTask.message, Toast.LENGTH_SHORT);
        // setView replaces the default toast view, so the text must be set again on toastTv below.
        toast.setView(LayoutInflater.from(activity).inflate(R.layout.toast_login, null, false));
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView toastTv = toast.getView().findViewById(R.id.toastTv);
        toastTv.setText(affairResultTask.message);
        toast.show();
    }
}
