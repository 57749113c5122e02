/*
 * Shows a row or grid of picture navigation entries, each with an image, an optional title and an
 * optional corner badge; tapping an entry opens its link and records click statistics. The item
 * list starts empty and is filled only by setData, which also replaces the entity and source index
 * and then redraws everything. On every bind, the item's own fields choose the image, title and
 * badge. The entity's items-per-row, style and image-ratio settings then resize and restyle that
 * holder's views. The click-tracking state is shared through AppUtils by item id, and it decides
 * whether a badge is still shown on later binds.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.StatisticsUploader;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPicNavigationEntity;

public class PicNavigationAdapter extends RecyclerView.Adapter<PicNavigationAdapter.PicNavigationViewHolder> {

    public Context context;
    /**
     * Owned list that setData clears and refills; the constructor leaves it empty, so nothing is
     * shown until setData runs.
     */
    public List<InfoFlowPicNavigationEntity.ItemsBean> items = new ArrayList<>();
    /**
     * Supplies only the per-holder layout settings read at the end of onBindViewHolder; the
     * constructor's value is used until setData replaces it.
     */
    public InfoFlowPicNavigationEntity entity;
    /**
     * Passed unchanged to the module-click tracker on each tap.
     */
    public int sourceIndex;

    public PicNavigationAdapter(Context context, InfoFlowPicNavigationEntity entity_) {
        this.context = context;
        this.entity = entity_;
    }

    @NonNull
    @Override
    public PicNavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pic_navigation, parent, false);
        return new PicNavigationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PicNavigationViewHolder holder, int position) {
        final InfoFlowPicNavigationEntity.ItemsBean item = items.get(position);
        // The image is requested resized to 400 by 400.
        ImageLoader.loadResizedImage(holder.image, item.getIcon(), 400, 400);
        holder.titleText.setText(item.getTitle());
        // subscript: 1 = latest, 2 = most popular, 3 = custom icon, 4 = custom text
        switch (item.getSubscript()) {
            // Holders are recycled, so every branch sets the visibility of both badge views;
            // otherwise a previous item's badge could stay visible.
            case 0:
                holder.subscriptIcon.setVisibility(View.GONE);
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 1:
                // The latest badge is hidden once this id has been marked clicked, so it
                // disappears for good after the first successful open.
                if (AppUtils.isClicked(item.getId())) {
                    holder.subscriptIcon.setVisibility(View.GONE);
                } else {
                    holder.subscriptIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadResourceImage(context, holder.subscriptIcon, R.mipmap.icon_subscript_latest_green);
                }
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 2:
                holder.subscriptIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadResourceImage(context, holder.subscriptIcon, R.mipmap.icon_subscript_most_popular_red);
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 3:
                holder.subscriptIcon.setVisibility(View.VISIBLE);
                // Badge 3 loads the item's own subscript icon URL instead of a bundled drawable.
                ImageLoader.loadResizedImageCustom(holder.subscriptIcon, item.getSubscript_icon(), 400, 400);
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 4:
                // Badge 4 shows the item's subscript_content text, with the same clicked-id hiding
                // as badge 1.
                if (AppUtils.isClicked(item.getId())) {
                    holder.subscriptText.setVisibility(View.GONE);
                } else {
                    holder.subscriptText.setVisibility(View.VISIBLE);
                    holder.subscriptText.setText(item.getSubscript_content());
                }
                holder.subscriptIcon.setVisibility(View.GONE);
                break;
            default:
                holder.subscriptIcon.setVisibility(View.GONE);
                holder.subscriptText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that AppUtils reports as too rapid are ignored completely, including the
                // statistics calls.
                if (!AppUtils.isRapidClickDefault()) {
                    // Only a return value of 0 counts as a successful open. In that case, badges 1
                    // and 4 are marked clicked and reset to 0 in the bean, so the rebind falls
                    // into the hide-all case.
                    if (0 == AppUtils.openUriWithFlag(context, item.getDirect(), item.getNeed_login())) {
                        if (item.getSubscript() == 1 || item.getSubscript() == 4) {
                            AppUtils.markClicked(item.getId());
                            item.setSubscript(0);
                            notifyItemChanged(position);
                        }
                    }
                    // These calls run on every non-rapid tap, even when the open did not return 0.
                    StatisticsUploader.getInstance().addStatistic(item.getId());
                    UmengEventTracker.trackModuleClick(2101, 0, sourceIndex, item.getId());
                }
            }
        });
        // Applied after the badge and content so that recycled holders pick up the current entity
        // settings.
        holder.setItemPerRow(entity.getItem_per_row());
        holder.setStyle(entity.getStyle());
        holder.setImageRatio(entity.getImage_ratio());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same fixed view type, so all items share one holder layout.
        return 1031;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces all four margins at once. The view's layout params must be MarginLayoutParams, or
     * the cast throws ClassCastException.
     */
    public final void setMargins(View targetView, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams constraintLayoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        constraintLayoutParams.setMargins(left, top, right, bottom);
        targetView.setLayoutParams(constraintLayoutParams);
    }

    public class PicNavigationViewHolder extends BaseViewHolder {

        public TextView subscriptText;
        public TextView titleText;
        public SimpleDraweeView image;
        public SimpleDraweeView subscriptIcon;
        public RelativeLayout subscriptLayout;

        public PicNavigationViewHolder(View itemView) {
            super(itemView);
            ConstraintLayout rootLayout = getView(R.id.rl_root);
            image = getView(R.id.simpleDraweeView);
            subscriptText = getView(R.id.tv_subscript);
            titleText = getView(R.id.tv_title);
            subscriptIcon = getView(R.id.sdv_subscript);
            subscriptLayout = getView(R.id.rl_subscript);
        }

        /**
         * A denser row gets smaller text and tighter margins: 1 gives 17, 2 gives 16, 3 gives 14
         * and 4 gives 12. Any other value leaves the margins and text size as a recycled holder
         * last had them.
         */
        public void setItemPerRow(int itemPerRow) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            switch (itemPerRow) {
                case 1:
                    setMargins(subscriptLayout, AppUtils.dpToPx(context, 15), 0, 0, 0);
                    setMargins(titleText, 0, AppUtils.dpToPx(context, 10), 0, 0);
                    titleText.setTextSize(17);
                    break;

                case 2:
                    setMargins(subscriptLayout, AppUtils.dpToPx(context, 10), 0, 0, 0);
                    setMargins(titleText, 0, AppUtils.dpToPx(context, 8), 0, 0);
                    titleText.setTextSize(16);
                    break;

                case 3:
                    setMargins(subscriptLayout, AppUtils.dpToPx(context, 10), 0, 0, 0);
                    setMargins(titleText, 0, AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 5));
                    titleText.setTextSize(14);
                    break;

                case 4:
                    setMargins(subscriptLayout, AppUtils.dpToPx(context, 5), 0, 0, 0);
                    setMargins(titleText, 0, AppUtils.dpToPx(context, 6), 0, AppUtils.dpToPx(context, 1));
                    titleText.setTextSize(12);
                    break;
            }
            image.setLayoutParams(params);
        }

        /**
         * Only style 1 hides the title; every other value shows it.
         */
        public void setStyle(int style) {
            switch (style) {
                default:
                    titleText.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    titleText.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * The ratio is width over height: 0 is square, 1 is about 4:3 and 2 is about 16:9. For
         * example, a 300px-wide image with ratio 2 gets a height of about 169px. Other values keep
         * the previous ratio.
         */
        public void setImageRatio(int ratio) {
            switch (ratio) {
                case 0:
                    image.setAspectRatio(1f);
                    break;

                case 1:
                    image.setAspectRatio(1.33f);
                    break;

                case 2:
                    image.setAspectRatio(1.77f);
                    break;
            }
        }
    }

    /**
     * Copies the passed entries into the adapter's own list, so later changes to items_ do not
     * affect it. A null items_ throws at addAll.
     */
    public void setData(List<InfoFlowPicNavigationEntity.ItemsBean> items_, InfoFlowPicNavigationEntity entity_, int sourceIndex_) {
        items.clear();
        items.addAll(items_);
        sourceIndex = sourceIndex_;
        entity = entity_;
        notifyDataSetChanged();
    }
}
