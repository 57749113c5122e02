/*
 * Edits an EditText for an emoji keyboard. Insertion replaces the current selection with the
 * emoji's label text, which carries an ImageSpan so the label draws as a picture. Deletion looks
 * for such a span ending at the cursor before falling back to a normal backspace key event. The
 * label text stays in the field, so the string read back holds plain labels. insert, input and
 * delete simply forward to the two main methods.
 */
package app.emoji.helper;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.label.CodeLabel;

/**
 * Types an emoji into an edit text: its label (e.g. "[smile]") goes in at the cursor, shown as the
 * emoji's image; delete removes a whole emoji label before the cursor, else one character.
 */
public class EmojiInputHelper {

    public static void insertEmoji(EditText editText, CodeLabel emoji) {
        if (editText == null || emoji == null) {
            return;
        }
        String label = emoji.getLabel();
        SpannableString text = new SpannableString(label);
        // The code is a drawable resource id; if it resolves to nothing, the label goes in as
        // plain text with no image.
        Drawable drawable = ContextCompat.getDrawable(editText.getContext(), emoji.getCode());
        if (drawable != null) {
            // The image is a square 1.3 times the text size in pixels, so 40 px text gives a 52 px
            // image.
            int size = (int) (editText.getTextSize() * 1.3f);
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Editable editable = editText.getText();
        // Selection indices are -1 when there is no selection, and clamping then inserts at the
        // start; min and max also handle a selection made backwards.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    public static void deleteEmoji(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        int cursor = editText.getSelectionStart();
        // Only a collapsed cursor past the start is checked; with a range selected, the key events
        // below delete the range.
        if (cursor > 0 && cursor == editText.getSelectionEnd()) {
            ImageSpan[] spans = editable.getSpans(cursor - 1, cursor, ImageSpan.class);
            for (ImageSpan span : spans) {
                // A span that covers the previous character but ends elsewhere is skipped, so only
                // an emoji ending exactly at the cursor is removed whole.
                if (editable.getSpanEnd(span) == cursor) {
                    editable.delete(editable.getSpanStart(span), cursor);
                    return;
                }
            }
        }
        // A down event then an up event behave like a real backspace press, so the field's own key
        // handling deletes one character or the selection.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public static void insert(EditText editText, CodeLabel emoji) {
        insertEmoji(editText, emoji);
    }

    public static void input(EditText editText, CodeLabel emoji) {
        insertEmoji(editText, emoji);
    }

    public static void delete(EditText editText) {
        deleteEmoji(editText);
    }
}
