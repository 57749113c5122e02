/*
 * AppCompat text view that creates its RBaseHelper at construction; callers reach it through
 * getHelper to round and colour the background.
 */
package com.qianfanyun.qfui.rlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text view with a rounded background that its helper colours. */
public class RTextView extends AppCompatTextView {
    private final RBaseHelper helper;

    public RTextView(Context context) {
        // Delegating keeps helper creation in one constructor, so every instance has a helper; the
        // attributes go only to the superclass.
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RBaseHelper(this);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
