/*
 * Checks that SpanEditText removes a whole image span when a deletion cuts into it, while a
 * deletion outside any span removes only the chosen characters.
 */
package net.duohuo.magapp.binyangba.wedgit.EditText;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Deleting into an emoji removes the whole emoji; plain text is deleted as typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpanEditTextTest {
    @Test
    public void deletingIntoAnEmojiRemovesAllOfIt() {
        SpanEditText editText = new SpanEditText(Robolectric.buildActivity(android.app.Activity.class).get(),
                Robolectric.buildAttributeSet().build());
        editText.setText("hi[smile]!");
        ColorDrawable drawable = new ColorDrawable();
        drawable.setBounds(0, 0, 10, 10);
        // "[smile]" occupies indices 2 to 8, so the span runs from 2 up to 9, exclusive at both
        // ends.
        editText.getText().setSpan(new ImageSpan(drawable), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Removing only the "]" at index 8 cuts into the span, so the whole range 2 to 9 goes,
        // leaving "hi!".
        editText.getText().delete(8, 9);
        assertEquals("hi!", editText.getText().toString());

        // No span covers index 0, so only the "h" is removed.
        editText.getText().delete(0, 1);
        assertEquals("i!", editText.getText().toString());
    }
}
