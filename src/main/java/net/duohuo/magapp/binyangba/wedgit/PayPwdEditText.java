/*
 * Pay-password input that stacks a number-only EditText under a row of boxes in a RelativeLayout.
 * The EditText holds the digits but shows nothing; the boxes show one dot per digit. Every edit
 * runs refresh, which redraws the dots and calls the listener once for each distinct full-length
 * value. initStyle must run first: before it, pwdLength is 0 and there are no boxes, so nothing is
 * shown or reported.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Pay-password field: a row of boxes, one per digit, each showing a dot once its digit is typed.
 * The digits live in an inner (invisible) EditText; once it holds as many digits as the boxes,
 * the OnTextFinishListener gets the password.
 */
public class PayPwdEditText extends RelativeLayout {
    private final EditText editText;
    private final LinearLayout boxes;
    /**
     * Starts empty, so a refresh before initStyle loops zero times.
     */
    private TextView[] boxViews = new TextView[0];
    private int pwdLength;
    private OnTextFinishListener onTextFinishListener;
    /**
     * Last value passed to the listener; null whenever the text is not full length.
     */
    private String reported;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setCursorVisible(false);
        editText.setBackground(null);
        // Colour 0 is fully transparent, so the typed digits never show; only the dots do.
        editText.setTextColor(0);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        // Added second, the boxes draw above the EditText and receive the taps.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        boxes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Focus alone does not always raise the keyboard, so it is requested
                    // explicitly.
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after programmatic setText as well as typing.
                refresh();
            }
        });
    }

    /**
     * Draws pwdLength boxes on bgResId, divided by lines splitLineWidth dp wide of colour
     * splitLineColorRes, their dots of colour pwdColorRes and size pwdSize sp.
     */
    public void initStyle(int bgResId, int pwdLength, float splitLineWidth, int splitLineColorRes, int pwdColorRes, int pwdSize) {
        this.pwdLength = pwdLength;
        // Digits beyond pwdLength are dropped at input.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // Calling initStyle again replaces the earlier boxes and lines.
        boxes.removeAllViews();
        boxes.setBackgroundResource(bgResId);
        boxViews = new TextView[pwdLength];
        // At least one pixel, so 0.5dp at density 1 still draws a 1px line.
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth, getResources().getDisplayMetrics()));
        for (int i = 0; i < pwdLength; i++) {
            // Lines go only between boxes: 6 boxes get 5 lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(ContextCompat.getColor(getContext(), splitLineColorRes));
                boxes.addView(line, new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(ContextCompat.getColor(getContext(), pwdColorRes));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            // Boxes share equally the width left after the fixed-width lines.
            boxes.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            boxViews[i] = box;
        }
        // Shows the current text in the new boxes and may report it if it is already full length.
        refresh();
    }

    public EditText getEditText() {
        return editText;
    }

    /** Redraws the dots from the inner text; reports the password once all digits are in. */
    public void refresh() {
        String text = editText.getText().toString();
        for (int i = 0; i < boxViews.length; i++) {
            // Box i gets a dot when the text is longer than i; "123" with 6 boxes dots the first
            // three.
            boxViews[i].setText(i < text.length() ? "\u25CF" : "");
        }
        if (pwdLength > 0 && text.length() == pwdLength) {
            // Typing the last digit reports once; deleting a digit clears reported, so retyping
            // even the same password reports again.
            if (!text.equals(reported)) {
                reported = text;
                if (onTextFinishListener != null) {
                    onTextFinishListener.onTextFinish(text);
                }
            }
        } else {
            reported = null;
        }
    }

    public void clearText() {
        // setText fires the watcher, which already refreshes; the second refresh sees the same
        // empty text.
        editText.setText("");
        refresh();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    public interface OnTextFinishListener {
        void onTextFinish(String password);
    }
}
