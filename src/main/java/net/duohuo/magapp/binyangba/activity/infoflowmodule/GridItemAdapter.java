/*
 * Binds each text-grid cell's title and description, shortening both to fit the parent module's
 * column count, and gives every cell its own click listener. The owning InfoFlowTextGridAdapter
 * supplies item_per_row through getModuleData, and the module index is kept for click tracking.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTextGridEntity;

public class GridItemAdapter extends BaseQuickAdapter<InfoFlowTextGridEntity.ItemsBean, BaseViewHolder> {
    public final InfoFlowTextGridAdapter textGridAdapter;
    /**
     * Module index handed in by the parent's bindData; GridItemClickListener reports it with each
     * click.
     */
    public final int rowPosition;

    public GridItemAdapter(InfoFlowTextGridAdapter textGridAdapter, int item_info_flow_text_grid_item, List<InfoFlowTextGridEntity.ItemsBean> items, int moduleIndex) {
        super(item_info_flow_text_grid_item, items);
        this.textGridAdapter = textGridAdapter;
        this.rowPosition = moduleIndex;
    }

    /**
     * Lets GridItemClickListener reach the base adapter's mContext when it opens a cell's link.
     */
    public static Context getContext(GridItemAdapter adapter) {
        return adapter.mContext;
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, InfoFlowTextGridEntity.ItemsBean items) {
        // Concatenating with "" turns a null field into the text "null" instead of failing on
        // length() below.
        String title = items.title + "";
        String desc = items.desc + "";
        // Example: with four per row, a seven-character title "ABCDEFG" becomes "ABCDE"; column
        // counts other than 3 or 4 keep the full text.
        if (textGridAdapter.getModuleData().item_per_row == 4) {
            //如果是4个一行，那么限制五个字
            if (title.length() > 5) {
                title = title.substring(0, 5);
            }
            if (desc.length() > 5) {
                desc = desc.substring(0, 5);
            }
        }
        if (textGridAdapter.getModuleData().item_per_row == 3) {
            //如果是3个一行，那么限制六个字
            if (title.length() > 6) {
                title = title.substring(0, 6);
            }
            if (desc.length() > 6) {
                desc = desc.substring(0, 6);
            }
        }
        holder.setText(R.id.tv_title, title + "");
        holder.setText(R.id.desc, desc + "");

        holder.itemView.setOnClickListener(new GridItemClickListener(this, items));
    }
}
