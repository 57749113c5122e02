/*
 * Drop-down popup that lists pages as rows so the user can pick one; it appears under an anchor
 * view and slides in from above. showAtAnchor sets the page count and current page on the inner
 * adapter, sizes the window to at most nine rows, tells the listener it is showing, then shows it.
 * Tapping a row reports the 1-based page number to the listener and dismisses. dismiss is
 * overridden to play a slide-out and close the window 300 ms later, and the window's dismiss
 * listener then forwards to onDismiss. The listener must be set before rows are tapped, because
 * the row clicks call it without a null check.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

/**
 * @类说明：帖子页数选择窗口
 */
public class PagePopupWindow extends PopupWindow {

    public Context context;
    public RecyclerView pageList;
    /**
     * Row height, 45dp converted to pixels, used to compute the window height in showAtAnchor.
     */
    public int itemHeight;
    public PageAdapter adapter;
    public PageSelectListener listener;

    public PagePopupWindow(Context context) {
        super(context);
        this.context = context;
        itemHeight = AppUtils.dpToPx(context, 45);
        initViews();
    }

    public final void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_forum_select_page, null, false);
        setContentView(contentView);
        // Style 0 turns off the window's own animation; the sliding is instead applied to the
        // content view.
        setAnimationStyle(0);
        // A non-null background is set along with outside touches and focus, so touching outside
        // the popup or pressing back can close it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            // Runs when the window actually closes, that is after the delayed super.dismiss, not
            // when the slide-out starts.
            @Override
            public void onDismiss() {
                if(listener != null) {
                    listener.onDismiss();
                }
            }
        });
        pageList = contentView.findViewById(R.id.recyclerView);
        adapter = new PageAdapter();
        pageList.setAdapter(adapter);
        pageList.setLayoutManager(new LinearLayoutManager(context));
    }

    public class PageAdapter extends RecyclerView.Adapter {
        /**
         * Pages are numbered from 1 while list positions start at 0, so the row at position p
         * shows page p + 1.
         */
        public int pageCount = 1;
        public int selectedPage = 1;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setSelectedPage(int selectedPage) {
            this.selectedPage = selectedPage;
        }

        @Override
        public int getItemCount() {
            // One row per page with no upper limit; a count of 0 gives an empty list.
            return pageCount;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            final int page = position;
            PageViewHolder holder = (PageViewHolder) viewHolder;
            // For example, position 0 shows "第1页".
            holder.pageText.setText("第" + (page + 1) + "页");
            // The current page is compared with position + 1. With selectedPage 3, the row at
            // position 2 shows the icon and the main color.
            if(selectedPage == (position + 1)) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.pageText.setTextColor(ConfigHelper.getColorMainInt(context));
                // Both branches attach the same click behaviour; only the styling differs.
                holder.pageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPageSelected(position + 1);
                        dismiss();
                    }
                });
            } else {
                holder.selectIcon.setVisibility(View.GONE);
                // Other rows are reset to grey with the icon hidden. This is needed because a
                // recycled holder may still carry the selected styling.
                holder.pageText.setTextColor(Color.parseColor("#666666"));
                holder.pageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPageSelected(position + 1);
                        dismiss();
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_forum_page_dialog, viewGroup, false);
            return new PageViewHolder(view);
        }

        public class PageViewHolder extends RecyclerView.ViewHolder {

            public TextView pageText;
            public ImageView selectIcon;
            public RelativeLayout pageLayout;

            public PageViewHolder(@NonNull View itemView) {
                super(itemView);
                pageText = itemView.findViewById(R.id.tv_page);
                selectIcon = itemView.findViewById(R.id.imv_select);
                pageLayout = itemView.findViewById(R.id.rl_page);
            }
        }
    }

    public void showAtAnchor(int pageCount, int currentPage, View anchor) {
        adapter.setPageCount(pageCount);
        adapter.setSelectedPage(currentPage);

        int height = 0;
        // Caps the height at nine rows, and the remaining rows scroll. For example, 20 pages gives
        // 9 × 45dp = 405dp, while 4 pages gives 4 × 45dp = 180dp.
        if(adapter.getPageCount() > 9) {
            height = 9 * itemHeight;
        } else {
            height = adapter.getPageCount() * itemHeight;
        }

        // The height must be set before showAsDropDown, and getHeight below reads it back as the
        // slide distance.
        setHeight(height);
        setWidth(AppUtils.getScreenWidth(context));

        // Rebinds every row for the new count and selection before the window appears.
        adapter.notifyDataSetChanged();

        if(listener != null) {
            listener.onShow();
        }
        showAsDropDown(anchor);
        // Starts the content one window height above its place and slides it down over 300 ms, so
        // it seems to drop out from under the anchor.
        Animation slideIn = createSlideInAnimation(context, -getHeight());
        getContentView().startAnimation(slideIn);
    }

    /**
     * Slides the content up by the window height, then closes the window for real after 300 ms,
     * matching the animation length. Row taps close the popup through this path too, so they get
     * the same delay.
     */
    @Override
    public void dismiss() {
        Animation slideOut = createSlideOutAnimation(context, -getHeight());
        getContentView().startAnimation(slideOut);
        getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                PagePopupWindow.super.dismiss();
            }
        }, 300);
    }

    public final Animation createSlideInAnimation(Context mContext, int distance) {
        AnimationSet set = new AnimationSet(mContext, null);
        // Fill-after keeps the end position once the animation stops. On slide-out, this keeps the
        // content hidden until the delayed close.
        set.setFillAfter(true);
        TranslateAnimation slidInAnim = new TranslateAnimation(0, 0, distance, 0);
        slidInAnim.setDuration(300);
        set.addAnimation(slidInAnim);
        return set;

    }

    public final Animation createSlideOutAnimation(Context mContext, int distance) {
        AnimationSet set = new AnimationSet(mContext, null);
        set.setFillAfter(true);
        // Moves from the resting position to distance pixels on the Y axis; a negative distance
        // moves it up.
        TranslateAnimation slidInAnim = new TranslateAnimation(0, 0, 0, distance);
        slidInAnim.setDuration(300);
        set.addAnimation(slidInAnim);
        return set;
    }

    public Animation createFadeOutAnimation(Context mContext) {
        AnimationSet set = new AnimationSet(mContext, null);
        set.setFillAfter(true);
        // Fades from fully opaque to transparent over 300 ms and keeps the final alpha.
        AlphaAnimation fadeOutAnim = new AlphaAnimation(1f, 0f);
        fadeOutAnim.setDuration(300);
        set.addAnimation(fadeOutAnim);
        return set;
    }

    public Animation createFadeInAnimation(Context mContext) {
        AnimationSet set = new AnimationSet(mContext, null);
        set.setFillAfter(true);
        // Fades from transparent to fully opaque over 300 ms and keeps the final alpha.
        AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1f);
        fadeInAnim.setDuration(300);
        set.addAnimation(fadeInAnim);
        return set;
    }

    public void setListener(PageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onPageSelected receives the 1-based page number, onShow fires just before the window
     * appears, and onDismiss fires after it has closed.
     */
    public interface PageSelectListener {
        void onPageSelected(int page);

        void onShow();

        void onDismiss();
    }
}
