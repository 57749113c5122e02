/*
 * Pairs a ConfirmDialog subclass with a builder that makes one from any layout. The Builder
 * collects a layout id, a cancelable flag and, per view id, label texts and button texts with
 * click listeners. build creates the dialog through newDialog, sets the layout, applies each text
 * and listener by looking up its id, and then shows the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.home.factory.ConfirmDialog;

/**
 * The confirm dialog (content, OK and cancel); its Builder instead shows a given layout with texts
 * and button listeners set by view id.
 */
public class CommonDialog extends ConfirmDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private boolean cancelable = true;
        /**
         * Keyed by view id, so setting the same id twice keeps the last text.
         */
        private final android.util.SparseArray<CharSequence> texts = new android.util.SparseArray<>();
        private final android.util.SparseArray<CharSequence> buttonTexts = new android.util.SparseArray<>();
        /**
         * Only setButton writes here, and it always writes buttonTexts too, so both arrays hold
         * the same sorted keys and index i in one refers to the same id as in the other.
         */
        private final android.util.SparseArray<View.OnClickListener> buttonListeners = new android.util.SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setButton(int viewId, CharSequence text, View.OnClickListener listener) {
            buttonTexts.put(viewId, text);
            buttonListeners.put(viewId, listener);
            return this;
        }

        /**
         * Override point: a Builder subclass can return its own CommonDialog subclass, and build
         * configures it the same way.
         */
        protected CommonDialog newDialog(Context context) {
            return new CommonDialog(context);
        }

        /** Makes the dialog and shows it. */
        public CommonDialog build() {
            CommonDialog dialog = newDialog(context);
            // The content must be set before the findViewById lookups below can find anything.
            dialog.setContentView(layoutRes);
            dialog.setCancelable(cancelable);
            for (int i = 0; i < texts.size(); i++) {
                View view = dialog.findViewById(texts.keyAt(i));
                // Ids that are missing from the layout, or whose views are not TextViews, are
                // skipped without error.
                if (view instanceof TextView) {
                    ((TextView) view).setText(texts.valueAt(i));
                }
            }
            for (int i = 0; i < buttonTexts.size(); i++) {
                View view = dialog.findViewById(buttonTexts.keyAt(i));
                if (view instanceof TextView) {
                    ((TextView) view).setText(buttonTexts.valueAt(i));
                }
                // A button view that is not a TextView still gets its listener; only its text is
                // skipped.
                if (view != null) {
                    view.setOnClickListener(buttonListeners.valueAt(i));
                }
            }
            // The dialog is already visible when returned, so callers use the result to dismiss or
            // adjust it.
            dialog.show();
            return dialog;
        }
    }
}
