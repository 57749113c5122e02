// Stand-in for the floating-action-button library (com.getbase), with the members this app calls.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * An add button (id fab_expand_menu_button) at the bottom; a tap on it expands or collapses the
 * added buttons, which stand in a column above it, spaced by the button spacing.
 */
public class FloatingActionsMenu extends ViewGroup {

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private final FloatingActionButton addButton;
    private int buttonSpacing;
    private boolean expanded;
    private OnFloatingActionsMenuUpdateListener listener;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonSpacing = Math.round(16 * getResources().getDisplayMetrics().density);
        addButton = new FloatingActionButton(context);
        // Without an app resource of that name the button gets no id here, while the library
        // always defines this id.
        int id = getResources().getIdentifier("fab_expand_menu_button", "id", context.getPackageName());
        if (id != 0) {
            addButton.setId(id);
        }
        addButton.setImageDrawable(new PlusDrawable());
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        addView(addButton, generateDefaultLayoutParams());
    }

    public void setAddButtonColorNormal(int color) {
        addButton.setColorNormal(color);
    }

    public void setAddButtonColorPressed(int color) {
        addButton.setColorPressed(color);
    }

    public void setButtonSpacing(int spacing) {
        buttonSpacing = spacing;
        requestLayout();
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    /** Adds a button at the top of the column, shown only while the menu is expanded. */
    public void addButton(FloatingActionButton button) {
        button.setVisibility(expanded ? VISIBLE : INVISIBLE);
        addView(button, generateDefaultLayoutParams());
    }

    public void collapse() {
        setExpanded(false);
    }

    /**
     * Private here; the library's expand() is public.
     */
    private void expand() {
        setExpanded(true);
    }

    private void setExpanded(boolean expand) {
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        for (int i = 1; i < getChildCount(); i++) {
            // The buttons show and hide at once, and the plus turns at once, where the library
            // slides, fades and rotates them with animations.
            getChildAt(i).setVisibility(expand ? VISIBLE : INVISIBLE);
        }
        // the plus turns into a cross while the menu is open
        addButton.setRotation(expand ? 45 : 0);
        if (listener != null) {
            if (expand) {
                listener.onMenuExpanded();
            } else {
                listener.onMenuCollapsed();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // sized to hold the whole column, expanded or not, so the add button never moves
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            width = Math.max(width, child.getMeasuredWidth());
            height += child.getMeasuredHeight() + (i > 0 ? buttonSpacing : 0);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int bottom = b - t;
        // Always stacks the column upward from the bottom; the library can also expand down, left
        // or right.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(centerX - w / 2, bottom - h, centerX - w / 2 + w, bottom);
            bottom -= h + buttonSpacing;
        }
    }

    /** White plus on the add button. */
    private static final class PlusDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float half = Math.min(b.width(), b.height()) / 6f;
            float thick = Math.max(1f, half / 5f);
            paint.setColor(0xffffffff);
            canvas.drawRect(cx - half, cy - thick, cx + half, cy + thick, paint);
            canvas.drawRect(cx - thick, cy - half, cx + thick, cy + half, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
