/*
 * Two-button notice about a blacklisted name. The constructor inflates the layout. showContent
 * fills the title from a formatted string resource, labels and reveals both buttons, and shows the
 * dialog. No click listeners are set here; callers attach them through getConfirmButton and
 * getCancelButton.
 */
package app.home.factory;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

public class BlacklistDialog extends Dialog {

	public TextView contentText;
	public Button okButton;
	public Button cancelButton;
	public TextView titleText;
	
	public Context context;

	public BlacklistDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		initViews();
	}

	public final void initViews() {
		setContentView(R.layout.dialog_black_list_msg);
		contentText = (TextView) findViewById(R.id.content);
		titleText = (TextView) findViewById(R.id.tv_title);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
	}

	public void showContent(String name, String okText, String cancelText) {
		// The name is passed as the format argument of the title string resource.
		titleText.setText(context.getString(R.string.blacklist_title, name));
		// Lets long content scroll inside its text view.
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		okButton.setText(okText);
		cancelButton.setText(cancelText);
		okButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		show();
	}

	public Button getConfirmButton() {
		return okButton;
	}

	public Button getCancelButton() {
		return cancelButton;
	}
}
