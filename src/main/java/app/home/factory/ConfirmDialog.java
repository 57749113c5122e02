/*
 * Message dialog with an OK button and an optional cancel button. Every show path ends in one of
 * two methods: setContent shows both buttons, and the two-argument setContentAndOk shows OK only.
 * Each sets the text, resets both buttons' visibility and shows, so one instance can switch
 * between the two forms. No click listeners are set here; callers attach them through the button
 * getters and dismiss the dialog themselves.
 */
package app.home.factory;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

public class ConfirmDialog extends Dialog {
	public TextView contentText;
	public Button okButton;
	public Button cancelButton;

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		initViews();
	}

	public ConfirmDialog(Context context) {
		this(context, R.style.DialogTheme);
		initViews();
	}

	public final void initViews() {
		setContentView(R.layout.dialog_custom);
		contentText = (TextView) findViewById(R.id.content);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
	}

	public void setContent(String content,String okText,String cancelText) {
		contentText.setText(content);
		// Makes long messages scroll within the text view.
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		okButton.setText(okText);
		cancelButton.setText(cancelText);
		okButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		show();
	}

	/** With a cancel text both buttons show, as setContent does. */
	public void setContentAndOk(String content,String okText,String cancelText) {
		setContent(content, okText, cancelText);
	}

	public void setContentAndOk(String content,String okText) {
		contentText.setText(content);
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		okButton.setText(okText);
		okButton.setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE, so the hidden cancel button takes no space in the layout.
		cancelButton.setVisibility(View.GONE);
		show();
	}

	/** Same as setContent; some screens name it so. */
	public void showInfo(String content, String okText, String cancelText) {
		setContent(content, okText, cancelText);
	}

	public void showDialog(String content, String okText, String cancelText) {
		setContent(content, okText, cancelText);
	}

	public void showDialog(String content, String okText) {
		setContentAndOk(content, okText);
	}

	/**
	 * getConfirmButton and getOkButton return the same button.
	 */
	public Button getConfirmButton() {
		return okButton;
	}

	public TextView getContentText() {
		return contentText;
	}

	public Button getOkButton() {
		return okButton;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

}
