/*
 * Shows a horizontal strip of picture cards, each with an image, a coloured gradient cover, a
 * title and an optional badge; tapping a card opens its link and records statistics. setData
 * replaces the items together with the gray-mode flag and source index, and setLayoutStyle picks
 * one of three card sizes. Both of these methods redraw every card. On each bind, onBindViewHolder
 * sets up the cover and badge, then hands the image and sizing to applyItemLayout. Placeholder and
 * cover colours are picked from shared ThemeColors arrays by position, so neighbouring cards
 * differ.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.StatisticsUploader;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPictureSlipEntity;

/**
 * The adapter is declared with a raw holder type, so bind and create work through
 * RecyclerView.ViewHolder and cast to PictureSlipViewHolder.
 */
public class PictureSlipAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<InfoFlowPictureSlipEntity.ItemsBean> items;
    public LayoutInflater inflater;
    /**
     * When true, covers are hidden and placeholders become a flat grey instead of position-based
     * colours.
     */
    public boolean grayMode = false;
    /**
     * Values 1 to 3 choose a card size in applyItemLayout; any other value keeps the inflated or
     * last-applied sizes.
     */
    public int layoutStyle;
    public int sourceIndex;

    /**
     * Rebinds everything so that cards already on screen are resized too.
     */
    public void setLayoutStyle(int mLayoutStyle) {
        this.layoutStyle = mLayoutStyle;
        notifyDataSetChanged();
    }

    public PictureSlipAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1001;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PictureSlipViewHolder imageHolder = (PictureSlipViewHolder) holder;
        final InfoFlowPictureSlipEntity.ItemsBean item = items.get(position);
        // The cover gradient cycles by position modulo the array length; with five gradients,
        // position 7 would use index 2.
        if (grayMode) {
            imageHolder.cover.setVisibility(View.GONE);
        }
        else {
            imageHolder.cover.setVisibility(View.VISIBLE);
            imageHolder.cover.setBackgroundResource(ThemeColors.gradientResIds[position % ThemeColors.gradientResIds.length]);
        }
        imageHolder.title.setText(item.getTitle());
        applyItemLayout(imageHolder.image, imageHolder.title, imageHolder.cover, item.getIcon(), position);
        // Badges 1 and 4 show the text 最新 and badge 2 shows 最热, all on the same rounded
        // background. Values outside 0 to 4 change neither badge view.
        switch (item.getSubscript()) {
            case 0:
                imageHolder.subscriptIcon.setVisibility(View.GONE);
                imageHolder.subscriptText.setVisibility(View.GONE);
                break;
            case 1:
                imageHolder.subscriptText.setBackgroundResource(R.drawable.corner_fd3_2);
                imageHolder.subscriptIcon.setVisibility(View.GONE);
                // A latest badge disappears once AppUtils has recorded a click for this id.
                if (AppUtils.isClicked(item.getId())) {
                    imageHolder.subscriptText.setVisibility(View.GONE);
                } else {
                    imageHolder.subscriptText.setVisibility(View.VISIBLE);
                    imageHolder.subscriptText.setText("最新");
                }
                break;
            case 2:
                imageHolder.subscriptText.setBackgroundResource(R.drawable.corner_fd3_2);
                imageHolder.subscriptIcon.setVisibility(View.GONE);
                imageHolder.subscriptText.setVisibility(View.VISIBLE);
                imageHolder.subscriptText.setText("最热");
                break;
            case 3:
                imageHolder.subscriptIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadResizedImageCustom(imageHolder.subscriptIcon, item.getSubscript_icon(), 400, 400);
                imageHolder.subscriptIcon.setImageURI(item.getSubscript_icon());
                imageHolder.subscriptText.setVisibility(View.GONE);
                break;
            case 4:
                imageHolder.subscriptText.setBackgroundResource(R.drawable.corner_fd3_2);
                imageHolder.subscriptIcon.setVisibility(View.GONE);
                if (AppUtils.isClicked(item.getId())) {
                    imageHolder.subscriptText.setVisibility(View.GONE);
                } else {
                    imageHolder.subscriptText.setVisibility(View.VISIBLE);
                    imageHolder.subscriptText.setText("最新");
                }
                break;
        }
        imageHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isRapidClickDefault()) {
                    if (0 == AppUtils.openUriWithFlag(context, item.getDirect(), item.getNeed_login())) {
                        // Only badge 1 is marked clicked and reset here; a badge-4 card hides its
                        // text only if its id was marked clicked by another path.
                        if (item.getSubscript() == 1) {
                            AppUtils.markClicked(item.getId());
                            item.setSubscript(0);
                            notifyItemChanged(position);
                        }
                    }
                    StatisticsUploader.getInstance().addStatistic(item.getId());
                    // Tracked under module code 202 with the current sourceIndex.
                    UmengEventTracker.trackModuleClick(202, 0, sourceIndex, item.getId());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureSlipViewHolder(inflater.inflate(R.layout.item_picture_slip_item, parent, false));
    }

    /**
     * The flag and index are set before notifyDataSetChanged so that the rebinds it triggers
     * already see them. A null items_ throws at addAll.
     */
    public void setData(List<InfoFlowPictureSlipEntity.ItemsBean> items_, boolean grayMode_, int sourceIndex_) {
        grayMode = grayMode_;
        sourceIndex = sourceIndex_;
        items.clear();
        items.addAll(items_);
        notifyDataSetChanged();
    }

    /**
     * Sets the placeholder and failure drawables, starts the image load, then sizes the image and
     * cover identically for the current layoutStyle.
     */
    public final void applyItemLayout(SimpleDraweeView image, TextView title, View cover, String url, int position) {
        GenericDraweeHierarchy draweeHierarchy = image.getHierarchy();
        if (grayMode) {
            draweeHierarchy.setPlaceholderImage(R.color.color_ddddddd);
            draweeHierarchy.setFailureImage(R.color.color_ddddddd);
        }
        else {
            // The index is reduced modulo the gradient array's length, so colorDrawables must hold
            // at least as many entries as gradientResIds.
            Drawable drawable = ThemeColors.colorDrawables[position % ThemeColors.gradientResIds.length];
            draweeHierarchy.setPlaceholderImage(drawable);
            draweeHierarchy.setFailureImage(drawable);
        }
        image.setHierarchy(draweeHierarchy);
        // The string concatenation turns a null url into the text null rather than passing null
        // on.
        ImageLoader.loadResizedImage(image, "" + url, 400, 400);
        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
        ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) cover.getLayoutParams();
        // Style 1 is 195 by 110 dp with titles up to 180, style 2 is 142 by 75 with 130, and style
        // 3 is 106 by 60 with 90. All three are close to 16:9, and the cover always matches the
        // image so that it overlays it exactly.
        switch (layoutStyle) {
            case 1:
                imageParams.width = AppUtils.dpToPx(context, 195);
                imageParams.height = AppUtils.dpToPx(context, 110);
                coverParams.width = AppUtils.dpToPx(context, 195);
                coverParams.height = AppUtils.dpToPx(context, 110);
                title.setMaxWidth(AppUtils.dpToPx(context, 180));
                break;

            case 2:
                imageParams.width = AppUtils.dpToPx(context, 142);
                imageParams.height = AppUtils.dpToPx(context, 75);
                coverParams.width = AppUtils.dpToPx(context, 142);
                coverParams.height = AppUtils.dpToPx(context, 75);
                title.setMaxWidth(AppUtils.dpToPx(context, 130));
                break;

            case 3:
                imageParams.width = AppUtils.dpToPx(context, 106);
                imageParams.height = AppUtils.dpToPx(context, 60);
                coverParams.width = AppUtils.dpToPx(context, 106);
                coverParams.height = AppUtils.dpToPx(context, 60);
                title.setMaxWidth(AppUtils.dpToPx(context, 90));
                break;
        }
        // The edited params are set back so that the new sizes take effect on the view.
        image.setLayoutParams(imageParams);
        cover.setLayoutParams(coverParams);
    }

    public class PictureSlipViewHolder extends RecyclerView.ViewHolder{
        public ConstraintLayout root;
        public TextView title;
        public TextView subscriptText;
        public SimpleDraweeView image;
        public SimpleDraweeView subscriptIcon;
        public View cover;

        public PictureSlipViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rl_root);
            image = itemView.findViewById(R.id.simpleDraweeView);
            title = itemView.findViewById(R.id.tv_topic_name);
            subscriptText = itemView.findViewById(R.id.tv_subscript);
            subscriptIcon = itemView.findViewById(R.id.sdv_subscript);
            RelativeLayout subscriptLayout = itemView.findViewById(R.id.rl_subscript);
            cover = itemView.findViewById(R.id.cover);
        }
    }
}
