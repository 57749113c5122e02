/*
 * Draws the label one character at a time and spreads the leftover width equally between the
 * characters, so the first starts at the left padding and the last ends at the right padding. Only
 * text passed to setAlingText takes this path, and a label shorter than two characters uses the
 * default drawing.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Label that spreads its characters evenly across its width (both ends aligned), so labels of
 * different lengths line up in a form. setAlingText sets the label.
 */
public class ScatterAlignTextView extends AppCompatTextView {
    private String alignText = "";

    public ScatterAlignTextView(Context context) {
        super(context);
    }

    public ScatterAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlingText(String text) {
        alignText = text == null ? "" : text;
        setText(alignText);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (alignText.length() < 2) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float textWidth = paint.measureText(alignText);
        // The leftover width is split over length − 1 gaps: 100 px free, 40 px of text and 4
        // characters give 20 px per gap. The gap is never negative, so a label that is too long
        // runs past the right edge.
        float gap = Math.max(0f, (available - textWidth) / (alignText.length() - 1));
        // Centres the font's ascent-to-descent box in the padded height; subtracting ascent, which
        // is negative, moves from the top of the box down to the baseline.
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()
                - (paint.descent() - paint.ascent())) / 2f - paint.ascent();
        float x = getPaddingLeft();
        for (int i = 0; i < alignText.length(); i++) {
            String c = String.valueOf(alignText.charAt(i));
            canvas.drawText(c, x, baseline, paint);
            x += paint.measureText(c) + gap;
        }
    }
}
