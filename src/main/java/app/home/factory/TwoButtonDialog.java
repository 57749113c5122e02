/*
 * Puts the content first in showInfo, so BindPhoneDialog's three-string showInfo lands here
 * without a title.
 */
package app.home.factory;

import android.content.Context;

/**
 * Message dialog without a title: the content, a confirm and a cancel button.
 */
public class TwoButtonDialog extends BindPhoneDialog {

    public TwoButtonDialog(Context context) {
        super(context);
    }

    /**
     * The content with its confirm and cancel texts.
     */
    @Override
    public void showInfo(String content, CharSequence okText, String cancelText) {
        // okText must not be null, since toString() is called on it.
        setContent("", content, okText.toString(), cancelText);
    }
}
