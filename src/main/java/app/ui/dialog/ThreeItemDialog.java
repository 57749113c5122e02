/*
 * Dialog with an optional title and body text and up to three stacked, tappable entries.
 * showDialogWithItems hides each part whose text is empty and fills in the others. The last
 * visible entry gets the rounded-corner background, and the entries above it get the square one;
 * then the dialog is shown. showDialog is the two-entry form and passes an empty third entry.
 * Click handling is attached per entry through the setters, whose listeners stay on the views
 * across calls.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;

/**
 * @类说明：带有标题且有三个条目的对话框
 */
public class ThreeItemDialog extends Dialog {

    /**
     * 对话框的标题布局
     */
    public TextView titleView;
    /**
     * 对话框的内容布局
     */
    public TextView contentView;
    /**
     * 第一个条目的布局
     */
    public TextView itemOneView;
    /**
     * 第二个条目的布局
     */
    public TextView itemTwoView;
    /**
     * 第三个条目的布局
     */
    public TextView itemThreeView;
    /**
     * 上下文实例
     */
    public Context context;

    public ThreeItemDialog(@NonNull Context context) {
        // Delegates to the themed constructor with the default dialog theme.
        this(context, R.style.DialogTheme);
    }

    public ThreeItemDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // The content view must be set before the lookups, because findViewById searches the
        // dialog's current content.
        setContentView(R.layout.layout_custom_item_title_dialog);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        itemOneView = findViewById(R.id.tv_item_one);
        itemTwoView = findViewById(R.id.tv_item_two);
        itemThreeView = findViewById(R.id.tv_item_three);
    }

    /**
     * 显示对话框
     * @param title 标题
     * @param content 内容
     * @param itemOne 第一个条目
     * @param itemTwo 第二个条目
     */
    public void showDialog(String title, String content, String itemOne, String itemTwo) {
        showDialogWithItems(title, content, itemOne, itemTwo, "");
    }

    /**
     * 显示有三个条目的对话框
     * @param title 标题
     * @param content 内容
     * @param itemOne 第一个条目
     * @param itemTwo 第二个条目
     * @param itemThree 第三个条目
     */
    public void showDialogWithItems(String title, String content, String itemOne, String itemTwo, String itemThree) {
        // Blank-text checks use StringUtils.isEmpty throughout; a part whose text counts as empty
        // is hidden rather than shown blank.
        if(StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            // With a title, the body gets 32dp side margins, 20dp above and 17dp below. Without
            // one, the margins are not reset, so a later call without a title keeps whatever an
            // earlier call set.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            params.setMargins(AppUtils.dpToPx(context, 32),AppUtils.dpToPx(context, 20),AppUtils.dpToPx(context, 32),AppUtils.dpToPx(context, 17));
            contentView.setLayoutParams(params);
        }

        if(StringUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }

        if(StringUtils.isEmpty(itemOne)) {
            itemOneView.setVisibility(View.GONE);
        } else {
            itemOneView.setText(itemOne);
            itemOneView.setVisibility(View.VISIBLE);

            // Entry one gets the corner background only when it is last, meaning entries two and
            // three are both empty. For example, ("a", "b", "") gives entry one the square
            // background, entry two the corner one, and hides entry three.
            if(StringUtils.isEmpty(itemTwo) && StringUtils.isEmpty(itemThree)) {
                itemOneView.setBackgroundResource(R.drawable.selector_bg_grey_transparent_corner);
            } else {
                itemOneView.setBackgroundResource(R.drawable.selector_bg_grey_transparent);
            }
        }

        if(StringUtils.isEmpty(itemTwo)) {
            itemTwoView.setVisibility(View.GONE);
        } else {
            itemTwoView.setText(itemTwo);
            itemTwoView.setVisibility(View.VISIBLE);

            // Entry two is last when entry three is empty; whether entry one is shown does not
            // affect this.
            if(StringUtils.isEmpty(itemThree)) {
                itemTwoView.setBackgroundResource(R.drawable.selector_bg_grey_transparent_corner);
            } else {
                itemTwoView.setBackgroundResource(R.drawable.selector_bg_grey_transparent);
            }
        }

        if(StringUtils.isEmpty(itemThree)) {
            itemThreeView.setVisibility(View.GONE);
        } else {
            itemThreeView.setText(itemThree);
            itemThreeView.setVisibility(View.VISIBLE);
            // When entry three is shown it is always last, so it always gets the corner
            // background.
            itemThreeView.setBackgroundResource(R.drawable.selector_bg_grey_transparent_corner);
        }

        // Shows the dialog only after every visibility and background has been set for this call.
        show();
    }

    /**
     * 设置第一个条目监听器
     * @param listener 监听器
     */
    public void setItemOneListener(View.OnClickListener listener) {
        // Replaces any earlier listener on entry one. Nothing in this class dismisses the dialog
        // when an entry is tapped, so the listener must do so if needed.
        itemOneView.setOnClickListener(listener);
    }

    /**
     * 设置第二个条目监听器
     * @param listener 监听器
     */
    public void setItemTwoListener(View.OnClickListener listener) {
        // Same contract as entry one: this replaces the previous listener and does not dismiss the
        // dialog.
        itemTwoView.setOnClickListener(listener);
    }

    /**
     * 设置第三个条目监听器
     * @param listener 监听器
     */
    public void setItemThreeListener(View.OnClickListener listener) {
        // Same contract as the other entries, for the third entry.
        itemThreeView.setOnClickListener(listener);
    }

    /**
     * 获取第一个条目视图
     * @return 第一个条目视图
     */
    public TextView getItemOneView() {
        return itemOneView;
    }
}
