/*
 * Builds the bar in code as a horizontal row and routes each user action to two optional
 * listeners. Typing toggles the clear icon and reports the text. The keyboard's search action, or
 * Enter, hides the keyboard, shows the spinner and submits the text. The clear icon and the cancel
 * button both empty the box, and cancel also hides the keyboard. The spinner stays up until the
 * screen calls finishLoading, and back can close the screen only after setActivity has been
 * called.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

/**
 * Search bar: back arrow, search box with a clear icon and a busy spinner, and a cancel button.
 * Back goes back in the page's history while setSearchBack(true), else closes the activity;
 * the keyboard's search key searches; typing reports the text.
 */
public class SearchForumBar extends LinearLayout {
    private final ImageView backView;
    private final EditText editText;
    private final ImageView clearView;
    private final ProgressBar loadingView;
    private final TextView cancelView;
    private Activity activity;
    private boolean searchBack;
    private OnSearchListener onSearchListener;
    private OnSearchBackListener onSearchBackListener;

    public SearchForumBar(Context context) {
        this(context, null);
    }

    /**
     * Children are added in their left-to-right order: back, text box, spinner, clear icon,
     * cancel. The text box's weight of 1 gives it all the width the others leave.
     */
    public SearchForumBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(10);
        // Sets 10dp of padding on the sides and 5dp on the top and bottom.
        setPadding(pad, pad / 2, pad, pad / 2);
        backView = new ImageView(context);
        backView.setImageResource(R.mipmap.icon_arrow_left);
        addView(backView, new LayoutParams(dp(30), dp(30)));
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setHint(R.string.search);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(dp(18), dp(18)));
        clearView = new ImageView(context);
        clearView.setImageResource(R.mipmap.icon_btn_delete_normal);
        clearView.setVisibility(GONE);
        addView(clearView, new LayoutParams(dp(20), dp(20)));
        cancelView = new TextView(context);
        cancelView.setText(R.string.cancel);
        cancelView.setPadding(pad, 0, 0, 0);
        addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When searchBack is true but no back listener is set, this falls through to
                // finishing the activity; with neither set, the tap does nothing.
                if (searchBack && onSearchBackListener != null) {
                    onSearchBackListener.onBack();
                } else if (activity != null) {
                    activity.finish();
                }
            }
        });
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires afterTextChanged below, so onTextChange and onTextChanged report
                // an empty string before onClear runs.
                editText.setText("");
                if (onSearchListener != null) {
                    onSearchListener.onClear();
                }
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with clear, the listener sees the empty text before onCancel runs, and the
                // spinner is left as it was.
                editText.setText("");
                hideKeyboard();
                if (onSearchListener != null) {
                    onSearchListener.onCancel();
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && onSearchListener != null) {
                    onSearchListener.onSearchFocus();
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null when the action comes from the input method, so it is checked
                // before its key code is read; a key event carrying Enter also submits.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    // Returning true marks the action as handled.
                    return true;
                }
                return false;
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
                // The clear icon is visible only while the box holds text.
                clearView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (onSearchListener != null) {
                    // Both callbacks get the same string, so a listener can override either one.
                    onSearchListener.onTextChange(s.toString());
                    onSearchListener.onTextChanged(s.toString());
                }
            }
        });
    }

    private int dp(float dp) {
        // applyDimension returns a float and the cast truncates it, so 30dp at a density of 1.75
        // gives 52 px, not 52.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void search() {
        hideKeyboard();
        // Without a listener, submitting only hides the keyboard; the spinner isn't shown.
        if (onSearchListener != null) {
            String text = getSearchText();
            // The spinner is shown before the callbacks, so a listener that finishes at once can
            // hide it again with finishLoading.
            loadingView.setVisibility(VISIBLE);
            onSearchListener.onSearchSubmit(text);
            onSearchListener.onSearch(text);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public EditText getSearchEditText() {
        return editText;
    }

    public String getSearchText() {
        return editText.getText().toString();
    }

    public void setSearchText(String text) {
        editText.setText(text);
        // Puts the cursor at the end of the new text; setText has already fired the text callbacks
        // with it.
        editText.setSelection(editText.getText().length());
    }

    /** Whether back goes back in the page's history (true) or closes the screen. */
    public void setSearchBack(boolean searchBack) {
        this.searchBack = searchBack;
    }

    /** Hides the busy spinner once the results are shown. */
    public void finishLoading() {
        loadingView.setVisibility(GONE);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.onSearchListener = listener;
    }

    public void setOnSearchBackListener(OnSearchBackListener listener) {
        this.onSearchBackListener = listener;
    }

    public interface OnSearchBackListener {
        void onBack();
    }

    /** The bar's events; each screen overrides the ones it needs. */
    public interface OnSearchListener {
        /**
         * Called on every submit, right after onSearchSubmit, with the same text.
         */
        default void onSearch(String text) {
        }

        default void onSearchSubmit(String text) {
        }

        default void onTextChange(String text) {
        }

        default void onTextChanged(String text) {
        }

        default void onCancel() {
        }

        default void onClear() {
        }

        default void onSearchFocus() {
        }
    }
}
