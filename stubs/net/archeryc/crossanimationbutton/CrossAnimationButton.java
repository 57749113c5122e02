// Stand-in for CrossAnimationButton: a "+" button that turns into "x" when clicked and back on the next click, telling its listener.
package net.archeryc.crossanimationbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CrossAnimationButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean opened;
    private CrossButtonStateChangeListener listener;

    public CrossAnimationButton(Context context) {
        this(context, null);
    }

    public CrossAnimationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(4);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                opened = !opened;
                setRotation(opened ? 45 : 0);
                if (listener != null) {
                    if (opened) {
                        listener.onChannelOpened();
                    } else {
                        listener.onChannelClosed();
                    }
                }
            }
        });
    }

    public void setCrossButtonStateChangeListener(CrossButtonStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.6f;
        canvas.drawLine(cx - r, cy, cx + r, cy, paint);
        canvas.drawLine(cx, cy - r, cx, cy + r, paint);
    }

    public interface CrossButtonStateChangeListener {
        void onChannelOpened();

        void onChannelClosed();
    }
}
