// Stand-in for the guide-highlight library's shape (third-party, not on Maven Central).
package widget.guide.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** The hole cut in the guide's dimmed layer around a highlighted view: a rounded rectangle. */
public class HighlightShape {

    private static final float CORNER = 12f;

    public void draw(Canvas canvas, Paint paint, RectF rect) {
        canvas.drawRoundRect(rect, CORNER, CORNER, paint);
    }
}
