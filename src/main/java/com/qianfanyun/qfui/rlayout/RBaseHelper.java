/*
 * Owns one GradientDrawable per view and gives it to that view as its background; every call
 * returns the helper for chaining.
 */
package com.qianfanyun.qfui.rlayout;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Rounded background of the R* views; setBackgroundColorNormal recolours it. */
public class RBaseHelper {
    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    public RBaseHelper(View view) {
        this.view = view;
    }

    public RBaseHelper setCornerRadius(float radius) {
        background.setCornerRadius(radius);
        return this;
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        background.setColor(color);
        // The drawable reaches the view only here, so a corner radius set earlier takes effect
        // once a colour has been set.
        view.setBackground(background);
        return this;
    }
}
