/*
 * Builds a filled badge with white text on a background given as a hex string without '#'. An
 * empty string falls back to black, and Color.parseColor throws IllegalArgumentException for
 * malformed hex.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.Color;

import app.util.StringUtils;

public class FilledBadgeDrawable extends BadgeDrawable {

    public FilledBadgeDrawable(Context context, String text, String colorHexString) {
        this(context, text, Color.WHITE,
                StringUtils.isEmpty(colorHexString) ? Color.BLACK : Color.parseColor("#" + colorHexString), true
        );
    }

    /**
     * Only the background changes; the text stays white.
     */
    public void setTextWithHexColor(String text, String colorHexString) {
        setTextAndColor(text,
                StringUtils.isEmpty(colorHexString) ? Color.BLACK : Color.parseColor("#" + colorHexString)
        );
    }

    public FilledBadgeDrawable(Context context, String text, int textColor, int backgroundColor, boolean isFill) {
        super(context, text, textColor, backgroundColor, isFill);
    }
}
