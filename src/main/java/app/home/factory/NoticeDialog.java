package app.home.factory;

import android.content.Context;

/**
 * Notice dialog: a title, the content and one button.
 */
public class NoticeDialog extends BindPhoneDialog {

    public NoticeDialog(Context context) {
        super(context);
    }

    /**
     * The title, the content and the one button's text.
     */
    public void setContent(String title, CharSequence content, String okText) {
        setContent(title, content, okText, null);
    }

    @Override
    public void setContent(String title, String content, String okText) {
        setContent(title, content, okText, null);
    }
}
