/*
 * Full-width bottom sheet built from the add-photo layout. The constructor sets bottom gravity, a
 * slide animation and the width, then initViews wires the cancel entry to dismiss the sheet.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

/**
 * @类说明：拍照 相册选择Dialog
 *
 */
public class PhotoPickerDialog extends Dialog {

	public final Context context;
	public TextView cancelview;
	public final LinearLayout contentLayout;

	public PhotoPickerDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;

		contentLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.dialog_add_photo, null);
		setContentView(contentLayout);

		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		int dialogWidth = AppUtils.getScreenWidth(this.context);
		window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Runs after the content view is set, because initViews searches both the window and
		// contentLayout.
		this.initViews();
	}

	public final void initViews() {
		// Dialog.findViewById searches the window, which now holds contentLayout, so it reaches
		// the same views as contentLayout.findViewById would.
		TextView tvFirst = findViewById(R.id.tv_first);
		TextView tvFirstHint = findViewById(R.id.tv_first_hint);
		TextView tvFirstPhoto = findViewById(R.id.tv_first_photo);
		// In this layout the take-picture entry is a LinearLayout and the gallery entry a
		// TextView. The casts must match the layout, or they throw ClassCastException.
		LinearLayout btn_take = (LinearLayout) contentLayout.findViewById(R.id.btn_take_picture);
		TextView btn_pick = (TextView) contentLayout.findViewById(R.id.btn_open_photo_gallery);
		// Kept in a field so that the cancel view can be reached after construction.
		cancelview = (TextView) contentLayout.findViewById(R.id.cancel);
		cancelview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
