/*
 * Shows one attachment image of a feed entity in a Fresco drawee, draws a GIF badge and an
 * optional "+N" overlay on top, and opens a viewer, link or ad target when tapped. A caller first
 * binds the entity and index with bindImage or bindImageWithRefresh. Both store paiEntity,
 * attaches and position, which onDraw and the click listener later read, so drawing before a bind
 * fails on the null list. setTotalNum controls the overlay: any value above zero draws it, and -1
 * hides it.
 */
package net.duohuo.magapp.binyangba.wedgit.YcNineImageLayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.util.ImageTypes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;

public class YcImageview extends SimpleDraweeView {

	public YcImageview(Context context) {
		this(context, null);
	}

	/**
	 * Created on the first overlay draw and reused afterwards; gifPaint follows the same pattern.
	 */
	public Paint countPaint;

	public InfoFlowPaiEntity paiEntity;

	public List<AttachesEntity> attaches;

	public int position;

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	/**
	 * Count shown as "+N" over the image; zero or below draws no overlay, and -1 is the reset
	 * value used by the grid.
	 */
	public int totalNum = -1;

	public YcImageview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Random random;
	public int textSize;
	public int markWidth;
	public int markHeight;

	public YcImageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		GenericDraweeHierarchy genericDraweeHierarchy = getHierarchy();
		if (random == null) {
			random = new Random();
		}

		// Picks one of the first seven theme drawables at random as both placeholder and failure
		// image, so cells get varied backgrounds until their image loads.
		Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
		genericDraweeHierarchy.setPlaceholderImage(drawable);
		genericDraweeHierarchy.setFailureImage(drawable);

		// Badge size scales from 25dp: at density 2, markWidth is 50 px, markHeight 30 and
		// textSize 21.
		markWidth = dpToPx(this.getContext(), 25f);
		markHeight = (int) (markWidth * 0.6f);
		textSize = (int) (markHeight * 0.7f);
	}

	public void bindImageWithRefresh(InfoFlowPaiEntity infoFlowPaiEntity, int position) {
		this.paiEntity = infoFlowPaiEntity;
		this.attaches = infoFlowPaiEntity.getAttaches();
		this.position = position;
		invalidate();
		// Decoding only a preview frame as a static image, resized to 300x300 with autoplay off
		// below, keeps GIFs still in the grid.
		ImageDecodeOptionsBuilder decodeOptionsBuilder = ImageDecodeOptions.newBuilder();
		decodeOptionsBuilder.setDecodePreviewFrame(true);
		decodeOptionsBuilder.setForceStaticImage(true);
		ImageDecodeOptions decodeOptions = decodeOptionsBuilder.build();

		ImageRequestBuilder builder =
				ImageRequestBuilder.newBuilderWithSource(Uri.parse(resolveUrl(attaches.get(position).getUrl())));
		builder.setResizeOptions(new ResizeOptions(300, 300));
		ImageRequest request = builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
				.setImageDecodeOptions(decodeOptions)
				.build();
		PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
		// Passing the old controller lets Fresco reuse it rather than build a fresh one on every
		// bind.
		PipelineDraweeControllerBuilder controller = draweeControllerBuilder.setOldController(getController());
		controller = controller.setImageRequest(request);
		controller = controller.setAutoPlayAnimations(false);

		setController(controller.build());
		// The listener is re-attached on each bind; if the field has been set to null, no click
		// handler is installed.
		if (clickListener != null) {
			setOnClickListener(clickListener);
		}
	}

	public void bindImage(InfoFlowPaiEntity infoFlowPaiEntity, int position) {
		this.paiEntity = infoFlowPaiEntity;
		this.attaches = infoFlowPaiEntity.getAttaches();
		this.position = position;
		// Unlike bindImageWithRefresh, this request sets no resize or decode options, so images
		// load at full size and may animate.
		ImageRequest request =
				ImageRequestBuilder.newBuilderWithSource(Uri.parse(resolveUrl(attaches.get(position).getUrl()))).build();
		PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
		PipelineDraweeControllerBuilder controller = draweeControllerBuilder.setOldController(getController());
		controller.setImageRequest(request);
		setController(controller.build());
		if (clickListener != null) {
			setOnClickListener(clickListener);
		}
	}

	public final String resolveUrl(String url) {
		if (url.contains("file://")) {
			url = url.replace("file://", "");
		}
		if (url.startsWith("/storage/")) {
			return "file://" + getContext().getPackageName() + "/" + ImageUtils.escapeHash(url);
		} else {
			return ImageTypes.formatUrl("" + url);
		}
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 25dp at density 1.5 is 37.5,
	 * giving 38.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The badge is a filled rectangle, markWidth by markHeight, in the bottom-right corner.
		// "GIF" starts at 80% of the badge width from the right edge, with its baseline a quarter
		// of the badge height above the bottom.
		if (ImageTypes.isGif("" + attaches.get(position).getUrl())) {
			if (gifPaint == null) {
				gifPaint = new Paint();
				gifPaint.setAntiAlias(true);// 设置画笔的锯齿效果
				gifPaint.setTextSize(textSize);
			}
			int viewWidth = getWidth(); // 组件内容的宽度
			int viewHeight = getHeight();
			gifPaint.setColor(Color.parseColor("#6082AA"));
			canvas.drawRect(viewWidth - markWidth, viewHeight - markHeight, viewWidth, viewHeight,
					gifPaint);
			gifPaint.setColor(Color.WHITE);
			canvas.drawText("GIF", viewWidth - markWidth * 0.80f, viewHeight - markHeight * 0.25f,
					gifPaint);
		}
		if (totalNum > 0) {
			if (countPaint == null) {
				countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				countPaint.setColor(Color.WHITE);
				countPaint.setTextSize(AppUtils.spToPx(getContext(), 21.0f));
				countPaint.setTextAlign(Paint.Align.CENTER);
			}
			// Darkens the whole view, then centers the count vertically by subtracting the mean of
			// the font's top and bottom. For example, top -20 and bottom 5 put the baseline 7.5 px
			// below center.
			canvas.drawColor(Color.parseColor("#64000000"));
			canvas.drawText("+" + totalNum, getWidth() / 2,
					(getHeight() / 2) - (countPaint.getFontMetrics().bottom + countPaint
							.getFontMetrics().top) / 2, countPaint);
		}

	}

	public Paint gifPaint;

	/**
	 * 图片的点击事件
	 */
	public ImageClickListener clickListener = new ImageClickListener();

	public class ImageClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// A single attachment of type 2 is a link and opens its direct target, ignoring rapid
			// repeat clicks; otherwise the photo viewer opens with the whole attachment list and
			// this view's position.
			if (paiEntity.getIs_ad() != 1) {
				if (paiEntity.getAttaches().size() == 1 && paiEntity.getAttaches().get(0).getType() == 2) {// url链接跳转
					if (AppUtils.isRapidClickDefault()) {
						return;
					}
					AppUtils.openUri(getContext(), paiEntity.getAttaches().get(0).getDirect(),
							false);
				} else {
					Intent intent = new Intent(getContext(), PhotoSeeAndSaveActivity.class);
					intent.putExtra("photo_list", (Serializable) paiEntity.getAttaches());
					intent.putExtra("position", position);
					getContext().startActivity(intent);
				}
			} else if (paiEntity.getIs_ad() == 1) {// 广告点击跳转
				// Ad entries open their configured jump target, then record the click with two
				// tracking calls under the same code.
				AppUtils.openJumpTarget(getContext(), paiEntity.getTo_type(), paiEntity.getTo_id()
						+ "", "", paiEntity.getTo_url(), 0, "");

				UmengEventTracker.trackAdvertCount(getContext(), 0, "5_2", String
						.valueOf(paiEntity.getId()));
				// 友盟广告点击统计
				UmengEventTracker.trackAdClick(Integer.valueOf(paiEntity.getId()), "5_2", "");
			} else {// 跳转到详情页
				Intent intent = new Intent(getContext(), PaiDetailActivity.class);
				intent.putExtra("id", paiEntity.getId() + "");
				getContext().startActivity(intent);
			}

		}
	}
}
