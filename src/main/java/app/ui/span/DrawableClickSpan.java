/*
 * Wraps a drawable as a centre-aligned image span. A drawable with no bounds yet gets its
 * intrinsic size, because an ImageSpan measures and draws by the drawable's bounds.
 */
package app.ui.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** A drawable shown inline in text (a tag or play icon), centred on the text line. */
public class DrawableClickSpan extends ImageSpan {

    public DrawableClickSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_CENTER);
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }
}
