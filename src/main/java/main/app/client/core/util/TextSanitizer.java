/*
 * Builds a spannable copy of the given text in which every bracketed code found in
 * DisplayRules.getMapAll gets an ImageSpan of its drawable, sized from the EditText's text size.
 * The characters stay unchanged, so the text still reads back as typed. Codes with no mapping or
 * no drawable remain plain text.
 */
package main.app.client.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.quadalio.DisplayRules;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prepares typed text for an edit box: the emoji codes in it ("[s:879]") are shown as their
 * images, the text itself stays as typed.
 */
public class TextSanitizer {

    /**
     * Matches a bracket pair with no bracket inside: in "a[[x]]" it finds "[x]".
     */
    private static final Pattern EMOJI_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static SpannableStringBuilder linkifyEditText(Context context, EditText editText, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        // Icons are 1.3 times the text size: a 40 px text size gives 52 px squares.
        int size = (int) (editText.getTextSize() * 1.3f);
        Matcher matcher = EMOJI_CODE.matcher(builder);
        while (matcher.find()) {
            Integer resId = DisplayRules.getMapAll().get(matcher.group());
            if (resId == null) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            // setSpan only adds a span and never changes the text, so the matcher's offsets stay
            // valid as the loop continues.
            builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
