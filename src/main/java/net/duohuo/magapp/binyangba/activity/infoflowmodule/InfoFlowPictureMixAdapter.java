/*
 * Shows one picture-mix module of up to three cards below a header built from the entity; each
 * card has a title, a description, an image and an optional badge. style chooses the layout (left
 * or right variant) and the view type, and the same choice sets the module code sent with click
 * events. Binding fills the first items into the holder's fixed slot arrays and clears any slots
 * left unused. Tapping a card opens the item's link, may clear its "new" badge and records
 * statistics.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import app.util.AppUtils;
import app.util.StatisticsUploader;
import app.util.UmengEventTracker;

import m.a.a.a.c.h.c.info.TopViewConfig;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPictureMixEntity;

public class InfoFlowPictureMixAdapter extends QfModuleAdapter<InfoFlowPictureMixEntity, InfoFlowPictureMixAdapter.PictureMixViewHolder> {

    /**
     * Starts at 0, but the constructor sets it to 1, so getItemCount reports a single row.
     */
    public int itemCount = 0;
    /**
     * Holds the SingleLayoutHelper created once in the constructor, so onCreateLayoutHelper
     * returns the same instance on every call.
     */
    public LayoutHelper adDataProvider;
    public LayoutInflater inflater;
    public Context context;
    public InfoFlowPictureMixEntity entity;

    public InfoFlowPictureMixAdapter(Context context, InfoFlowPictureMixEntity entity) {
        this.context = context;
        this.adDataProvider = new SingleLayoutHelper();
        this.itemCount = 1;
        this.entity = entity;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return adDataProvider;
    }

    @Override
    public InfoFlowPictureMixEntity getData() {
        return entity;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Style 1 maps to 1015, and every other style, including 0 or unknown values, maps to
        // 1016. onCreateViewHolder and the click tracking branch on style in the same way.
        if (entity.getStyle() == 1) {
            return 1015;
        } else {
            return 1016;
        }
    }

    @Override
    public PictureMixViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Checks the entity's style directly rather than viewType; the two agree because
        // getItemViewType is derived from the same field.
        if (entity.getStyle() == 1) {
            return new PictureMixViewHolder(inflater.inflate(R.layout.item_picture_mix_left, parent, false));
        } else {
            return new PictureMixViewHolder(inflater.inflate(R.layout.item_picture_mix_right, parent, false));
        }
    }

    @Override
    public void c(@NonNull PictureMixViewHolder holder, final int position, final int index) {
        if (entity == null) {
            return;
        }

        BaseModuleTopView topView = holder.topView;

        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
        builder.setTitle(entity.getTitle());
        builder.setDescStatus(entity.desc_status);
        builder.setDescContent(entity.desc_content);
        builder.setDirect(entity.desc_direct);
        builder.setShowTitle(entity.show_title);
        TopViewConfig topViewConfig = builder.build();
        topView.setConfig(topViewConfig);
        // The divider line follows show_title and is shown only when it equals 1.
        if (entity.getShow_title()==1){
            holder.line.setVisibility(View.VISIBLE);
        }else {
            holder.line.setVisibility(View.GONE);
        }

        List<InfoFlowPictureMixEntity.ItemsBean> items = entity.getItems();

        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); ++i) {
            // Only the first three items are shown, because the holder has exactly three slots.
            // With fewer than three items, the unused slots are cleared after this loop.
            if (i > 2) {
                break;
            }

            final InfoFlowPictureMixEntity.ItemsBean item = items.get(i);
            holder.titleViews[i].setText(item.getTitle());
            holder.descViews[i].setText(item.getDesc());
            ImageLoader.loadResizedImage(holder.imageViews[i], "" + item.getIcon(), 200, 200); // 调用工具类加载图片

            // The listener captures item, position and index from this bind, and each bind
            // installs a new one over the previous listener.
            holder.goodsLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When AppUtils.isRapidClickDefault returns true, the tap does nothing: no
                    // navigation, no badge change and no tracking.
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    int needLogin = AppUtils.openUriWithFlag(context, item.getDirect(), item.getNeed_login());
                    //返回0且有角标时，标记为已点击
                    if (needLogin == 0 && item.getSubscript()==1) {
                        AppUtils.markClicked(item.getId());
                        item.setSubscript(0);
                        notifyItemChanged(position);
                    }
                    //发送统计
                    StatisticsUploader.getInstance().addStatistic(item.getId());
                    // The module code sent matches the view type, 1015 for style 1 and 1016
                    // otherwise, and index is this bind's third argument.
                    if (entity.getStyle() == 1) {
                        UmengEventTracker.trackModuleClick(1015, 0, index, item.getId());
                    } else {
                        UmengEventTracker.trackModuleClick(1016, 0, index, item.getId());
                    }
                }
            });


            // Subscript 1 shows the new badge until AppUtils.isClicked reports the item as
            // clicked. Subscript 2 makes both badge views visible and sets the hot image. Any
            // other value hides both. Example: a subscript 1 item that was tapped already holds 0,
            // so it falls to the last branch without isClicked being checked.
            if (item.getSubscript() == 1) {
                if (AppUtils.isClicked(item.getId())) {
                    holder.newBadges[i].setVisibility(View.GONE);
                    holder.hotBadges[i].setVisibility(View.GONE);
                } else {
                    holder.newBadges[i].setVisibility(View.VISIBLE);
                    holder.hotBadges[i].setVisibility(View.GONE);
                    holder.newBadges[i].setImageResource(R.mipmap.icon_new_pic);
                }
            } else if (item.getSubscript() == 2) {
                holder.newBadges[i].setVisibility(View.VISIBLE);
                holder.hotBadges[i].setVisibility(View.VISIBLE);
                holder.hotBadges[i].setImageResource(R.mipmap.icon_hot_pic);
            } else {
                holder.newBadges[i].setVisibility(View.GONE);
                holder.hotBadges[i].setVisibility(View.GONE);
            }
        }

        // Starts at items.size(), so with three or more items nothing runs. With one item, slots 1
        // and 2 get empty text, no image, no click listener and hidden badges, so a reused holder
        // does not keep showing cards from an earlier bind.
        for (int i = items.size(); i < 3; ++i) {
            holder.titleViews[i].setText("");
            holder.descViews[i].setText("");
            holder.imageViews[i].setImageURI((Uri) null);
            holder.goodsLayouts[i].setOnClickListener(null);
            holder.newBadges[i].setVisibility(View.GONE);
            holder.hotBadges[i].setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it keeps no reference to the adapter. The three-element arrays fix the module at
     * three cards, indexed 0 to 2 to match the numbered view ids.
     */
    public static class PictureMixViewHolder extends RecyclerView.ViewHolder {

        public TextView[] titleViews = new TextView[3];
        public TextView[] descViews = new TextView[3];
        public SimpleDraweeView[] imageViews = new SimpleDraweeView[3];
        public ConstraintLayout[] goodsLayouts = new ConstraintLayout[3];
        public ImageView[] newBadges = new ImageView[3];
        public ImageView[] hotBadges = new ImageView[3];
        public ClassicModuleTopView topView;
        public View line;

        /**
         * Slot i is wired to the ids ending in i+1, and its hot badge uses the iv_subscript1x id
         * of the same number.
         */
        public PictureMixViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.top);
            line = itemView.findViewById(R.id.line);
            titleViews[0] = itemView.findViewById(R.id.tv_title1);
            descViews[0] = itemView.findViewById(R.id.tv_desc1);
            imageViews[0] = itemView.findViewById(R.id.smv_image1);
            goodsLayouts[0] = itemView.findViewById(R.id.cl_goods1);
            newBadges[0] = itemView.findViewById(R.id.iv_subscript1);
            hotBadges[0] = itemView.findViewById(R.id.iv_subscript11);

            titleViews[1] = itemView.findViewById(R.id.tv_title2);
            descViews[1] = itemView.findViewById(R.id.tv_desc2);
            imageViews[1] = itemView.findViewById(R.id.smv_image2);
            goodsLayouts[1] = itemView.findViewById(R.id.cl_goods2);
            newBadges[1] = itemView.findViewById(R.id.iv_subscript2);
            hotBadges[1] = itemView.findViewById(R.id.iv_subscript12);

            titleViews[2] = itemView.findViewById(R.id.tv_title3);
            descViews[2] = itemView.findViewById(R.id.tv_desc3);
            imageViews[2] = itemView.findViewById(R.id.smv_image3);
            goodsLayouts[2] = itemView.findViewById(R.id.cl_goods3);
            newBadges[2] = itemView.findViewById(R.id.iv_subscript3);
            hotBadges[2] = itemView.findViewById(R.id.iv_subscript13);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
