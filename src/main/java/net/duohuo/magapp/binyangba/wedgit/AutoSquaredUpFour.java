/*
 * Fills this layout with one inflated image layout chosen by how many image entities are given.
 * For one to three entities only the first image is shown, in a single-image layout whose
 * requested decode size shrinks as the count grows: 400, then 300, then 200. For four or more, the
 * first four fill a four-cell grid at 150. Every call to setDatas first removes all children, so
 * views are rebuilt rather than reused, and an empty list leaves no children. The GIF corner flag
 * follows the image type for one image and for four or more, and is always hidden for two or
 * three.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.ImageTypes;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.PaiImageEntity;

/**
 * 按照图片数量显示布局:
(1)1-3个时,显示第一张图
(2)4个及以上时,显示四宫格
 */

public class AutoSquaredUpFour extends LinearLayout {

	public AutoSquaredUpFour(Context context) {
		super(context);
		itemlist = new ArrayList<View>();
	}

	public AutoSquaredUpFour(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemlist = new ArrayList<View>();
	}

	private List<View> itemlist;

	/**
	 * imageList must be non-null, because size() is read before anything else. Counts are matched
	 * as exactly 1, 2 or 3, then anything of 4 or more, so a size of 0 adds nothing after the
	 * views are cleared.
	 */
	public void setDatas(List<PaiImageEntity> imageList) {
		this.removeAllViews();
		if (imageList.size() == 1) {// 1
			// With a null parent, the root layout_ attributes of squareupfour_one do not become
			// LayoutParams, and addView then gives the view LinearLayout's default params.
			View vg = LayoutInflater.from(getContext()).inflate(
					R.layout.squareupfour_one, null);
			if (vg != null) {
				this.addView(vg);
			}

			final PaiImageEntity vif1 = imageList.get(0);

			SimpleDraweeView iv1 = (SimpleDraweeView) vg
					.findViewById(R.id.simpleDraweeView_one);
			ImageView img_hasgif = (ImageView) vg.findViewById(R.id.img_hasgif);
			// Appending an empty string turns a null URL into the text "null" instead of throwing.
			String uriString = vif1.getUrl() + "";

			if (ImageTypes.isGif(uriString + "")) {
				img_hasgif.setVisibility(View.VISIBLE);
				ImageLoader
						.loadResizedImageCustom(
								iv1,
								ImageTypes.normalizeUrl(uriString), 400, 400);
			} else {
				img_hasgif.setVisibility(View.GONE);
				if (vif1.getUrl().startsWith("http://")
						|| vif1.getUrl().startsWith("https://")) {
					ImageLoader
							.loadResizedImageCustom(
									iv1,
									ImageTypes.normalizeUrl(uriString), 400, 400);
				} else {
					ImageLoader
							.loadResizedImageCustom(
									iv1,
									ImageTypes.normalizeUrl("res:///"
											+ Integer.parseInt(uriString)), 400,
									400);
				}
			}

		} else if (imageList.size() == 2) {// 2
			View vg = LayoutInflater.from(getContext()).inflate(
					R.layout.squareupfour_one, null);
			if (vg != null) {
				this.addView(vg);
			}

			final PaiImageEntity vif1 = imageList.get(0);

			SimpleDraweeView iv1 = (SimpleDraweeView) vg
					.findViewById(R.id.simpleDraweeView_one);
			ImageView img_hasgif = (ImageView) vg.findViewById(R.id.img_hasgif);
			String uriString = vif1.getUrl() + "";

			if (ImageTypes.isGif(uriString)) {
				ImageLoader
						.loadResizedImageCustom(
								iv1,
								ImageTypes.normalizeUrl(uriString), 300, 300);
			} else {
				if (vif1.getUrl().startsWith("http://")
						|| vif1.getUrl().startsWith("https://")) {
					ImageLoader
							.loadResizedImageCustom(
									iv1,
									ImageTypes.normalizeUrl(uriString), 300, 300);
				} else {
					ImageLoader
							.loadResizedImageCustom(
									iv1,
									ImageTypes.normalizeUrl("res:///"
											+ Integer.parseInt(uriString)), 300,
									300);
				}
			}

			// For two images the GIF flag is hidden after loading whatever the image type, and the
			// decode size is 300 by 300 instead of 400.
			img_hasgif.setVisibility(View.GONE);
		} else if (imageList.size() == 3) {// 3
			View vg = LayoutInflater.from(getContext()).inflate(
					R.layout.squareupfour_one, null);
			if (vg != null) {
				this.addView(vg);
			}

			final PaiImageEntity vif1 = imageList.get(0);

			SimpleDraweeView iv1 = (SimpleDraweeView) vg
					.findViewById(R.id.simpleDraweeView_one);
			ImageView img_hasgif = (ImageView) vg.findViewById(R.id.img_hasgif);
			String uriString = vif1.getUrl() + "";

			if (ImageTypes.isGif(uriString)) {
				ImageLoader
						.loadResizedImageCustom(
								iv1,
								ImageTypes.normalizeUrl(uriString), 200, 200);
			} else {
				if (vif1.getUrl().startsWith("http://")
						|| vif1.getUrl().startsWith("https://")) {
					ImageLoader
							.loadResizedImageCustom(
									iv1,
									ImageTypes.normalizeUrl(uriString), 200, 200);
				} else {
					ImageLoader
							.loadResizedImageCustom(
									iv1,
									ImageTypes.normalizeUrl("res:///"
											+ Integer.parseInt(uriString)), 200,
									200);
				}
			}

			img_hasgif.setVisibility(View.GONE);
		} else if (imageList.size() >= 4) {// 四个
			// Only entries 0 to 3 are read, so any further entries are ignored. These four URLs go
			// straight to normalizeUrl with no resource-id branch, so each one needs a usable URL
			// form.
			View vg = LayoutInflater.from(getContext()).inflate(
					R.layout.squareupfour_four, null);
			if (vg != null) {
				this.addView(vg);
			}
			SimpleDraweeView iv1 = (SimpleDraweeView) vg
					.findViewById(R.id.simpleDraweeView_one);
			SimpleDraweeView iv2 = (SimpleDraweeView) vg
					.findViewById(R.id.simpleDraweeView_two);
			SimpleDraweeView iv3 = (SimpleDraweeView) vg
					.findViewById(R.id.simpleDraweeView_three);
			SimpleDraweeView iv4 = (SimpleDraweeView) vg
					.findViewById(R.id.simpleDraweeView_four);

			ImageView img_hasgif_one = (ImageView) vg
					.findViewById(R.id.img_hasgif_one);
			ImageView img_hasgif_two = (ImageView) vg
					.findViewById(R.id.img_hasgif_two);
			ImageView img_hasgif_three = (ImageView) vg
					.findViewById(R.id.img_hasgif_three);
			ImageView img_hasgif_four = (ImageView) vg
					.findViewById(R.id.img_hasgif_four);
			String str1 = imageList.get(0).getUrl() + "";
			String str2 = imageList.get(1).getUrl() + "";
			String str3 = imageList.get(2).getUrl() + "";
			String str4 = imageList.get(3).getUrl() + "";
			// Each grid cell has its own flag, set from that cell's own URL before its image is
			// requested at 150 by 150.
			if (ImageTypes.isGif(str1)) {
				img_hasgif_one.setVisibility(View.VISIBLE);
			} else {
				img_hasgif_one.setVisibility(View.GONE);
			}
			ImageLoader.loadResizedImageCustom(iv1,
					ImageTypes.normalizeUrl(str1), 150, 150);
			if (ImageTypes.isGif(str2)) {
				img_hasgif_two.setVisibility(View.VISIBLE);
			} else {
				img_hasgif_two.setVisibility(View.GONE);
			}
			ImageLoader.loadResizedImageCustom(iv2,
					ImageTypes.normalizeUrl(str2), 150, 150);
			if (ImageTypes.isGif(str3)) {
				img_hasgif_three.setVisibility(View.VISIBLE);
			} else {
				img_hasgif_three.setVisibility(View.GONE);
			}
			ImageLoader.loadResizedImageCustom(iv3,
					ImageTypes.normalizeUrl(str3), 150, 150);
			if (ImageTypes.isGif(str4)) {
				img_hasgif_four.setVisibility(View.VISIBLE);
			} else {
				img_hasgif_four.setVisibility(View.GONE);
			}
			ImageLoader.loadResizedImageCustom(iv4,
					ImageTypes.normalizeUrl(str4), 150, 150);

		}

	}

}
