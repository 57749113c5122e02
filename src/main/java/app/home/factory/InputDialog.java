/*
 * Text input dialog with OK and cancel buttons. setButtonTexts labels and reveals both buttons and
 * also shows the dialog, so it is the call that opens it. Callers attach click listeners through
 * the getters and read the entry with getInputText.
 */
package app.home.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.duohuo.magapp.binyangba.R;

public class InputDialog extends Dialog {
	public EditText inputText;
	public Button okButton;
	public Button cancelButton;

	public InputDialog(Context context, int theme) {
		super(context, theme);
		initViews();
	}

	public InputDialog(Context context) {
		this(context, R.style.DialogTheme);
		initViews();
	}

	public final void initViews() {
		setContentView(R.layout.dialog_input_custom);
		inputText = (EditText) findViewById(R.id.content);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
	}

	public void setButtonTexts(String okText,String cancelText) {
		okButton.setText(okText);
		cancelButton.setText(cancelText);
		okButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		show();
	}

	public String getInputText() {
		// Returns null only when the layout had no input view; an empty entry gives "".
		return inputText != null ? inputText.getText().toString() : null;
	}

	public Button getOkButton() {
		return okButton;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

}
