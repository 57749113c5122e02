/*
 * Turns message text into spans. The first getSmiledText finds each bracketed token and covers it
 * with an ImageSpan where DisplayRules maps it to a drawable. The second does the same, then marks
 * each web address Patterns.WEB_URL finds with a URLSpan and a colour span, and enables link
 * movement on the view if any address was found.
 */
package net.duohuo.magapp.binyangba.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quadalio.DisplayRules;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text of chat messages as shown in the lists: the emoji codes in it ("[s:879]", DisplayRules) show
 * as their images; with a view and a colour, the web addresses in it become links of that colour
 * that open on a tap.
 */
public class SmileUtils {
    /**
     * Matches a bracketed run with no brackets inside, so in "[[a]" only "[a]" is matched.
     */
    private static final Pattern EMOJI_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static SpannableStringBuilder getSmiledText(Context context, CharSequence text) {
        // Null text gives an empty builder rather than an exception.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher matcher = EMOJI_CODE.matcher(builder);
        while (matcher.find()) {
            Integer resId = DisplayRules.getMapAll().get(matcher.group());
            // Tokens missing from the map stay as plain text.
            if (resId != null) {
                builder.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static SpannableStringBuilder getSmiledText(Context context, CharSequence text, TextView textView, int linkColorRes) {
        SpannableStringBuilder builder = getSmiledText(context, text);
        Matcher matcher = Patterns.WEB_URL.matcher(builder);
        boolean found = false;
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            builder.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, linkColorRes)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        // Link movement is set only when a link was found, so views holding plain text keep their
        // own movement method.
        if (found && textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return builder;
    }
}
