/*
 * Bottom sheet with take-photo and pick-from-gallery buttons plus cancel, while a third album
 * button is hidden. The constructor inflates the layout, sets bottom gravity, a slide animation
 * and full-screen width, and then initViews looks up and labels the buttons. Only cancel is wired,
 * and it just dismisses. Callers attach listeners to the two action buttons through the getters.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

/**
 * @类说明：拍照 相册选择Dialog
 *
 */
public class PhotoOperateDialog extends Dialog {
	public final Context context;
	public final LinearLayout contentLayout;
	public Button takePictureButton;
	public Button openGalleryButton;
	public Button defaultAlbumButton;
	public Button cancelButton;

	/**
	 * Returned as a View, which is enough to attach a click listener.
	 */
	public View getOpenGalleryButton() {
		return openGalleryButton;
	}
	public View getTakePictureButton() {
		return takePictureButton;
	}

	public PhotoOperateDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;

		contentLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.dialog_pai_operate, null);
		setContentView(contentLayout);

		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		int dialogWidth = AppUtils.getScreenWidth(this.context);
		window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Must run after setContentView and after contentLayout is assigned, since every lookup
		// goes through contentLayout.
		this.initViews();
	}

	public final void initViews() {
		takePictureButton = contentLayout.findViewById(R.id.btn_take_picture);
		openGalleryButton = contentLayout.findViewById(R.id.btn_open_photo_gallery);
		defaultAlbumButton = contentLayout.findViewById(R.id.btn_default_album);
		cancelButton =  contentLayout.findViewById(R.id.cancel);

		// These labels are set in code, replacing whatever text the layout declares.
		takePictureButton.setText("拍照");
		openGalleryButton.setText("从相册选择");
		// Removed from layout, so only two action buttons plus cancel take up space.
		defaultAlbumButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
