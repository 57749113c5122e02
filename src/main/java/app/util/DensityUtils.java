/*
 * Offers dp2px as another name for dpToPx, inherited from AppUtils.
 */
package app.util;

import android.content.Context;

/** Converts dp to pixels at the screen's density. */
public class DensityUtils extends AppUtils {

    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }
}
