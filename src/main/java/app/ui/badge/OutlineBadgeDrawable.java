/*
 * Builds outlined badges whose text and 1px outline share one color. The color is parsed from a
 * hex string without '#' and falls back to black when the string is empty. The arrowMode variants
 * pass that value through, so a positive value adds the arrow.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.Color;

import app.util.StringUtils;

public class OutlineBadgeDrawable extends BadgeDrawable {

    public OutlineBadgeDrawable(Context context, String text, String colorHexString) {
        this(context, text,
                StringUtils.isEmpty(colorHexString) ? Color.BLACK : Color.parseColor("#" + colorHexString),
                StringUtils.isEmpty(colorHexString) ? Color.BLACK : Color.parseColor("#" + colorHexString), false
        );
    }

    /**
     * Only the outline color changes; the text keeps the color it was built with.
     */
    public void setTextWithHexColor(String text, String colorHexString) {
        setTextAndColor(text,
                StringUtils.isEmpty(colorHexString) ? Color.BLACK : Color.parseColor("#" + colorHexString)
        );
    }

    /**
     * The int-color constructors pass isFill through unchanged, so the outline style holds only
     * when false is passed.
     */
    public OutlineBadgeDrawable(Context context, String text, int textColor, int backgroundColor, boolean isFill) {
        super(context, text, textColor, backgroundColor, isFill);
    }

    public OutlineBadgeDrawable(Context context, int arrowMode, String text, String colorHexString) {
        this(context, arrowMode, text,
                StringUtils.isEmpty(colorHexString) ? Color.BLACK : Color.parseColor("#" + colorHexString),
                StringUtils.isEmpty(colorHexString) ? Color.BLACK : Color.parseColor("#" + colorHexString), false
        );
    }

    public OutlineBadgeDrawable(Context context, int arrowMode, String text, int textColor, int backgroundColor, boolean isFill) {
        super(context, arrowMode, text, textColor, backgroundColor, isFill);
    }
}
