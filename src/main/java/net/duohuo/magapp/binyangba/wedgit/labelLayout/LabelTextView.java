/*
 * A clickable tag label that toggles between the shared unselected look and one of four selected
 * color and background pairs, chosen by position modulo 4. Each click calls select or deselect,
 * which restyle the view and report to the listener. select reports through onItemLongClicked with
 * the chosen resource ids, and deselect through onItemClicked with zeros. If MyApplication.mTags
 * holds more than 10 entries after a select, it is undone at once with a toast.
 */
package net.duohuo.magapp.binyangba.wedgit.labelLayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import app.util.DensityUtils;
import app.ui.callback.ItemActionListener;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;

public class LabelTextView extends TextView implements View.OnClickListener {


    /**
     * Field initializers run after the TextView super constructor and before applyDefaultStyle. So
     * getContext() works here, and the padding is set by the time it is applied.
     */
    public int horizontalPadding = DensityUtils.dp2px(getContext(), 12);
    public int verticalPadding = DensityUtils.dp2px(getContext(), 7);

    public boolean selected = false;
    public ItemActionListener listener;
    public static final int[] selectedColors = {R.color.color_ffa9a9, R.color.color_15bfff, R.color.color_50d165, R.color.color_ff961b};
    public static final int[] selectedBackgrounds = {R.drawable.label_selected_fffa9a9, R.drawable.label_selected_15bfff, R.drawable.label_selected_50d165, R.drawable.label_selected_ff961b};
    /**
     * Must be set to a non-negative value before select runs, since a negative position gives a
     * negative index into the color arrays.
     */
    public int position = -1;
    public Context context;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyDefaultStyle();
    }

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
        setOnClickListener(this);
        //添加伴随动画
        setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    /**
     * Only records the flag; colors, background and listener are left as they are.
     */
    public void setSelectedState(boolean selectedState) {
        selected = selectedState;
    }

    public void select() {
        selected = true;

        // Example: position 6 picks index 6 % 4 = 2 in both arrays, so the color and background
        // always come as a matching pair.
        setTextColor(getResources().getColor(selectedColors[position % 4]));
        setBackgroundResource(selectedBackgrounds[position % 4]);

        //监听事件
        if (listener != null) {
            listener.onItemLongClicked(position, getText().toString(), selectedColors[position % 4], selectedBackgrounds[position % 4]);
        }

    }

    public void deselect() {
        selected = false;

        setTextColor(getResources().getColor(R.color.label_unselected));
        setBackgroundResource(R.drawable.label_unselected);

        //监听事件
        if (listener != null) {
            listener.onItemClicked(position, getText().toString(), 0, 0);
        }
    }

    public int getPosition() {
        return position;
    }

    public boolean getSelected() {
        return selected;
    }


    @Override
    public void onClick(View view) {
        if (!getSelected()) {//未选中，添加一个标签
            select();
            // The count is checked after select has already notified the listener. If it is over
            // the limit, the listener gets the select report followed by a deselect report.
            if (MyApplication.mTags.size() > 10) {
                Toast.makeText(context, "最多显示10个", Toast.LENGTH_SHORT).show();
                deselect();
            }
        } else {//已选中，移除一个标签
            deselect();
        }
    }

    public void setOnLabelSelectedStateChangedListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
