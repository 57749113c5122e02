/*
 * Small item dialog with a title and a clickable content line; setTexts hides the third text view.
 * Tapping outside cancels it. Callers set the texts, attach a listener to the content line and
 * call show themselves, since nothing here shows the dialog.
 */
package app.home.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

public class CashItemDialog extends Dialog {
	public TextView titleText;
	public TextView contentText;
	public TextView hiddenText;

	public CashItemDialog(Context context) {
		super(context, R.style.DialogTheme);
		initViews();
	}

	public final void initViews() {
		setContentView(R.layout.dialog_custom_cash_item);
		titleText = (TextView) findViewById(R.id.text_1);
		contentText = (TextView) findViewById(R.id.text_2);
		hiddenText = (TextView) findViewById(R.id.text_3);
		setCanceledOnTouchOutside(true);
	}
	
	public void setTexts(String title,String content) {
		this.titleText.setText(title);
		this.contentText.setText(content);
		// The third view is hidden only when setTexts runs; before that, the layout's default
		// visibility applies.
		this.hiddenText.setVisibility(View.GONE);
	}

	public TextView getContentText() {
		return contentText;
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		contentText.setOnClickListener(clickListener);
	}
}
