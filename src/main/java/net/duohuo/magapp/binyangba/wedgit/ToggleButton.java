/*
 * Holds one on/off flag and draws it as a rounded track with a white knob at the matching end,
 * redrawing on every change. Every setter funnels into the private setToggle, which calls the
 * listener only when asked to. A tap (through toggle) and setChecked with notify set to true tell
 * the listener; every other setter is silent. There is no transition between the two states.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch: tapping toggles it on and off and tells the listener; turnOn/turnOff and the other
 * setters change it from code.
 */
public class ToggleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public interface OnToggleChanged {
        void onToggleChanged(boolean on);
    }

    /**
     * Adds nothing to OnToggleChanged; either type can be passed to setOnToggleChanged.
     */
    public interface OnToggleChangedListener extends OnToggleChanged {
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        // Unlike the public setters below, this notifies the listener, so every tap reaches it.
        setToggle(!toggleOn, true);
    }

    /** Sets the state without telling the listener. */
    public void setToggle(boolean on) {
        setToggle(on, false);
    }

    private void setToggle(boolean on, boolean notify) {
        toggleOn = on;
        // The flag is set before the listener runs, so isToggleOn inside the callback already
        // returns the new state.
        invalidate();
        if (notify && listener != null) {
            listener.onToggleChanged(on);
        }
    }

    /** Switches on; the listeners call it from inside onToggleChanged, so it does not tell them again. */
    public void toggleOn() {
        setToggle(true, false);
    }

    /** Switches off, without telling the listener (see toggleOn). */
    public void toggleOff() {
        setToggle(false, false);
    }

    /** Switches on without telling the listener. */
    public void setToggleOn() {
        setToggle(true, false);
    }

    /** Switches off without telling the listener. */
    public void setToggleOff() {
        setToggle(false, false);
    }

    /** Switches on without telling the listener; the view draws its end state at once. */
    public void setToggleOn(boolean animate) {
        setToggleOn();
    }

    /**
     * Like setToggleOn(boolean): it switches off silently, and the view shows the end state
     * whatever animate holds.
     */
    public void setToggleOff(boolean animate) {
        setToggleOff();
    }

    /**
     * Silent, the same as setToggleOn; turnOff below mirrors it.
     */
    public void turnOn() {
        setToggleOn();
    }

    public void turnOff() {
        setToggleOff();
    }

    public void setChecked(boolean checked, boolean notify) {
        setToggle(checked, notify);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? 0xFF4CD964 : 0xFFE5E5E5);
        // A corner radius of half the height makes both ends of the track semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's radius is 2 px less than half the height, which leaves a 2 px rim. Its centre
        // sits half a height in from the left end when off, or the right end when on; in a 60×30
        // view it has radius 13 at x = 15 or x = 45.
        float r = h / 2 - 2;
        canvas.drawCircle(toggleOn ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
