/*
 * Two-line text dialog that cancels on an outside tap. setTexts fills the first two text views and
 * hides the third. Only the second line can get a click listener, through setSecondClickListener.
 * Callers show the dialog themselves and can restyle either line through the getters.
 */
package app.home.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

public class CustomTextDialog extends Dialog {
	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;

	public CustomTextDialog(Context context, int theme) {
		super(context, theme);
		initViews();
	}

	public CustomTextDialog(Context context) {
		super(context, R.style.DialogTheme);
		initViews();

	}

	public final void initViews() {
		setContentView(R.layout.dialog_custom_item);
		firstText = (TextView) findViewById(R.id.text_1);
		secondText = (TextView) findViewById(R.id.text_2);
		thirdText = (TextView) findViewById(R.id.text_3);
		setCanceledOnTouchOutside(true);
	}
	
	public void setTexts(String firstText,String secondText) {
		this.firstText.setText(firstText);
		this.secondText.setText(secondText);
		// Once hidden here, the third view is never shown again by this class.
		this.thirdText.setVisibility(View.GONE);
	}
	
	public TextView getFirstText() {
		return firstText;
	}
	
	public TextView getSecondText() {
		return secondText;
	}
	
	public void setSecondClickListener(View.OnClickListener listener) {
		this.secondText.setOnClickListener(listener);
	}
	
}
