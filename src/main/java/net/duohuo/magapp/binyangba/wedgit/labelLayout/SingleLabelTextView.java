/*
 * A tag label without interaction. It starts with the same padding, unselected colors, 12sp
 * single-line ellipsized text and fade-in animation as LabelTextView, but has no click listener,
 * selection state or position.
 */
package net.duohuo.magapp.binyangba.wedgit.labelLayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.util.DensityUtils;

import net.duohuo.magapp.binyangba.R;

public class SingleLabelTextView extends TextView {

    public int horizontalPadding = DensityUtils.dp2px(getContext(), 12);
    public int verticalPadding = DensityUtils.dp2px(getContext(), 7);

    public SingleLabelTextView(Context context) {
        this(context, null);
    }

    public SingleLabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SingleLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultStyle();
    }

    /**
     * Called from the constructor once the padding fields have been initialized; callers may
     * restyle the view afterwards.
     */
    public final void applyDefaultStyle() {
        // init padding
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        //init textColor and backgroundResource
        setTextColor(getResources().getColor(R.color.label_unselected));
        setBackgroundResource(R.drawable.label_unselected);

        //init text size
        setTextSize(12);

        //单行显示
        setSingleLine();
        //超出的部分用省略号
        setEllipsize(TextUtils.TruncateAt.END);
        //添加伴随动画
        setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }
}
