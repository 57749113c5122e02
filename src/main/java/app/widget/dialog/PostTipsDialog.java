/*
 * Builder overrides newDialog so the inherited build creates a PostTipsDialog, and it narrows
 * build's return type to match; everything else is CommonDialog's.
 */
package app.widget.dialog;

import android.content.Context;

import app.ui.dialog.CommonDialog;

/**
 * The posting tips: a dialog showing a given layout, made by its Builder (the CommonDialog
 * builder).
 */
public class PostTipsDialog extends CommonDialog {

    public PostTipsDialog(Context context) {
        super(context);
    }

    public static class Builder extends CommonDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CommonDialog newDialog(Context context) {
            return new PostTipsDialog(context);
        }

        @Override
        public PostTipsDialog build() {
            // The cast holds as long as the inherited build makes its dialog through newDialog.
            return (PostTipsDialog) super.build();
        }
    }
}
