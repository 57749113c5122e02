/*
 * Lays out one image view per attachment in a three-column grid and loads each attachment's URL
 * into its view with Fresco. setAttaches grows or shrinks photoViews, and the child views with it,
 * to the attachment count and requests a layout. onMeasure then derives the cell size from the
 * width. onLayout places each cell, loads its image and wires its click to the album click
 * listener with the cell's index. photoViews and attaches are read together index by index, so
 * onLayout expects attaches to be set and to match photoViews in length, which setAttaches keeps
 * in step.
 */
package net.duohuo.magapp.binyangba.wedgit.AlbumLayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.home.listener.OnIndexChangedListener;
import app.util.DensityUtils;
import app.util.ThemeColors;

import net.duohuo.magapp.binyangba.entity.AttachesEntity;

/**
 * Album Layout
 * 九宫格图片布局
 */

public class AlbumLayout extends ViewGroup {
    /**
     * Spacing in pixels between cells in both directions, used by both onMeasure and onLayout.
     */
    public final int gap = DensityUtils.dpToPx(getContext(), 8.0F); // Default 8 dp

    /**
     * Cell size in pixels, computed in onMeasure and read in onLayout, so it only holds a real
     * value after a measure pass.
     */
    public int itemWidth;
    public int itemHeight;
    public Context context;
    /**
     * One child view per attachment, in the same order as attaches; setAttaches keeps its size
     * equal to that of attaches.
     */
    public List<SimpleDraweeView> photoViews;
    /**
     * Created lazily by loadImage to pick placeholder colours.
     */
    public Random random;
    public List<AttachesEntity> attaches;
    /**
     * Receives the tapped cell's index; set through setOnAlbumClickListener.
     */
    public OnIndexChangedListener albumClickListener;
    
    public AlbumLayout(Context context) {
        this(context, null);
    }

    public AlbumLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        photoViews = new ArrayList<>();
    }

    /**
     * Walks photoViews in order, placing cell i at column i % 3 and row i / 3 with gap between
     * cells; with itemWidth 344 and gap 24, cell 4 spans x 368 to 712 on the second row. The l, t,
     * r and b bounds are not read, so cells start at this view's origin. Each pass also reloads
     * every image and replaces every click listener.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int rightStart = 0;
        int topStart = 0;

        for (int i = 0; i < photoViews.size(); i++) {

            int tempRight = rightStart + itemWidth;
            int tempBottom = topStart + itemHeight;

            View child = photoViews.get(i);
            child.measure(itemWidth, itemHeight);
            child.layout(rightStart, topStart, tempRight, tempBottom);

            // 列递增
            if (i % 3 == 2) {
                // After the third cell of a row (i = 2, 5, 8 and so on) the next cell returns to
                // the left edge, one cell height plus the gap lower.
                rightStart = 0;
                topStart += (itemHeight + gap);
            } else {
                rightStart += (itemWidth + gap);
            }

            // A null entry skips loadImage, so that view keeps whatever image and placeholder it
            // already had.
            if (null != attaches.get(i)) {
                // Load image
                loadImage((SimpleDraweeView) child, attaches.get(i).getUrl());
            }

            // Copied into a final local because the anonymous listener cannot capture the changing
            // loop variable; each listener reports its own cell index.
            final int position = i;
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAlbumClickListener().onIndexChanged(position);
                }
            });
        }
    }

    /**
     * Takes the width from the parent's spec, then splits it into three columns and two gaps:
     * width 1080 and gap 24 give itemWidth (1080 - 48) / 3 = 344 and itemHeight (int) (344 *
     * 1.113) = 382. The height is rows * itemHeight plus (rows - 1) gaps, where rows = (n - 1) / 3
     * + 1; five photos give 2 * 382 + 24 = 788, and no photos give 0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        itemWidth = (getMeasuredWidth() - gap * 2) / 3;
        itemHeight = (int) (itemWidth * 1.113F);

        // Layout Width 100%, height refer to photos amount
        setMeasuredDimension(getMeasuredWidth(), photoViews.isEmpty() ? 0 : ((photoViews.size() - 1) / 3 + 1) * itemHeight + (photoViews.size() - 1) / 3 * gap);
    }

    /**
     * Adds views at the end or removes them from the end until the count matches, so views at the
     * leading indexes are reused. requestLayout then leads to measure and layout, which load the
     * images.
     */
    public void setAttaches(List<AttachesEntity> attaches) {
        this.attaches = attaches;
        if (null != attaches && attaches.size() > photoViews.size()) {
            int currentCount = photoViews.size();
            for (int i = 0; i < (attaches.size()-currentCount); i++) {
                SimpleDraweeView draweeView = new SimpleDraweeView(context);
                photoViews.add(draweeView);
                addView(draweeView);
            }
        } else {
            // This branch also runs when attaches is null, and then every view is removed. When
            // the counts are equal, removeCount is 0.
            int currentCount = photoViews.size();
            int removeCount = photoViews.size() - (null == attaches ? 0 : attaches.size());
            for (int i = 0; i < removeCount; i++) {
                // The same index is removed from the hierarchy and from photoViews, so the two
                // stay aligned.
                removeViewAt(currentCount - i - 1);
                photoViews.remove(currentCount - i -1);
            }
        }
        requestLayout();
    }

    /**
     * Load image
     */
    public final void loadImage(SimpleDraweeView draweeView, String url) {

        // Sets a placeholder and failure image, then attaches a new Fresco controller for the URL
        // if it is not empty.
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();

        if (null == random) {
            random = new Random();
        }

        // nextInt(7) yields 0 to 6, so only the first seven colour drawables are ever picked; the
        // same drawable serves as both placeholder and failure image.
        Drawable colorDrawable = ThemeColors.colorDrawables[random.nextInt(7)];

        hierarchy.setPlaceholderImage(colorDrawable);
        hierarchy.setFailureImage(colorDrawable);

        // Returns after the placeholder is set, so an empty URL leaves the view showing only the
        // colour.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();

        // Passing the view's current controller lets Fresco reuse it rather than build a fresh one
        // on every layout pass.
        AbstractDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController()).setImageRequest(request);
        PipelineDraweeController controller = (PipelineDraweeController) draweeControllerBuilder.build();

        draweeView.setController(controller);
    }

    /**
     * The click handlers read this listener at tap time, so it can be set before or after
     * setAttaches, but it must be set before any cell is tapped.
     */
    public void setOnAlbumClickListener(OnIndexChangedListener onIndexChangedListener) {
        this.albumClickListener = onIndexChangedListener;
    }

    private OnIndexChangedListener getAlbumClickListener() {
        return albumClickListener;
    }
}
