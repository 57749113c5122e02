/*
 * Forwards a click to onSafeClick only when more than 1000 ms have passed since the last forwarded
 * click. Ignored clicks do not reset the timer.
 */
package app.ui.tab;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - mLastClickTime > 1000) {
            mLastClickTime = currentTime;
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
