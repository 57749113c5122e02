/*
 * Builds and shows a Material Snackbar from public fields, which are reset to "unset" markers and
 * then changed by chained setters. show applies only the fields that were set and stores a weak
 * reference to the new snackbar in a static field. dismissCurrent uses that reference to close the
 * most recent snackbar without keeping it or its view alive.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

public class SnackbarBuilder {
    public View view;
    public CharSequence message;
    public int duration;

    public int textColor;
    public int backgroundColor;
    public int backgroundRes;
    public CharSequence actionText;
    public int actionTextColor;
    public View.OnClickListener actionListener;
    public int bottomMargin;

    /**
     * Shared by all builders, and each show overwrites it, so dismissCurrent only reaches the last
     * snackbar shown.
     */
    public static WeakReference<Snackbar> currentSnackbar;

    public SnackbarBuilder(View view) {
        // Runs before the view is assigned so the defaults never overwrite it.
        resetFields();
        this.view = view;
    }

    public static void dismissCurrent() {
        // The reference is cleared only while the snackbar still exists; a collected snackbar
        // leaves a reference whose get returns null.
        if (currentSnackbar != null && currentSnackbar.get() != null) {
            currentSnackbar.get().dismiss();
            currentSnackbar = null;
        }
    }

    public final void resetFields() {
        // -0x1000001 表示未设置颜色
        this.message = "";
        // -1 is Snackbar.LENGTH_SHORT.
        this.duration = -1;
        this.textColor = -0x1000001;
        this.backgroundColor = -0x1000001;
        // -1 means no background resource. show prefers a resource over backgroundColor when both
        // are set.
        this.backgroundRes = -1;
        this.actionText = "";
        this.actionTextColor = -0x1000001;
        this.bottomMargin = 0;
    }

    public void show() {
        if (view == null) {
            return;
        }
        // Colours the whole message with one span. For example, a 5-character message gets a span
        // from 0 to 5.
        if (this.textColor != -0x1000001) {
            SpannableString spannedMessage = new SpannableString(this.message);
            spannedMessage.setSpan(new ForegroundColorSpan(this.textColor), 0, spannedMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentSnackbar = new WeakReference<>(Snackbar.make(view, spannedMessage, this.duration));
        } else {
            currentSnackbar = new WeakReference<>(Snackbar.make(view, this.message, this.duration));
        }
        Snackbar snackbar = currentSnackbar.get();
        View snackbarLayout = snackbar.getView();
        if (this.backgroundRes != -1) {
            snackbarLayout.setBackgroundResource(backgroundRes);
        } else if (this.backgroundColor != -0x1000001) {
            snackbarLayout.setBackgroundColor(this.backgroundColor);
        }
        // A margin of 0 means leave the default. Any other value edits the snackbar's existing
        // layout params in place before show.
        if (this.bottomMargin != 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) snackbarLayout.getLayoutParams();
            marginLayoutParams.bottomMargin = this.bottomMargin;
        }
        // The action is added only when there is non-empty text and a listener, and the defaults
        // provide neither.
        if (this.actionText.length() > 0 && this.actionListener != null) {
            if (this.actionTextColor != -0x1000001) {
                snackbar.setActionTextColor(this.actionTextColor);
            }
            snackbar.setAction(this.actionText, this.actionListener);
        }
        snackbar.show();
    }

    public static SnackbarBuilder create(@NonNull View view) {
        return new SnackbarBuilder(view);
    }

    public SnackbarBuilder setMessage(@NonNull CharSequence message) {
        this.message = message;
        return this;
    }

    public SnackbarBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}
