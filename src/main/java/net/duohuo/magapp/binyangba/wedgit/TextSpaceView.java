/*
 * Widens the gaps between the characters of a TextView. It rebuilds the text with a no-break space
 * after every character except the last, then stretches or shrinks each inserted space with a
 * ScaleXSpan. The text as passed in is kept in the text field and returned by getText, while the
 * spaced, spanned copy goes to the superclass for display. setText and setSpacing both rebuild the
 * display through applySpacing.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextSpaceView extends TextView {

    /**
     * Text as last passed to setText, without the inserted spaces; while it is null, applySpacing
     * does nothing.
     */
    public CharSequence text;
    public float spacing = 0;

    public TextSpaceView(Context context) {
        super(context);
    }

    public TextSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 应用字间距
     */
    public final void applySpacing() {
        if (text == null) return;
        StringBuilder builder = new StringBuilder();
        // Interleaves a no-break space after each character but the last, so "abc" becomes a,
        // space, b, space, c: five characters with the spaces at odd indices 1 and 3.
        for (int a = 0; a < text.length(); a++) {
            builder.append(text.charAt(a));
            if (a + 1 < text.length()) {
                builder.append((char) 0x00A0);
            }
        }

        SpannableString finalText = new SpannableString(builder.toString());
        //每一个非特殊字符后空格用”scaleX-“的方式加大间距
        //最后一个字后不用加字距，所以从第一个字开始循环
        if (builder.toString().length() > 1)
            for (int b = 1; b < builder.toString().length(); b += 2) {
                // Spacing 0 gives a scale of 0.1, shrinking each space to a tenth of its width;
                // spacing 9 gives 1.0, its normal width; spacing 19 gives 2.0.
                final float p = (1.0f + spacing) / 10;
                finalText.setSpan(new ScaleXSpan(p), b, b + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        // Goes to super.setText, bypassing the override below, so the text field keeps the
        // unspaced text and applySpacing is not entered again.
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public float getSpacing() {
        return spacing;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applySpacing();
    }
}
