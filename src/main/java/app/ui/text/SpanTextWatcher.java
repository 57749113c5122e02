/*
 * Works in two steps that share brokenSpan. beforeTextChanged spots a deletion that cuts only part
 * of an image or clickable span. afterTextChanged then removes that span and whatever of its text
 * survived. Only pure deletions are examined, and at most one span is handled per change.
 */
package app.ui.text;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;

/**
 * Keeps the rich parts of an edited text whole: deleting into an emoji image or a link removes
 * all of it, so no half of one is left behind.
 */
public class SpanTextWatcher implements TextWatcher {
    public Object brokenSpan;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        brokenSpan = null;
        // count > 0 with after == 0 means characters are removed and none inserted; replacements
        // are left alone.
        if (count > 0 && after == 0 && s instanceof Spannable) {
            Spannable text = (Spannable) s;
            for (Object span : text.getSpans(start, start + count, Object.class)) {
                if ((span instanceof ImageSpan || span instanceof ClickableSpan)
                        && (text.getSpanStart(span) < start || text.getSpanEnd(span) > start + count)) {
                    brokenSpan = span;
                    return;
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Object span = brokenSpan;
        brokenSpan = null;
        if (span == null) {
            return;
        }
        int start = s.getSpanStart(span);
        int end = s.getSpanEnd(span);
        // The span is removed and brokenSpan cleared before the delete, so the nested watcher
        // calls that the delete triggers find nothing left to handle.
        s.removeSpan(span);
        // After the first deletion the remaining range may be empty, and then nothing more is
        // deleted.
        if (start >= 0 && end > start) {
            s.delete(start, end);
        }
    }
}
