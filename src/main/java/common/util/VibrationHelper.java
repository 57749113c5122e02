/*
 * Fire-and-forget vibration that does nothing when there is no vibrator service or the device has
 * no vibrator hardware.
 */
package common.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short vibration as feedback, e.g. when a long press starts dragging an item.
 */
public class VibrationHelper {

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
