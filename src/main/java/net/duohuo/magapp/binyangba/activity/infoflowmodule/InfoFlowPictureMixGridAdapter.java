/*
 * Binds image-and-text tiles for a picture-mix info-flow module into a two-column grid, one tile
 * per item of the module data passed to the shared base adapter. The base class asks for the
 * decoration, layout manager, view type and layout id, and calls bindItem for each tile. bindItem
 * fills in the title, description and optional icon, picks a corner badge from the item's
 * subscript code and a background colour from the position, and wires a debounced click that opens
 * the item's link and records a tracking event.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.qfui.rlayout.RRelativeLayout;

import app.ui.tab.DebouncedClickListener;
import app.util.AppUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import app.image.ImageLoader;
import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPictureMixEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemBaseData;
import net.duohuo.magapp.binyangba.wedgit.divider.InfoFlowPicMixItemDecoration;

/**
 * Items come from the ModuleItemBaseData handed to the base constructor; this class keeps no state
 * of its own.
 */
public class InfoFlowPictureMixGridAdapter extends InfoFlowCommonAdapter<InfoFlowPictureMixEntity.ItemsBean> {

    public InfoFlowPictureMixGridAdapter(Context context, ModuleItemBaseData<InfoFlowPictureMixEntity.ItemsBean> entity) {
        super(context, entity);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new InfoFlowPicMixItemDecoration();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans, so tiles fill rows left to right: positions 0 and 1 share the first row, 2
        // and 3 the second.
        return new GridLayoutManager(context, 2);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so all tiles use one layout; this value is also
        // sent as the module type in the click tracking below.
        return 210;
    }

    @Override
    public void bindItem(final BaseView holder, final InfoFlowPictureMixEntity.ItemsBean item, int position) {
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_desc, item.desc);
        // Visibility is set in both branches, so a reused tile with no icon URL hides the icon
        // view instead of showing an earlier image.
        if (StringUtils.isEmpty(item.icon)) {
            holder.getView(R.id.simpleDraweeView).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.simpleDraweeView).setVisibility(View.VISIBLE);
            ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.simpleDraweeView), item.icon + "");
        }
        SimpleDraweeView iv_right_icon = (SimpleDraweeView) holder.getView(R.id.iv_right_icon);
        TextView tv_right_icon = (TextView) holder.getView(R.id.tv_right_icon);
        // subscript picks the corner badge: 0 shows none, 1 and 2 show fixed image resources, 3
        // loads an image from subscript_icon, 4 shows a text count from subscript_content, and any
        // other value shows none. Each branch sets the visibility of both badge views, so a reused
        // tile never keeps a stale badge.
        if (item.subscript == 0) {
            iv_right_icon.setVisibility(View.GONE);
            tv_right_icon.setVisibility(View.GONE);
        } else if (item.subscript == 1) {
            iv_right_icon.setVisibility(View.VISIBLE);
            tv_right_icon.setVisibility(View.GONE);
            iv_right_icon.setImageResource(R.mipmap.new_green_rect_icon);//最新
        } else if (item.subscript == 2) {
            iv_right_icon.setVisibility(View.VISIBLE);
            tv_right_icon.setVisibility(View.GONE);
            iv_right_icon.setImageResource(R.mipmap.hot_rect_icon);//最热
        } else if (item.subscript == 3) {
            iv_right_icon.setVisibility(View.VISIBLE);
            tv_right_icon.setVisibility(View.GONE);
            ImageLoader.loadImage(iv_right_icon, item.subscript_icon + "");//自定义
        } else if (item.subscript == 4) {
            iv_right_icon.setVisibility(View.GONE);
            tv_right_icon.setVisibility(View.VISIBLE);
            // Long.valueOf throws NumberFormatException on null or non-numeric content; it is
            // caught here and the content is shown as is. A count such as 150 is shown as "99+",
            // while 42 is shown as is.
            long count;
            try {
                count = Long.valueOf(item.subscript_content);
            } catch (NumberFormatException e) {
                count = 0L;
            }
            if (count > 99L) {
                tv_right_icon.setText("99+");
            } else {
                tv_right_icon.setText(item.subscript_content);//自定义
            }

        } else {
            iv_right_icon.setVisibility(View.GONE);
            tv_right_icon.setVisibility(View.GONE);
        }
        RRelativeLayout bg = (RRelativeLayout) holder.getView(R.id.bg);
        // The background colour is looked up by the tile's position in ThemeColors.colorResMap, so
        // neighbouring tiles can differ in colour.
        bg.getHelper().setBackgroundColorNormal(context.getResources().getColor(ThemeColors.colorResMap.get(position)));
        // DebouncedClickListener routes clicks to onSafeClick. The listener is replaced on every
        // bind, so it always refers to the item bound last.
        holder.getConvertView().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                AppUtils.openUriWithFlag(context, item.direct, item.need_login);
                // holder.getAdapterPosition() is read at click time rather than using the bound
                // position, so the tracked index is where the tile sits when it is tapped.
                UmengEventTracker.trackModuleClick(Integer.valueOf(getItemViewType(0)), 0, holder.getAdapterPosition(), item.id);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_info_flow_picture_mix_grid_item;
    }
}
