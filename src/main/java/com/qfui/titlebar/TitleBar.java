package com.qfui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Title bar: a centred title and an image button at the right end. */
public class TitleBar extends RelativeLayout {
    private final TextView centerTitle;
    private final ImageView rightImage;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 44dp in pixels, truncated to int. It serves as both the minimum height and the side of
        // the image.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        setMinimumHeight(size);
        centerTitle = new TextView(context);
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTitle.setGravity(Gravity.CENTER);
        centerTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, without regard to the image on the right.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(centerTitle, titleParams);
        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER);
        // The image stays invisible until a caller changes its visibility, but it still takes up
        // its space in the layout.
        rightImage.setVisibility(INVISIBLE);
        LayoutParams rightParams = new LayoutParams(size, size);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightImage, rightParams);
    }

    public void setCenterTitle(CharSequence title) {
        centerTitle.setText(title);
    }

    public ImageView getIvRightImage() {
        return rightImage;
    }

    public void setRightImageOnClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
