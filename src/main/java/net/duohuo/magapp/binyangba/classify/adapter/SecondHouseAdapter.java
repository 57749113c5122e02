/*
 * Renders one classified entry with title, address, price, tags, thumbnail and a category badge as
 * a single-row module. onCreateViewHolder inflates the price layout, and bindItemView fills it
 * from the entry's list fields, then reads category, pin state, operate time and done flag from
 * the entry itself. A tap on an entry with a non-empty direct target, unless it follows the last
 * one too fast, opens the target, sets the clicked field, posts the info id on the application
 * bus, greys the title, refreshes the row and reports the click with the module type and position.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.StringUtils;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import app.dialog.model.ValueHolder;
import app.ui.badge.BadgeDrawable;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyItemEntity;
import net.duohuo.magapp.binyangba.classify.entity.VarInListEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class SecondHouseAdapter extends QfModuleAdapter<ClassifyItemEntity, BaseViewHolder> {
    /**
     * The single entry shown; getItemData returns it and both the bind and the click handler read
     * it.
     */
    public ClassifyItemEntity item;
    public Context context;
    /**
     * Becomes true after the first navigating tap and keeps the title grey on every later bind;
     * nothing here sets it back.
     */
    public boolean clicked = false;

    public SecondHouseAdapter(Context context, ClassifyItemEntity item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public AdDataProvider createAdDataProvider() {
        return new DefaultAdDataProvider();
    }

    @Override
    public ClassifyItemEntity getItemData() {
        return item;
    }

    @Override
    public void bindItemView(@NonNull BaseViewHolder baseViewHolder, final int ad_position, final int position) {
        // Any exception, for instance a null nested field, is printed and stops the bind at that
        // point, so later views keep their previous state.
        try {
            VarInListEntity varInListEntity = item.getVarInList();

            // With no list fields, title, address, price, tags and image are all left untouched,
            // but the category badge, pin label, done mark and click handler below are still set.
            if (varInListEntity != null) {
                baseViewHolder.setText2(R.id.tv_content, (CharSequence) varInListEntity.getTitle().getVal());
                if (clicked || item.isClicked()) {
                    baseViewHolder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_8e8e8e));
                } else {
                    baseViewHolder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_333333));
                }
                baseViewHolder.setText2(R.id.tv_location, (CharSequence) varInListEntity.getAddress().getVal());
                baseViewHolder.setText2(R.id.tv_price, (CharSequence) varInListEntity.getPrice().getVal());
                UserLevelLayout userLayout = (UserLevelLayout) baseViewHolder.getView(R.id.userLayout);
                // Tags show only when the holder exists and holds at least one tag; INVISIBLE
                // rather than GONE keeps the tag row's space in the layout.
                if (varInListEntity.getTags() != null && varInListEntity.getTags().getVal().size() > 0) {
                    userLayout.setVisibility(View.VISIBLE);
                    userLayout.setTags(varInListEntity.getTags().getVal(), item.getRedpackage() != null,false);
                } else {
                    userLayout.setVisibility(View.INVISIBLE);
                }

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) baseViewHolder.getView(R.id.smv_image);
                // Only the first image is used, and only when its URL is non-empty; otherwise the
                // view is not cleared and keeps any image from an earlier bind.
                if (varInListEntity.getImages() != null && varInListEntity.getImages().getVal().size() > 0 && !StringUtils.isEmpty(varInListEntity.getImages().getVal().get(0).getUrl())) {
                    simpleDraweeView.setImageURI(varInListEntity.getImages().getVal().get(0).getUrl());
                }
            }

            if (!StringUtils.isEmpty(item.getCategory().getName())) {
                baseViewHolder.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
                // The badge draws the category name in white on the app's configured main colour;
                // its bounds are set to its intrinsic size before it becomes the tag view's
                // background.
                BadgeDrawable drawable = new BadgeDrawable(context, item.getCategory().getName(), Color.WHITE, ConfigHelper.getColorMainInt(context), true);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                baseViewHolder.getView(R.id.iv_tag).setBackgroundDrawable(drawable);
            } else {
                baseViewHolder.getView(R.id.iv_tag).setVisibility(View.GONE);
            }

            TextView tv_set_top = (TextView) baseViewHolder.getView(R.id.tv_set_top);
            // This one text view shows either the fixed pin label, the operate time, or an empty
            // string; the empty case leaves the text colour from the last bind.
            if (item.isTop_effective()) {
                tv_set_top.setText("置顶");
                tv_set_top.setTextColor(context.getResources().getColor(R.color.color_ffa103));
            } else {
                if (!StringUtils.isEmpty(item.getOperate_time())) {
                    tv_set_top.setText(item.getOperate_time());
                    tv_set_top.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    tv_set_top.setText("");
                }
            }


            ImageView iv_done = (ImageView) baseViewHolder.getView(R.id.iv_done);
            // Only a done value of exactly 1 shows the mark; any other value hides it.
            if (item.getDone() == 1) {
                iv_done.setVisibility(View.VISIBLE);
            } else {
                iv_done.setVisibility(View.GONE);
            }

            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(item.getDirect())) {
                        // Fast repeat taps return before navigating, marking or reporting
                        // anything.
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        AppUtils.openDirect(context, item.getDirect(), false);
                        clicked = true;
                        MyApplication.getBus().post(new ValueHolder(item.getInfo_id()));
                        baseViewHolder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_8e8e8e));
                        // The row refresh uses ad_position, while the tracking call below reports
                        // the other index, position.
                        notifyItemChanged(ad_position);
                        //数据上报
                        UmengEventTracker.trackModuleClick(getModuleType(), item.getInfo_id(),position,item.getInfo_id());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // This module always supplies exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Same constant view type for every position, identical to the one RecruitAdapter returns.
        return 316;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate;
        // attachToRoot is false so the RecyclerView adds the row itself.
        inflate = LayoutInflater.from(context).inflate(
                R.layout.item_classify_price, viewGroup, false
        );
        BaseViewHolder baseViewHolder = new BaseViewHolder(inflate);
        return baseViewHolder;
    }
}
