/*
 * Holds a list of weekly or monthly hot posts and shows them through a single grid adapter that
 * bindHotItems rebuilds on every call. Type 1 replaces the list and any other type appends to it,
 * while the like methods find entries by id or index, edit them in place and redraw.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiHotEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class Pai_WeekorMonthHotDelegateAdapter extends BaseQfDelegateAdapter {
    public Pai_WeekorMonthHotDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    public List<InfoFlowPaiHotEntity> hotItems = new ArrayList<>();

    /**
     * A null list changes neither the items nor the footer state, but the grid adapter is still
     * rebuilt and redrawn.
     */
    public void bindHotItems(List<ModuleItemEntity> hotItems, int type) {
        if (type == 1) {
            getAdapters().clear();
            this.hotItems.clear();
        }
        if (hotItems != null) {
            if (hotItems.size() > 0) {
                // 1104 is set when the page has items, 1105 when it is empty.
                setFooterState(1104);
            } else {
                setFooterState(1105);
            }
            for (ModuleItemEntity itemEntity : hotItems) {
                InfoFlowPaiHotEntity paiHotEntity = parseData(itemEntity.getData(), InfoFlowPaiHotEntity.class);
                this.hotItems.add(paiHotEntity);
            }
        }
        // Cleared again on every call, so the delegate holds exactly one grid adapter over all the
        // items gathered so far.
        getAdapters().clear();
        getAdapters().add(new InfoFlowPaiHotGridAdapter(context, this.hotItems));
        setFooterBackgroundColor(R.color.color_f2f2f2);
        setAdapters(getAdapters());
        notifyDataSetChanged();
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    /**
     * 根据id找到对应Entity的位置
     */
    public final int findPositionById(int id) {
        // Linear scan by id that returns the first match, or -1 when no item has that id.
        for (int i = 0; i < hotItems.size(); i++) {
            if (id == hotItems.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 设置点赞状态
     */
    public void setLikeStatus(int position, int status) {
        // position must be a valid index into hotItems, such as one returned by findPositionById.
        hotItems.get(position).setIs_liked(status);
        notifyDataSetChanged();
    }

    /**
     * 修改赞的动态的点赞数
     */
    public void updateLikeCount(int paiId, boolean isLiked) {
        int position = findPositionById(paiId);
        // An id that is not in the list is ignored.
        if (position < 0) {
            return;
        }
        // The like count is parsed from its string form and then moved by one: 5 likes become 6 on
        // a like and 4 on an unlike.
        int amount = Integer.parseInt(hotItems.get(position).getLike_num() + "");
        if (isLiked) {
            hotItems.get(position).setIs_liked(1);
            hotItems.get(position).setLike_num(++amount);
        } else {
            hotItems.get(position).setIs_liked(0);
            hotItems.get(position).setLike_num(--amount);
        }
        notifyDataSetChanged();
    }

    @Override
    public void appendAdapters(List<QfModuleAdapter> result, ModuleItemEntity moduleItem) {

    }
}
