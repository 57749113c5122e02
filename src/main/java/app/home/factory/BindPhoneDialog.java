/*
 * Wraps ConfirmDialog's title, content and two button views behind many setters that all funnel
 * into setContent(title, content, okText, cancelText), which fills the views and then calls
 * show(). Each title or button text passes through setText, which hides a view whose text is null
 * or empty, but an empty okText or cancelText is first replaced by the app's confirm or cancel
 * string. A null cancelText therefore gives a one-button dialog. The getters hand out the same
 * inherited views under several names.
 */
package app.home.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

/**
 * Message dialog with a title, the content and two buttons: the confirm button (right) and the
 * cancel button (left). The setters fill the texts and show the dialog; an empty title is hidden,
 * an empty button text keeps the button's own word (确定, 取消), and the one-button forms hide the
 * cancel button. Callers set the button listeners themselves.
 */
public class BindPhoneDialog extends ConfirmDialog {

    public TextView titleText;

    public BindPhoneDialog(Context context) {
        super(context);
        // Relies on super(...) having set a layout that contains R.id.title; otherwise titleText
        // is null and every setContent call fails in setText.
        titleText = (TextView) findViewById(R.id.title);
    }

    public BindPhoneDialog(Context context, int theme) {
        super(context, theme);
        titleText = (TextView) findViewById(R.id.title);
    }

    /**
     * The dialog's root layout, which holds the title, the content and the buttons.
     */
    public LinearLayout getContentLayout() {
        // Looked up again on each call rather than cached; the cast fails if ll_content is not a
        // LinearLayout.
        return (LinearLayout) findViewById(R.id.ll_content);
    }

    /**
     * True shows the dialog on a transparent window, false on a white one.
     */
    public void setBackgroundTransparent(boolean transparent) {
        // getWindow() can be null, and then the background is left as it was.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(transparent ? Color.TRANSPARENT : Color.WHITE));
        }
    }

    public TextView getContentTextView() {
        return contentText;
    }

    public TextView getPositiveTextView() {
        return okButton;
    }

    public TextView getNegativeTextView() {
        return cancelButton;
    }

    /**
     * Fills title, content and both buttons and shows the dialog.
     */
    public void setContent(String title, CharSequence content, String okText, String cancelText) {
        // Trace: setContent("", "Hi", "", null) hides the title, sets "Hi", puts the confirm
        // string on okButton, hides cancelButton and shows the dialog.
        setText(titleText, title);
        // The content is set directly, not through setText, so unlike the title and buttons it
        // stays visible even when empty.
        contentText.setText(content);
        setText(okButton, "".equals(okText) ? getContext().getString(R.string.confirm) : okText);
        // Only "" is swapped for the default; null reaches setText and hides the button, which is
        // how the one-button overloads work.
        setText(cancelButton, "".equals(cancelText) ? getContext().getString(R.string.cancel) : cancelText);
        // Every setter ends here, so none of them fills the texts without also showing the dialog.
        show();
    }

    /**
     * The content without a title.
     */
    public void setContent(String content, String okText, String cancelText) {
        setContent("", content, okText, cancelText);
    }

    /**
     * The content with one button.
     */
    public void setContent(String content) {
        // Passes the confirm string explicitly and null for cancel, giving exactly one button.
        setContent("", content, getContext().getString(R.string.confirm), null);
    }

    public void setContent(String content, String okText) {
        // An okText of "" becomes the confirm string, while a null okText hides okButton as well
        // and leaves no button at all.
        setContent("", content, okText, null);
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // GONE takes no space in the layout; any non-empty text makes the view visible again, so a
        // reused dialog brings back views hidden by an earlier call.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The methods from here on are aliases that forward straight to setContent, passing null
     * wherever no cancel text is taken.
     */
    public void setConfirmContent(String title, String content, String okText, String cancelText) {
        setContent(title, content, okText, cancelText);
    }

    public void setDialogTexts(String title, CharSequence content, String okText, String cancelText) {
        setContent(title, content, okText, cancelText);
    }

    public void setDialogTexts(String title, CharSequence content, String okText) {
        setContent(title, content, okText, null);
    }

    public void setTexts(String title, String content, String okText, String cancelText) {
        setContent(title, content, okText, cancelText);
    }

    public void setTexts(String content, String okText) {
        setContent(content, okText);
    }

    public void setup(String title, String content, String okText, String cancelText) {
        setContent(title, content, okText, cancelText);
    }

    public void setup(String title, String content, String okText) {
        setContent(title, content, okText, null);
    }

    public void show(String title, String content, String okText, String cancelText) {
        setContent(title, content, okText, cancelText);
    }

    public void showContent(String title, String content, String okText, String cancelText) {
        setContent(title, content, okText, cancelText);
    }

    public void showDialog(String title, String content, String okText, String cancelText) {
        setContent(title, content, okText, cancelText);
    }

    public void showInfo(String title, CharSequence content, String okText, String cancelText) {
        setContent(title, content, okText, cancelText);
    }

    /**
     * A title, the content and one button.
     */
    public void showInfo(String title, CharSequence content, String okText) {
        setContent(title, content, okText, null);
    }

    /** Three plain texts mean what the CharSequence overload means: a title, the content and one button here, TwoButtonDialog's own texts there. */
    @Override
    public void showInfo(String title, String content, String okText) {
        showInfo(title, (CharSequence) content, okText);
    }

    public void showInfo(String title, CharSequence content) {
        setContent(title, content, getContext().getString(R.string.confirm), null);
    }

    public void setTipContent(String title, String content, String okText) {
        setContent(title, content, okText, null);
    }

    public void showNotice(String title, String content, String okText) {
        setContent(title, content, okText, null);
    }

    public void showMessage(String content, String okText) {
        setContent(content, okText);
    }

    public void setSecondClickListener(View.OnClickListener listener) {
        // Only the cancel button gets a listener here; the confirm listener is attached to the
        // view returned by one of the confirm getters.
        cancelButton.setOnClickListener(listener);
    }

    public TextView getMessageView() {
        return contentText;
    }

    /**
     * All the confirm getters below return the same okButton instance, so a listener set through
     * any of them replaces one set through another.
     */
    public Button getConfirmButton() {
        return okButton;
    }

    public Button getConfirmView() {
        return okButton;
    }

    public Button getPositiveButton() {
        return okButton;
    }

    public Button getPrimaryButton() {
        return okButton;
    }

    public Button getRightButton() {
        return okButton;
    }

    public Button getFirstButton() {
        return okButton;
    }

    public Button getFirstText() {
        return okButton;
    }

    /**
     * All the cancel getters return the same cancelButton instance that setSecondClickListener
     * targets.
     */
    public Button getCancelView() {
        return cancelButton;
    }

    public Button getNegativeButton() {
        return cancelButton;
    }

    public Button getSecondaryButton() {
        return cancelButton;
    }

    public Button getLeftButton() {
        return cancelButton;
    }

    public Button getSecondButton() {
        return cancelButton;
    }
}
