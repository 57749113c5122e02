/*
 * Sizes and shows a full-screen ad image dialog. The constructor stores the ad's pixel width and
 * height, then calls initViews. initViews fixes the image view's size from that aspect ratio,
 * clamped by a width cap and a height limit. showAd then loads the image, toggles the ad marker
 * and shows the dialog. Callers wire the close button and image clicks through the getters.
 */
package app.home.factory;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

public class AdDialog extends Dialog {

	public ImageView closeButton;
	public SimpleDraweeView adImage;
	public ImageView adMark;

	public int height;
	public int width;
	public Context context;

	public AdDialog(Context context, int width, int height) {
		super(context, R.style.DialogTheme);

		this.width = width;
		this.height = height;
		this.context = context;
		initViews();
	}

	public final void initViews() {
		setContentView(R.layout.dialog_global_ad);
		setCanceledOnTouchOutside(false);

		closeButton = (ImageView) findViewById(R.id.btn_close);
		adImage = (SimpleDraweeView) findViewById(R.id.sdv_image);
		adMark = (ImageView) findViewById(R.id.imv_ad);

		try {
			// Aspect ratio, width over height. It is taken before the width cap, so the cap never
			// changes the ratio.
			float scale = width * 1.0f / height;

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// Capping changes the width field itself, so the field holds the capped value from
			// here on.
			if (width > 550) {
				width = 550;
			}
			// Example: 750x1334 gives a scale of about 0.562; with the width capped at 550, the
			// height comes out at about 978.
			float windowHeight = width / scale;
			int maxHeight;
			// The height limit is 1500 when no navigation bar is detected, or on MIUI with a
			// forced navigation bar; otherwise it is 1400.
			if (AppUtils.hasNavigationBarByReflection() == false || (AppUtils.isMiui() && AppUtils.hasForcedNavigationBar(context))) {
				maxHeight = 1500;// 去除导航条的高度
			} else {
				maxHeight = 1400;
			}

			float windowWidth;
			// When the image is too tall, the height is held at the limit and the width is derived
			// from the ratio. For example, scale 0.25 with a limit of 1400 gives a width of 350.
			if (windowHeight > maxHeight) {
				windowHeight = maxHeight;
				windowWidth = scale * windowHeight;
			} else {
				windowWidth = width;
			}
			// The value is cast to int and halved before the dp conversion. A height of 978.2
			// becomes 489 dp, and a width of 550 becomes 275 dp.
			params.height = AppUtils.dpToPx(context, (float)((int) windowHeight / 2));
			params.width = AppUtils.dpToPx(context, (float)((int) windowWidth / 2));

			adImage.setLayoutParams(params);
			adImage.setAspectRatio(scale);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showAd(String img_url, int adType) {
		if (!StringUtils.isEmpty(img_url)) {
			Uri uri = Uri.parse(img_url);
			adImage.setImageURI(uri);
		}
		// Only type 1 shows the ad marker; every other value hides it.
		if (adType == 1) {
			adMark.setVisibility(View.VISIBLE);
		} else {
			adMark.setVisibility(View.GONE);
		}
		show();
	}

	public ImageView getCloseButton() {
		return closeButton;
	}

	public SimpleDraweeView getAdImage() {
		return adImage;
	}
}
