/*
 * Lays out up to nine images as square cells in one of a set of fixed patterns chosen by the image
 * count. setImagesData trims the list to maxImageCount and stores the column count from
 * computeGridSize. It then adds or removes child views, reusing ones cached in imageViews, so the
 * child count matches the list, and requests layout. onMeasure settles the view size. onLayout
 * uses that size, spacing and columns to compute a cell side, places each child and starts its
 * image load on every layout pass. Children are only positioned, never measured.
 */
package net.duohuo.magapp.binyangba.easemob.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;

public class NineGridImageView extends ViewGroup {

    /**
     * Size in pixels used when the parent gives AT_MOST or UNSPECIFIED.
     */
    public int defaultWidth = 200;
    public int defaultHeight = 200;
    /**
     * Set by onMeasure and read by onLayout, so layout uses the size from the most recent measure
     * pass.
     */
    public int measuredWidth;
    public int measuredHeight;
    /**
     * 子ImageView控件集合
     */
    public List<SimpleDraweeView> imageViews = new ArrayList<>();

    /**
     * 图片数据
     */
    public List<String> imageUrls;

    /**
     * 最大图片个数
     */
    public int maxImageCount = 9;

    /**
     * Gap in pixels between cells and around the edge, read in the constructor.
     */
    public int spacing;

    /**
     * Set by setImagesData before layout; onLayout divides by it, so it must be nonzero whenever
     * imageUrls is set.
     */
    public int columns;


    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineGridImageView);
        // Index 0 of the NineGridImageView styleable gives the spacing; when it is absent,
        // getDimension returns 8 unchanged, a pixel value, not 8dp.
        spacing = (int) typedArray.getDimension(0, 8);
        typedArray.recycle();
    }

    /**
     * 获取图片对应的 View
     */
    public final SimpleDraweeView getImageView(int index) {
        // An index always maps to the same cached view; callers ask for consecutive indices, so a
        // new view is created and cached only one past the current end.
        if (index < imageViews.size()) {
            return imageViews.get(index);
        } else {
            SimpleDraweeView imageView = createImageView(getContext());
            imageViews.add(imageView);
            return imageView;
        }
    }

    /**
     * 创建一个 ImageView
     */
    @NonNull
    public final SimpleDraweeView createImageView(Context context) {
        SimpleDraweeView iv = new SimpleDraweeView(context);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        // Gray placeholder and failure images give empty and failed cells the same colour, and
        // center crop fills each square cell.
        builder.setFadeDuration(300);
        builder.setPlaceholderImage(R.color.color_c3c3c3);
        builder.setFailureImage(R.color.color_c3c3c3);
        builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        iv.setHierarchy(builder.build());

        return iv;
    }

    /**
     * 根据图片个数确定行列数量
     */
    public static int[] computeGridSize(int count) {
        int[] res = new int[2];

        int row;
        int column;

        // Examples: 0 gives 1 row of 0 columns, 2 gives 1x2, 3 and 4 give 2x2, 5 gives 2 rows of 3
        // (5 / 3 = 1, plus 1 for the remainder), and 7 to 9 give 3x3.
        if (count <= 2) {
            row = 1;
            column = count;
        } else if (count <= 4) {
            row = 2;
            column = 2;
        } else {
            row = count / 3 + (count % 3 == 0 ? 0 : 1);
            column = 3;
        }

        res[0] = row;
        res[1] = column;

        return res;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is placed until setImagesData has stored a list.
        if (imageUrls == null) {
            return;
        }
        final int childrenCount = imageUrls.size();
        for (int i = 0; i < childrenCount; i++) {
            // Child i is taken as the view for imageUrls.get(i); setImagesData keeps the child
            // count and order matched to the list.
            SimpleDraweeView childView = (SimpleDraweeView) getChildAt(i);
            ImageUtils.loadUriResized(childView, Uri.parse(imageUrls.get(i)), 50);
            // 根据图片个数等确定图片的位置
            int cl = (measuredWidth - spacing * (columns + 1)) / columns;

            int rowNum = i / columns;//行号
            int columnNum = i % columns;//列号


            // Offsets for the split layouts: with 200x200 and spacing 8, specialSize and
            // specialWidthSize2 are 104, just below or right of the centre gap, and
            // specialColumnSize and specialWidthSize are 96, just above or left of it. specialCl
            // centres one cell from measuredHeight (56 for cl 88) and is also used as an x offset
            // in cases 3 and 7.
            int specialSize = (measuredHeight + spacing) / 2;
            int specialColumnSize = (measuredHeight - spacing) / 2;
            int specialWidthSize = (measuredWidth - spacing) / 2;
            int specialWidthSize2 = (measuredWidth + spacing) / 2;
            int specialCl = (measuredHeight - cl) / 2;

            // Plain grid position: column c starts at c*cl + (c+1)*spacing, so with cl 56 and
            // spacing 8 the columns start at 8, 72 and 136.
            int cl1 = cl * columnNum + (columnNum + 1) * spacing;
            int ct = cl * rowNum + (rowNum + 1) * spacing;
            int cr = cl1 + cl;
            int cb = ct + cl;


            // There is no default branch, so a count outside 1 to 9 leaves children unpositioned.
            switch (childrenCount) {
                case 1:
                    childView.layout(spacing, spacing, cl + spacing, cl + spacing);
                    break;
                case 2:
                    // Two cells side by side, centred vertically: with cl 88 in a 200-high view,
                    // top 56 and bottom 144.
                    childView.layout(cl1, specialCl, cr, specialCl + cl);
                    break;
                // Three: one cell centred on the top row and two below it from y 104; for 200x200,
                // spacing 8 and cl 88, they start at x 56, 8 and 104.
                case 3: {
                    if (i == 0) {
                        childView.layout(specialCl, ct, specialCl + cl, cb);
                    } else {
                        childView.layout(spacing * i + cl * (i - 1), specialSize, spacing * i + cl * i, specialSize + cl);
                    }
                    break;
                }
                case 4:
                    childView.layout(cl1, ct, cr, cb);
                    break;
                // Five uses three columns (cl 56): two cells centred above the middle gap at x 40
                // and 104, y 40 to 96, then three in a row from y 104 at x 8, 72 and 136.
                case 5: {
                    if (i == 0) {
                        childView.layout(specialWidthSize - cl, specialWidthSize - cl, specialWidthSize, specialWidthSize);
                    } else if (i == 1) {
                        childView.layout(specialWidthSize2, specialWidthSize - cl, specialWidthSize2 + cl, specialWidthSize);
                    } else
                        childView.layout(spacing * (i - 1) + cl * (i - 2), specialSize, spacing * (i - 1) + cl * (i - 1), specialSize + cl);
                    break;
                }
                // Six: two rows of three meeting at the centre gap, at y 40 to 96 and 104 to 160
                // for a 200-high view.
                case 6: {

                    if (i < 3) {
                        childView.layout(spacing * (i + 1) + cl * i, specialColumnSize - cl, spacing * (i + 1) + cl * (i + 1), specialColumnSize);
                    } else {
                        childView.layout(spacing * (i - 2) + cl * (i - 3), specialSize, spacing * (i - 2) + cl * (i - 2), specialSize + cl);
                    }
                    break;
                }
                // Seven: one centred cell on top (x 72 for cl 56), three in the middle row from y
                // 72, and three on a row ending spacing above the bottom edge.
                case 7: {
                    if (i == 0) {
                        childView.layout(specialCl, spacing, specialCl + cl, spacing + cl);
                    } else if (i < 4) {
                        childView.layout(spacing * i + cl * (i - 1), spacing * 2 + cl, spacing * i + cl * i, spacing * 2 + cl * 2);
                    } else {
                        childView.layout(spacing * (i - 3) + cl * (i - 4), measuredHeight - spacing - cl, spacing * (i - 3) + cl * (i - 3), measuredHeight - spacing);
                    }
                    break;
                }

                // Eight: two centred cells on top as in case five, then rows of three for children
                // 2 to 4 and 5 to 7.
                case 8: {
                    if (i == 0) {
                        childView.layout(specialWidthSize - cl, spacing, specialWidthSize, spacing + cl);
                    } else if (i == 1) {
                        childView.layout(specialWidthSize2, spacing, specialWidthSize2 + cl, spacing + cl);
                    } else if (i < 5) {
                        childView.layout(spacing * (i - 1) + cl * (i - 2), spacing * 2 + cl, spacing * (i - 1) + cl * (i - 1), spacing * 2 + cl * 2);
                    } else {
                        childView.layout(spacing * (i - 4) + cl * (i - 5), measuredHeight - spacing - cl, spacing * (i - 4) + cl * (i - 4), measuredHeight - spacing);
                    }
                    break;

                }

                // Nine, like four, uses the plain grid computed above.
                case 9: {
                    childView.layout(cl1, ct, cr, cb);
                    break;
                }

            }


        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY uses the given size, AT_MOST caps the default at the limit, and UNSPECIFIED uses
        // the default; wrap_content in a 150 px parent gives 150, in a 400 px parent 200.
        if (specModeWidth == MeasureSpec.EXACTLY) { // match_parent , accurate
            measuredWidth = specSizeWidth;
        } else {
            if (specModeWidth == MeasureSpec.AT_MOST) {// wrap_content
                measuredWidth = Math.min(defaultWidth, specSizeWidth);
            } else {// unspecified
                measuredWidth = defaultWidth;
            }
        }

        if (specModeHeight == MeasureSpec.EXACTLY) {// match_parent , accurate
            measuredHeight = specSizeHeight;
        } else {
            if (specModeHeight == MeasureSpec.AT_MOST) {// wrap_content
                measuredHeight = Math.min(defaultHeight, specSizeHeight);
            } else {// unspecified
                measuredHeight = defaultHeight;
            }
        }

        // Replaces the size set by super.onMeasure; children are not measured here.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    public void setImagesData(List<String> lists) {
        // A null or empty list hides the view and returns early, leaving imageUrls and the
        // children as they were.
        if (lists == null || lists.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        if (maxImageCount > 0 && lists.size() > maxImageCount) {
            // subList is a view backed by the caller's list; 12 urls become the first 9, and a
            // maxImageCount of 0 or less disables the cap.
            lists = lists.subList(0, maxImageCount);
        }

        int[] size = computeGridSize(lists.size());

        int newRow = size[0];
        // columns must be set before requestLayout so onLayout divides by the new count.
        columns = size[1];
        // First call: add one view per url, in order.
        if (imageUrls == null) {
            for (int i = 0; i < lists.size(); i++) {
                SimpleDraweeView itemImageView = getImageView(i);
                if (itemImageView != null) {
                    this.addView(itemImageView, generateDefaultLayoutParams());
                }
            }
        } else {
            int oldViewCount = imageUrls.size();
            int newViewCount = lists.size();
            // Later calls resize from the previous count: 5 old and 3 new removes children 3 and
            // 4, while 2 old and 4 new appends cached or new views for indices 2 and 3. Removed
            // views stay in imageViews and come back on a later grow.
            if (oldViewCount > newViewCount) {
                removeViews(newViewCount, oldViewCount - newViewCount);
            } else if (oldViewCount < newViewCount) {
                for (int i = oldViewCount; i < newViewCount; i++) {
                    SimpleDraweeView imageView = getImageView(i);
                    if (imageView != null) {
                        addView(imageView, generateDefaultLayoutParams());
                    }
                }
            }
        }

        this.imageUrls = lists;

        // Triggers measure and layout, where onLayout places the children and loads their images.
        requestLayout();
    }
}
