/*
 * Shows a message strip and hides it again SHOW_MILLIS later through a Runnable posted on the view
 * itself. show and showEmptyResource do exactly what showWarning does.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A warning line over a form (empty field, bad input): shown with its text, hidden again after a
 * few seconds.
 */
public class WarningView extends TextView {
    /**
     * Delay in milliseconds before a shown warning hides itself.
     */
    public static final long SHOW_MILLIS = 2000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public WarningView(Context context) {
        this(context, null);
    }

    public WarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFFF6E6E);
        setVisibility(View.GONE);
    }

    public void showWarning(String text) {
        setText(text);
        setVisibility(View.VISIBLE);
        // Removes the hide still pending from an earlier warning, so a second warning within the 2
        // seconds gets its full time instead of vanishing early.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MILLIS);
    }

    public void show(String text) {
        showWarning(text);
    }

    public void showEmptyResource(String text) {
        showWarning(text);
    }
}
