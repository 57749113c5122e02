/*
 * Shows a list of attachments as one of four grid layouts picked by count: a single sized photo, a
 * row of two or three, a four-cell grid, or a grid of up to nine cells. Each layout is inflated
 * the first time its count range is needed, kept in a public field, added as a child, and given a
 * holder of its views as its tag. Later calls to setData hide all four layouts and show only the
 * one that fits, so the same view can be rebound when it is reused. bindPhoto loads each cell
 * through resolveUri, gives it a random placeholder colour, toggles its GIF flag, and sets a click
 * that opens PhotoSeeAndSaveActivity at that index through openPhotosFrom.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.AppConstants;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.ThemeColors;
import app.image.ImageLoader;
import app.util.Logger;
import app.util.ImageTypes;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Random;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;

/**
 * 根据图片数量自动选择宫格布局. 复用时只需调用setData动态改变.
 * 
 */
public class AutoSudokuLinearLayout extends LinearLayout {

	public AutoSudokuLinearLayout(Context context) {
		super(context);
		this.init(context);
	}

	public AutoSudokuLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public AutoSudokuLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	/**
	 * Each of these four layout fields stays null until setData first meets its count range. After
	 * that this class only hides or shows the layout and never removes it.
	 */
	public View oneView;
	// 两个或三个共用一个空间.小于四个占位
	public View twoThreeView;
	public View fourView;
	public View fiveToNineView;

	/**
	 * Picks the placeholder colour for each cell. init creates it, and bindPhoto creates it again
	 * if it is null.
	 */
	public Random random;
	/**
	 * Kept from construction and used only by resolveUri, for the package name. setData and
	 * bindPhoto take a separate context for dp conversion, click handling and launching.
	 */
	public Context context;

	public final void init(Context context) {
		this.context = context;

		random = new Random();
	}

	/**
	 * infos may be null or empty, which hides this whole view. Counts above nine still use the
	 * nine-cell layout, and only the first nine entries are bound.
	 */
	public void setData(List<AttachesEntity> infos, boolean doserverImg,
			Context context_) {

		int size = 0;
		if (infos != null && infos.size() != 0) {
			size = infos.size();

		}
		// Visibility is restored here because an earlier call with an empty list may have set this
		// view to GONE.
		if (size > 0) {
			this.setVisibility(View.VISIBLE);
		}
		// 所有的view先隐藏
		if (oneView != null)
			oneView.setVisibility(View.GONE);
		if (twoThreeView != null)
			twoThreeView.setVisibility(View.GONE);
		if (fourView != null)
			fourView.setVisibility(View.GONE);
		if (fiveToNineView != null)
			fiveToNineView.setVisibility(View.GONE);
		Logger.log("autosudolinearlayout", "setdata infos size===>" + size);
		if (size == 0) {
			setVisibility(View.GONE);
		} else if (size == 1) {
			OneHolder holder;
			// The field is assigned inside the addView argument before the holder is built.
			// OneHolder's field initializers read the outer oneView, so that field must already be
			// set when the holder is created.
			if (oneView == null) {
				addView(oneView = LayoutInflater.from(getContext()).inflate(
						R.layout.layout_autosudoku_one, null));
				holder = new OneHolder(oneView);
				oneView.setTag(holder);
			} else {
				holder = (OneHolder) oneView.getTag();
			}
			oneView.setVisibility(View.VISIBLE);
			// 设置图.
			AttachesEntity wdPhotoInfo = infos.get(0);
			float picWidth = wdPhotoInfo.getWidth();
			float picHeight = wdPhotoInfo.getHeight();
			float ui_minWidth = AppConstants.screenHeight * 2 / 5;
			float ui_minHeight = AppConstants.screenHeight / 15;
			float ui_maxWidth = AppConstants.screenWidth * 2 / 3;
			float ui_maxHeight = AppConstants.screenWidth / 6;
			// calcScaledSize returns the size as "width#height", which the next two lines split;
			// for example "480#320" gives w=480 and h=320.
			String result = ImageUtils.calcScaledSize(picWidth,
					picHeight, ui_minWidth, ui_minHeight, ui_maxWidth,
					ui_maxHeight);

			int w = Integer.parseInt(result.split("#")[0]);
			int h = Integer.parseInt(result.split("#")[1]);
			// A zero in either part falls back to a square 200dp on each side, converted to pixels
			// with context_.
			if (w == 0 || h == 0) {
				w = AppUtils.dpToPx(context_, 200.0F);
				h = w;
			}
			// The params type has to match the photo's parent in layout_autosudoku_one, which this
			// code takes to be a RelativeLayout.
			holder.photo.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
			bindPhoto(holder.photo, holder.gifFlag, infos, 0, context_);

		} else if (size > 1 && size <= 3) {
			ThreeGridHolder holder;
			if (twoThreeView == null) {
				addView(twoThreeView = LayoutInflater.from(getContext())
						.inflate(R.layout.layout_autosudoku_2or3, null));

				holder = new ThreeGridHolder(twoThreeView);
				twoThreeView.setTag(holder);
			} else {
				holder = (ThreeGridHolder) twoThreeView.getTag();
			}
			twoThreeView.setVisibility(View.VISIBLE);

			bindPhoto(holder.photo1, holder.gifFlag1, infos, 0, context_);
			bindPhoto(holder.photo2, holder.gifFlag2, infos, 1, context_);
			// With two photos the third cell is made INVISIBLE rather than GONE, so it keeps its
			// space in the row. It also has to be reset on each call because the cached holder may
			// still show it from an earlier list of three.
			if (size == 3) {
				holder.rowThree.setVisibility(View.VISIBLE);
				bindPhoto(holder.photo3, holder.gifFlag3, infos, 2, context_);
			} else {
				holder.rowThree.setVisibility(View.INVISIBLE);
			}

		} else if (size == 4) {
			FourGridHolder holder;
			if (fourView == null) {
				addView(fourView = LayoutInflater.from(getContext()).inflate(
						R.layout.layout_autosudoku_four, null));
				holder = new FourGridHolder(fourView);
				fourView.setTag(holder);
			} else {
				holder = (FourGridHolder) fourView.getTag();
			}
			fourView.setVisibility(View.VISIBLE);
			// 绑定数据和事件
			bindPhoto(holder.photo1, holder.gifFlag1, infos, 0, context_);
			bindPhoto(holder.photo2, holder.gifFlag2, infos, 1, context_);
			bindPhoto(holder.photo3, holder.gifFlag3, infos, 2, context_);
			bindPhoto(holder.photo4, holder.gifFlag4, infos, 3, context_);
		} else if (size > 4) {
			NineGridHolder holder;
			if (fiveToNineView == null) {
				addView(fiveToNineView = LayoutInflater.from(getContext())
						.inflate(R.layout.layout_autosudoku_five2nine, null));
				holder = new NineGridHolder(fiveToNineView);
				fiveToNineView.setTag(holder);
			} else {
				holder = (NineGridHolder) fiveToNineView.getTag();
			}
			fiveToNineView.setVisibility(View.VISIBLE);

			// 先把后四个隐藏
			holder.rowSix.setVisibility(View.INVISIBLE);
			holder.rowSeven.setVisibility(View.INVISIBLE);
			holder.rowEight.setVisibility(View.INVISIBLE);
			holder.rowNine.setVisibility(View.INVISIBLE);
			holder.threeRowLayout.setVisibility(View.GONE);

			// 绑定数据和事件
			bindPhoto(holder.photo1, holder.gifFlag1, infos, 0, context_);
			bindPhoto(holder.photo2, holder.gifFlag2, infos, 1, context_);
			bindPhoto(holder.photo3, holder.gifFlag3, infos, 2, context_);
			bindPhoto(holder.photo4, holder.gifFlag4, infos, 3, context_);
			bindPhoto(holder.photo5, holder.gifFlag5, infos, 4, context_);
			if (size >= 6) {
				holder.rowSix.setVisibility(View.VISIBLE);
				bindPhoto(holder.photo6, holder.gifFlag6, infos, 5, context_);
			}
			if (size >= 7) {
				holder.threeRowLayout.setVisibility(View.VISIBLE);
				holder.rowSeven.setVisibility(View.VISIBLE);
				bindPhoto(holder.photo7, holder.gifFlag7, infos, 6, context_);
			}
			if (size >= 8) {
				holder.threeRowLayout.setVisibility(View.VISIBLE);
				holder.rowEight.setVisibility(View.VISIBLE);
				bindPhoto(holder.photo8, holder.gifFlag8, infos, 7, context_);
			}
			if (size >= 9) {
				holder.threeRowLayout.setVisibility(View.VISIBLE);
				holder.rowNine.setVisibility(View.VISIBLE);
				bindPhoto(holder.photo9, holder.gifFlag9, infos, 8, context_);
			}

		}
	}

	/**
	 * data.get(currPosition) must exist. The URL is passed through escapeHash once, and that
	 * result drives both loading and the GIF check.
	 */
	public final void bindPhoto(SimpleDraweeView photoIV, ImageView gifFlag,
			List<AttachesEntity> data, int currPosition, Context context) {

		String str = ImageUtils
				.escapeHash("" + data.get(currPosition).getUrl());

		GenericDraweeHierarchy hierarchy = photoIV.getHierarchy();
		if (random == null) {
			random = new Random();
		}
		// The placeholder and the failure image share one drawable, chosen again on every bind
		// from indexes 0 to 6, so ThemeColors.colorDrawables needs at least seven entries.
		Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
		hierarchy.setPlaceholderImage(drawable);
		hierarchy.setFailureImage(drawable);
		ImageLoader
				.loadResizedImageCustom(photoIV, resolveUri(str), 300, 300);

		// A new listener replaces any earlier one when the cell is rebound, so a reused cell opens
		// the list and position of its latest bind.
		photoIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPhotosFrom(data, currPosition, context);
			}
		});

		if (ImageTypes.isGif("" + str)) {
			gifFlag.setVisibility(View.VISIBLE);
		} else {
			gifFlag.setVisibility(View.GONE);
		}
	}

	
	public final String resolveUri(String uri) {
		if (uri.contains("file://")) {
			uri = uri.replace("file://", "");
		}
		File file = new File(uri);
		Logger.log("AutoSudoLinearLayout", "file exit:" + file.exists());
		Logger.log("AutoSudoLinearLayout", "getUriWithPath===>" + uri);
		if (uri.startsWith("/storage/")) {
			uri = "file://" + context.getPackageName() + "/"
					+ ImageUtils.escapeHash(uri);
		} else if (uri.startsWith("/data")){
			uri = "file://" + uri;
		} else {
			uri = ImageTypes.normalizeUrl("" + uri);
		}
		return uri;
	}

	/**
	 * Field initializers run before the constructor body and look up views in the outer oneView
	 * field, not in the constructor's parameter. That field must therefore already hold the
	 * inflated layout when the holder is created.
	 */
	public class OneHolder {
		public SimpleDraweeView photo = (SimpleDraweeView) oneView
				.findViewById(R.id.simpleDraweeView_one);
		public ImageView gifFlag = (ImageView) oneView.findViewById(R.id.img_hasgif);

		public OneHolder(View oneView) {
		}
	}

	/**
	 * Like OneHolder, this holder reads the outer twoThreeView through its initializers, so
	 * setData assigns that field before constructing it. Its constructor starts the third cell as
	 * INVISIBLE.
	 */
	public class ThreeGridHolder {
		public SimpleDraweeView photo1 = (SimpleDraweeView) twoThreeView
				.findViewById(R.id.simpleDraweeView_one);
		public ImageView gifFlag1 = (ImageView) twoThreeView
				.findViewById(R.id.img_hasgif_one);
		public SimpleDraweeView photo2 = (SimpleDraweeView) twoThreeView
				.findViewById(R.id.simpleDraweeView_two);
		public ImageView gifFlag2 = (ImageView) twoThreeView
				.findViewById(R.id.img_hasgif_two);
		public RelativeLayout rowThree = (RelativeLayout) twoThreeView
				.findViewById(R.id.rel_three);
		public SimpleDraweeView photo3 = (SimpleDraweeView) twoThreeView
				.findViewById(R.id.simpleDraweeView_three);
		public ImageView gifFlag3 = (ImageView) twoThreeView
				.findViewById(R.id.img_hasgif_three);

		public ThreeGridHolder(View twoThreeView) {
			rowThree.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Looks up its views from the constructor argument, so unlike the two holders above it does
	 * not depend on the outer fourView being set first.
	 */
	public class FourGridHolder {
		public SimpleDraweeView photo1;
		public ImageView gifFlag1;
		public SimpleDraweeView photo2;
		public ImageView gifFlag2;
		public SimpleDraweeView photo3;
		public ImageView gifFlag3;
		public SimpleDraweeView photo4;
		public ImageView gifFlag4;

		public FourGridHolder(View fourView) {
			photo1 = (SimpleDraweeView) fourView
					.findViewById(R.id.simpleDraweeView_one);
			gifFlag1 = (ImageView) fourView
					.findViewById(R.id.img_hasgif_one);
			photo2 = (SimpleDraweeView) fourView
					.findViewById(R.id.simpleDraweeView_two);
			gifFlag2 = (ImageView) fourView
					.findViewById(R.id.img_hasgif_two);
			photo3 = (SimpleDraweeView) fourView
					.findViewById(R.id.simpleDraweeView_three);
			gifFlag3 = (ImageView) fourView
					.findViewById(R.id.img_hasgif_three);
			photo4 = (SimpleDraweeView) fourView
					.findViewById(R.id.simpleDraweeView_four);
			gifFlag4 = (ImageView) fourView
					.findViewById(R.id.img_hasgif_four);
		}
	}

	/**
	 * The parts that setData hides or shows by count are rows six to nine and threeRowLayout.
	 * Cells one to five have no visibility switch in this holder.
	 */
	public class NineGridHolder {

		public SimpleDraweeView photo1;
		public SimpleDraweeView photo2;
		public SimpleDraweeView photo3;
		public SimpleDraweeView photo4;
		public SimpleDraweeView photo5;
		public SimpleDraweeView photo6;
		public SimpleDraweeView photo7;
		public SimpleDraweeView photo8;
		public SimpleDraweeView photo9;

		public ImageView gifFlag1;
		public ImageView gifFlag2;
		public ImageView gifFlag3;
		public ImageView gifFlag4;
		public ImageView gifFlag5;
		public ImageView gifFlag6;
		public ImageView gifFlag7;
		public ImageView gifFlag8;
		public ImageView gifFlag9;

		public RelativeLayout rowSix;
		public RelativeLayout rowSeven;
		public RelativeLayout rowEight;
		public RelativeLayout rowNine;

		public LinearLayout threeRowLayout;

		public NineGridHolder(View fiveToNineView) {

			photo1 = (SimpleDraweeView) fiveToNineView
					.findViewById(R.id.simpleDraweeView_one);
			gifFlag1 = (ImageView) fiveToNineView
					.findViewById(R.id.img_hasgif_one);
			photo2 = (SimpleDraweeView) fiveToNineView
					.findViewById(R.id.simpleDraweeView_two);
			gifFlag2 = (ImageView) fiveToNineView
					.findViewById(R.id.img_hasgif_two);
			photo3 = (SimpleDraweeView) fiveToNineView
					.findViewById(R.id.simpleDraweeView_three);
			gifFlag3 = (ImageView) fiveToNineView
					.findViewById(R.id.img_hasgif_three);
			photo4 = (SimpleDraweeView) fiveToNineView
					.findViewById(R.id.simpleDraweeView_four);
			gifFlag4 = (ImageView) fiveToNineView
					.findViewById(R.id.img_hasgif_four);
			photo5 = (SimpleDraweeView) fiveToNineView
					.findViewById(R.id.simpleDraweeView_five);
			gifFlag5 = (ImageView) fiveToNineView
					.findViewById(R.id.img_hasgif_five);
			photo6 = (SimpleDraweeView) fiveToNineView
					.findViewById(R.id.simpleDraweeView_six);
			gifFlag6 = (ImageView) fiveToNineView
					.findViewById(R.id.img_hasgif_six);
			photo7 = (SimpleDraweeView) fiveToNineView
					.findViewById(R.id.simpleDraweeView_seven);
			gifFlag7 = (ImageView) fiveToNineView
					.findViewById(R.id.img_hasgif_seven);
			photo8 = (SimpleDraweeView) fiveToNineView
					.findViewById(R.id.simpleDraweeView_eight);
			gifFlag8 = (ImageView) fiveToNineView
					.findViewById(R.id.img_hasgif_eight);
			photo9 = (SimpleDraweeView) fiveToNineView
					.findViewById(R.id.simpleDraweeView_nine);
			gifFlag9 = (ImageView) fiveToNineView
					.findViewById(R.id.img_hasgif_nine);

			rowSix = (RelativeLayout) fiveToNineView.findViewById(R.id.rel_six);
			rowSeven = (RelativeLayout) fiveToNineView
					.findViewById(R.id.rel_seven);
			rowEight = (RelativeLayout) fiveToNineView
					.findViewById(R.id.rel_eight);
			rowNine = (RelativeLayout) fiveToNineView
					.findViewById(R.id.rel_nine);

			threeRowLayout = (LinearLayout) fiveToNineView
					.findViewById(R.id.ll_three_row);
		}
	}

	/**
	 * The list is cast to Serializable for the extra, so data must be a Serializable List
	 * implementation such as ArrayList, otherwise the cast throws ClassCastException. The position
	 * extra is the index of the tapped cell.
	 */
	public final void openPhotosFrom(List<AttachesEntity> data, int currPosition,
			Context context) {
		Intent i = new Intent(context, PhotoSeeAndSaveActivity.class);
		i.putExtra("photo_list", (Serializable) data);
		i.putExtra("position", currPosition);
		context.startActivity(i);

	}
}
