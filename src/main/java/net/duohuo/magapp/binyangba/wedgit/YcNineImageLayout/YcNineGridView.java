/*
 * Lays out up to nine attachment images of a feed entity. A single image keeps its aspect ratio
 * within a size cap, four images form a two-column grid, and other counts fill three columns of
 * square cells. bind stores the entity, trims the list to nine, adds or removes child views to
 * match the count and requests layout. onMeasure then sizes cells from the stored list, and
 * onLayout binds each child to its image and places it.
 */
package net.duohuo.magapp.binyangba.wedgit.YcNineImageLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;

/**
 * @功能简述: 主要正对屏幕宽度动态调整
 */
public class YcNineGridView extends ViewGroup {

	public float ratio = 1.0f;
	/**
	 * 显示图片的最大宽度高
	 **/
	public int maxSize = 250;
	public InfoFlowPaiEntity entity;
	public List<AttachesEntity> attaches;
	/**
	 * Cache of every child view created, indexed by position; views removed from the layout stay
	 * here for reuse.
	 */
	public List<YcImageview> children;
	/**
	 * Selects bindImageWithRefresh over bindImage for each child during layout.
	 */
	public boolean refresh = false;

	public Context context;

	public void bind(InfoFlowPaiEntity entity, boolean refresh,int mode) {
		this.mode = mode;
		this.refresh = refresh;
		this.entity = entity;
		int total = entity.getAttaches().size();
		List<AttachesEntity> attaches;
		// Only the first nine attachments get cells; the rest appear as a count on the ninth.
		if (total > 9) {
			attaches = entity.getAttaches().subList(0,9);
		} else {
			attaches = entity.getAttaches();
		}

		if (attaches == null || attaches.isEmpty()) {
			setVisibility(GONE);
			return;
		}

		setVisibility(VISIBLE);
		int numCount = attaches.size();

		//单张图片的比例
		if (numCount == 1) {
			// Ads use a fixed wide ratio and missing dimensions fall back to square; otherwise the
			// ratio is width over height, so 800x400 gives 2.0.
			if(entity.getIs_ad() == 1){
				this.setRatio(2.38095f);
			} else if(attaches.get(0).getWidth() == 0 || attaches.get(0).getHeight() == 0){
				this.setRatio(1.0f);
			} else {
				this.setRatio(attaches.get(0).getWidth() * 1.0f / attaches.get(0).getHeight());
			}
		}

		columns = 3;
		// Rows round up: 7 images give 7/3 = 2, plus 1 for the remainder, so 3 rows.
		rows = numCount / columns + (numCount % columns == 0 ? 0 : 1);

		// A null previous list marks the first bind; later binds only add or remove views for the
		// difference between the old and new counts.
		if (this.attaches == null) {
			for (int i = 0; i < attaches.size(); i++) {
				YcImageview childView = obtainChild(i);
				addView(childView, generateDefaultLayoutParams());
			}
		} else {
			int oldViewCount = this.attaches.size();
			int newViewCount = numCount;
			if (oldViewCount > newViewCount) {
				removeViews(newViewCount, oldViewCount - newViewCount);
			} else if (oldViewCount < newViewCount) {
				for (int i = oldViewCount; i < newViewCount; i++) {
					YcImageview childView = obtainChild(i);
					addView(childView, generateDefaultLayoutParams());
				}
			}
		}

		// Clears any old overlay on the ninth cell, then sets one when there are more than nine
		// attachments. With 12 attachments the cell shows "+4": the covered ninth image plus the
		// three never shown.
		if (children.size() > 8) {
			children.get(8).setTotalNum(-1);
		}
		if (this.entity.getAttaches().size() > 9) {
			children.get(8).setTotalNum(this.entity.getAttaches().size() - 9 + 1);
		}
		this.attaches = attaches;
		requestLayout();
	}

	public void setData(InfoFlowPaiEntity entity){
		bind(entity,false,0);
	}

	public int rows;
	public int columns;

	public int spacing;

	public YcNineGridView(Context context) {
		this(context, null);
	}

	public YcNineGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YcNineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		spacing = AppUtils.dpToPx(context, 5.0f);
		children = new ArrayList<>();
		this.context = context;
		maxSize = AppUtils.getScreenWidth(context) / 2;
	}

	public int childWidth;
	public int childHeight;

	/**
	 * Reuses the cached view at index i when one exists, otherwise creates and caches a new one;
	 * either way its overlay count is reset.
	 */
	public final YcImageview obtainChild(int i) {
		YcImageview childView;
		if (i < children.size()) {
			childView = children.get(i);
			childView.setTotalNum(-1);
			return childView;
		}
		childView = new YcImageview(getContext());
		childView.setTotalNum(-1);
		children.add(childView);

		return childView;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Mode 0 caps a single image at 55% of screen width; any other value caps it at 80%.
	 */
	public int mode = 0;

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

		if (this.attaches == null) {
			return;
		}
		if (attaches.size() == 1) {
			if(mode == 0) {
				maxSize = (int) (AppUtils.getScreenWidth(context) * 0.55f);
			}else{
				maxSize = AppUtils.getScreenWidth(context) * 4 / 5;
			}
			// 根据图片长宽比确定图片显示大小
			childWidth = width > maxSize ? maxSize : width;
			childHeight = (int) ((float) childWidth / ratio);
			// Tall images shrink in width in proportion, so height clamps at maxSize, but never
			// below 30% of the width. With maxSize 594 and a wider parent, ratio 0.5 gives
			// 297x594, while ratio 0.1 gives 178x594.
			if (childHeight > maxSize) {
				float textRatio = (float) maxSize / (float) childHeight;
				if (textRatio < 0.3) {
					childWidth = (int) (childWidth * 0.3f);
				}else{
					childWidth = (int) (childWidth * textRatio);
				}
				childHeight = maxSize;
			}
		} else {
			// Cells are square and sized for three columns with two gaps: width 330 and spacing 15
			// give 100 px cells.
			childWidth = (width - spacing * (3 - 1)) / 3;
			childHeight = childWidth;
		}

		int measureColumns = attaches.size() == 1 ? 1 : columns;
		int measureW =
				childWidth * measureColumns + spacing * (measureColumns - 1) + getPaddingLeft() + getPaddingRight();
		int measureH =
				childHeight * rows + spacing * (rows - 1) + getPaddingTop() + getPaddingBottom();

		setMeasuredDimension(measureW, measureH);
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (this.attaches == null) {
			return;
		}
		int count = attaches.size();
		if (count == 4) {
			columns = 2;
		} else {
			columns = 3;
		}
		// Images are bound on every layout pass, so the child count must already match attaches,
		// which bind arranges.
		for (int i = 0; i < count; i++) {
			YcImageview childView = (YcImageview) getChildAt(i);
			if (refresh) {
				childView.bindImageWithRefresh(entity, i);
			} else {
				childView.bindImage(entity, i);
			}
			int rowNum = i / columns;
			int columnNum = i % columns;

			// Index 4 in three columns lands at row 1, column 1, offset one cell plus one spacing
			// from the padding on each axis.
			int left = columnNum * (childWidth + spacing) + getPaddingLeft();
			int top = rowNum * (childHeight + spacing) + getPaddingTop();
			int right = left + childWidth;
			int bottom = top + childHeight;

			childView.layout(left, top, right, bottom);
		}
	}
}
