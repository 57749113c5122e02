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
import android.widget.ImageButton;

/** A round button: a circle in its normal or pressed colour with its icon on top. */
public class FloatingActionButton extends ImageButton {

    private final CircleDrawable circle = new CircleDrawable();
    private int circleSize;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleSize = Math.round(56 * getResources().getDisplayMetrics().density);
        setBackground(circle);
        setPadding(0, 0, 0, 0);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /** Diameter in px used when the layout leaves the size open (wrap_content). */
    public void setCircleSize(int size) {
        circleSize = size;
        requestLayout();
    }

    /** true: the icon is scaled to fill the button; false: drawn at most at its own size. */
    public void setIconFill(boolean fill) {
        setScaleType(fill ? ScaleType.FIT_CENTER : ScaleType.CENTER_INSIDE);
    }

    public void setIconDrawable(Drawable icon) {
        setImageDrawable(icon);
    }

    public void setColorNormal(int color) {
        circle.normal = color;
        circle.invalidateSelf();
    }

    public void setColorPressed(int color) {
        circle.pressed = color;
        circle.invalidateSelf();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures to the circle alone; the library's button adds room around it for its shadow.
        setMeasuredDimension(resolveSize(circleSize, widthMeasureSpec), resolveSize(circleSize, heightMeasureSpec));
    }

    /** The largest circle that fits the bounds, centred, in the colour of the current state. */
    private static final class CircleDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int normal = 0xff33b5e5;
        int pressed = 0xff0099cc;
        boolean isPressed;

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            paint.setColor(isPressed ? pressed : normal);
            // No shadow is drawn here, unlike the library's button.
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
        }

        @Override
        public boolean isStateful() {
            return true;
        }

        @Override
        protected boolean onStateChange(int[] state) {
            boolean now = false;
            for (int s : state) {
                now |= s == android.R.attr.state_pressed;
            }
            if (now == isPressed) {
                return false;
            }
            isPressed = now;
            invalidateSelf();
            return true;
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
