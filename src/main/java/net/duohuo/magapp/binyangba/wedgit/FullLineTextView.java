/*
 * Keeps the unbroken text in mText and displays a copy with explicit newlines, produced by
 * breakLines, which measures character by character against the width inside the padding. setMText
 * breaks the text at once, and onSizeChanged breaks it again after any width change.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that breaks its lines at any character once a line is full (TextView would break at
 * words and leave lines short); setMText sets it.
 */
public class FullLineTextView extends AppCompatTextView {
    /**
     * The source text, kept so each re-break starts from it rather than from text that already
     * holds inserted newlines.
     */
    private String mText = "";

    public FullLineTextView(Context context) {
        super(context);
    }

    public FullLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(String text) {
        mText = text == null ? "" : text;
        setText(breakLines(mText));
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // Posted, so setText runs after the layout pass that changed the size rather than
            // inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    setText(breakLines(mText));
                }
            });
        }
    }

    private String breakLines(String text) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0 and the text is returned as is; the later width change
        // breaks it again.
        if (available <= 0) {
            return text;
        }
        TextPaint paint = getPaint();
        StringBuilder out = new StringBuilder();
        float lineWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            float w = paint.measureText(String.valueOf(c));
            // A newline already in the text restarts the line count.
            if (c == '\n') {
                lineWidth = 0;
            } else if (lineWidth + w > available) {
                out.append('\n');
                lineWidth = 0;
            }
            out.append(c);
            if (c != '\n') {
                lineWidth += w;
            }
        }
        return out.toString();
    }
}
