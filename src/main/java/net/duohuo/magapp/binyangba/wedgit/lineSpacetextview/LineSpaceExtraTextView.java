/*
 * A text view that tells SpaceExtraProvider callers how much line spacing sits below the text of
 * its last visible line when the view is cut off at that line. getSpaceExtra recomputes the value
 * on every call from the current layout.
 */
package net.duohuo.magapp.binyangba.wedgit.lineSpacetextview;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.spacing.SpaceExtraProvider;

public class LineSpaceExtraTextView extends AppCompatTextView implements SpaceExtraProvider {
    public static final String TAG = LineSpaceExtraTextView.class.getSimpleName();
    public Rect visibleLineBounds = new Rect();
    public Rect lastLineBounds = new Rect();

    public LineSpaceExtraTextView(Context context) {
        this(context, null);
    }

    public LineSpaceExtraTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 0 when there are no lines, since visibleLastLine is then -1. It also returns 0 when
     * the measured height differs from the layout height minus the part taken by lines past
     * maxLines. Otherwise it returns the gap from that line's bottom to its baseline plus the font
     * descent.
     */
    public int computeExtraSpace() {
        int extraSpace = 0;
        int visibleLastLine = Math.min(getMaxLines(), getLineCount()) - 1;
        int lastLine = getLineCount() - 1;
        if (visibleLastLine >= 0) {
            Layout layout = getLayout();
            // getLineCount is 0 until a layout exists, so getLayout() is non-null here.
            // getLineBounds returns the baseline and fills a rect that is reused across calls.
            int baseLine = getLineBounds(visibleLastLine, visibleLineBounds);
            getLineBounds(lastLine, lastLineBounds);
            int maxHeight = getMeasuredHeight();
            int totalHeight = getLayout().getHeight();
            if (maxHeight == (totalHeight - (lastLineBounds.bottom - visibleLineBounds.bottom))) {
                int base = baseLine + layout.getPaint().getFontMetricsInt().descent;
                extraSpace = visibleLineBounds.bottom - base;
            }
        }

        String space = "extra space:" + extraSpace;
        return extraSpace;
    }

    @Override
    public int getSpaceExtra() {
        return computeExtraSpace();
    }
}
