/*
 * EditText that registers a SpanTextWatcher on its own text from each constructor, so the watcher
 * sees every edit from the start.
 */
package net.duohuo.magapp.binyangba.wedgit.EditText;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.text.SpanTextWatcher;

/**
 * 富文本显示EditText
 */

public class SpanEditText extends AppCompatEditText {
    public SpanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addSpanWatcher();
    }

    public SpanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addSpanWatcher();
    }

    /**
     * Each call adds one more watcher; each constructor calls it once.
     */
    public final void addSpanWatcher() {
        addTextChangedListener(new SpanTextWatcher());
    }
}
