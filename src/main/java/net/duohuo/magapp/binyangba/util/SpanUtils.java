/*
 * Builds styled text one piece at a time. append records where its piece starts in the shared
 * builder. Each set* call spans from that start to the current end, so a style applies only to the
 * last piece and must follow its append. create returns that same builder, which goes on changing
 * if more is appended.
 */
package net.duohuo.magapp.binyangba.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds styled text piece by piece: append(text) adds a piece, and the set* calls that follow
 * style that last piece; create() returns the text.
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int pieceStart;

    public SpanUtils() {
    }

    /** A builder for a text view; a click span makes the view's links clickable. */
    public static SpanUtils with(TextView textView) {
        SpanUtils spanUtils = new SpanUtils();
        if (textView != null) {
            // The movement method is set at once, whether or not a click span is added later; the
            // view is not otherwise kept.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return spanUtils;
    }

    public SpanUtils append(CharSequence text) {
        pieceStart = builder.length();
        // Null text is appended as the four letters null, and it still counts as a piece for the
        // styles that follow.
        builder.append(text == null ? "null" : text);
        return this;
    }

    private SpanUtils style(Object span) {
        // Exclusive at both ends, so text appended later does not pick up this style.
        builder.setSpan(span, pieceStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return style(new ForegroundColorSpan(color));
    }

    /** Size of the last piece, in dp when isDp, else in px. */
    public SpanUtils setFontSize(int size, boolean isDp) {
        return style(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        return style(span);
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
