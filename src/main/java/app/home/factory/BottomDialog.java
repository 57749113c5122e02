/*
 * Bottom sheet with up to two option rows and a cancel row. The constructor inflates the views
 * first and then sizes the window. Callers call setTexts and setClickListeners in any order before
 * show. show hides each row whose text is empty, together with its divider. Cancel always
 * dismisses.
 */
package app.home.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import app.util.StringUtils;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

public class BottomDialog extends Dialog {
	
	public TextView cancelText;
	public TextView firstText;
	public TextView secondText;
	public View firstDivider;
	public View secondDivider;
	

	public BottomDialog(Context context, int theme) {
		super(context,theme);
		initViews();
		// The window spans the full screen width, sits at the bottom and dims the screen behind
		// it.
		setWindowLayout();
	}

	public BottomDialog(Context context) {
		this(context,R.style.quick_option_dialog);
	}
	
	public final void initViews() {
		setContentView(R.layout.bottom_dialog);
		firstText = (TextView) findViewById(R.id.tv_first);
		secondText = (TextView) findViewById(R.id.tv_second);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		firstDivider = findViewById(R.id.divier_1);
		secondDivider = findViewById(R.id.divider_2);
		
		// Cancel is the only row wired here. The option rows get their listeners from
		// setClickListeners and do not dismiss on their own.
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public final void setWindowLayout() {
		getWindow().setLayout(AppUtils.getScreenWidth(getContext()), LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
	}
	
	public void setTexts(String firstText,String secondText) {
		this.firstText.setText(firstText);
		this.secondText.setText(secondText);
	}
	
	public void setClickListeners(View.OnClickListener firstListener,View.OnClickListener secondListener) {
		this.firstText.setOnClickListener(firstListener);
		this.secondText.setOnClickListener(secondListener);
	}
	
	@Override
	public void show() {
		
		if(StringUtils.isEmpty(firstText.getText().toString())) {
			firstText.setVisibility(View.GONE);
			firstDivider.setVisibility(View.GONE);
		} else {
			firstText.setVisibility(View.VISIBLE);
			firstDivider.setVisibility(View.VISIBLE);
		}
		
		if(StringUtils.isEmpty(secondText.getText().toString())) {
			secondText.setVisibility(View.GONE);
			secondDivider.setVisibility(View.GONE);
		} else {
			secondText.setVisibility(View.VISIBLE);
			secondDivider.setVisibility(View.VISIBLE);
		}
		super.show();
	}
}
