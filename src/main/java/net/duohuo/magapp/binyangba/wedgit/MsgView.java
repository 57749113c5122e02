/*
 * Text view styled as a pill-shaped badge: centred white 10sp text with 4dp side padding on a
 * GradientDrawable that it keeps for its whole life. Colour changes tint that same drawable
 * instead of replacing the background. setMsgCount and showMsgCount both write the capped count as
 * text.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round badge with a count ("99+" above 99) on a background colour set by setBackgroundColor.
 */
public class MsgView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xffffffff);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        // The radius is far larger than any badge height, so both ends are fully rounded whatever
        // the size.
        background.setCornerRadius(1000);
        setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The override keeps the rounded shape; View's own version would install a plain
        // rectangular colour background.
        background.setColor(color);
        setBackground(background);
    }

    public void setMsgCount(int count) {
        // 99 shows "99" and 100 shows "99+"; zero and negative counts are shown as they are.
        setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public void showMsgCount(int count) {
        setMsgCount(count);
    }
}
