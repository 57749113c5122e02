/*
 * Button whose background is a rounded GradientDrawable in the theme's main colour or a styled
 * colour, dimmed while pressed and while not clickable. The constructor reads the corner radius,
 * the colour and two alpha fractions from styled attributes, clamps the fractions to 0 to 1 and
 * calls applyStyle. setClickable switches between normal and disabled alpha. onTouchEvent switches
 * to pressed alpha, but only while the clickable flag is set.
 */
package net.duohuo.magapp.binyangba.wedgit.Button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

public class VariableStateButton extends AppCompatButton {
    public GradientDrawable gradientDrawable = new  GradientDrawable();
    public int cornerRadius;
    public int disabledAlpha;
    public int pressedAlpha;
    public int normalAlpha;
    public int bgColor;
    public int mainColor;
    public boolean clickable;

    public VariableStateButton(Context context) {
        this(context, null);
    }

    public VariableStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VariableStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainColor = ConfigHelper.getColorMainInt(context);
        // Indexes into the VariableStateButton styleable array: 0 is the corner radius (default 4
        // dp), 1 the background colour (default main colour), 2 the pressed alpha and 3 the
        // disabled alpha.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VariableStateButton);
        bgColor = ta.getColor(1, mainColor);
        cornerRadius = ta.getDimensionPixelSize(0, AppUtils.dpToPx(context, 4.0F));
        float disabledAlphaF = ta.getFloat(3, 0.6f);
        float pressedAlphaF = ta.getFloat(2, 0.6f);
        //限制alpha的值，不能小于0 也不能大于1
        if (disabledAlphaF < 0)
            disabledAlphaF = 0;
        if (disabledAlphaF > 1)
            disabledAlphaF = 1;
        if (pressedAlphaF < 0)
            pressedAlphaF = 0;
        if (pressedAlphaF > 1)
            pressedAlphaF = 1;
        // The fractions become 0 to 255 drawable alpha; the default 0.6 gives (int) 153.0 = 153.
        disabledAlpha = (int) ((255 * disabledAlphaF));
        pressedAlpha = (int) ((255 * pressedAlphaF));
        normalAlpha = 255;
        applyStyle();
    }

    /**
     * Writes the colour and radius into the shared drawable and sets it as the background; called
     * from the constructor and setBgColor.
     */
    public final void applyStyle() {
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        setBackground(gradientDrawable);
        setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move show the pressed alpha, and any other action, such as up or cancel,
        // restores the normal alpha; the event reaches the superclass either way.
        if (clickable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                gradientDrawable.setAlpha(pressedAlpha);
            } else {
                gradientDrawable.setAlpha(normalAlpha);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        applyStyle();
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        // If the superclass constructor calls this, field initializers have not run yet, so
        // gradientDrawable is still null and only the flag and the super call take effect.
        if (gradientDrawable != null) {
            if (clickable) {
                gradientDrawable.setAlpha(normalAlpha);
            } else {
                gradientDrawable.setAlpha(disabledAlpha);
            }
        }
        super.setClickable(clickable);
    }

}
