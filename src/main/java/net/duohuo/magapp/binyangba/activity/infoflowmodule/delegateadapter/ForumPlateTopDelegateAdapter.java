/*
 * Turns module items for the board's pinned section into module adapters: type 116 becomes a
 * stick-top adapter and type 110 a single info-flow adapter, each given the item's line value, and
 * other types add nothing. Unlike ForumPlateDelegateAdapter, it keeps no state, and every
 * stick-top adapter it builds uses style 0.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowSingleAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowStickTopAdapter;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowListEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowStickTopEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * 论坛板块置顶适配器
 */
public class ForumPlateTopDelegateAdapter extends BaseQfDelegateAdapter {

    public ForumPlateTopDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }

    @Override
    public void addModuleAdapters(List<QfModuleAdapter> moduleAdapters, ModuleItemEntity itemEntity) {
        int style = itemEntity.getType();
        if (style == 116) {
            InfoFlowStickTopEntity entity = BaseQfDelegateAdapter.parseData(itemEntity.getData(), InfoFlowStickTopEntity.class);
            // Data that parses to null, or a show value of 0 or less, adds no adapter.
            if (entity != null  ) {
                int size = entity.getShow();
                if (size > 0) {
                    // 置顶条目的视图类型
                    getRecycledViewPool().setMaxRecycledViews(1017, 10);
                    QfModuleAdapter<InfoFlowStickTopEntity, InfoFlowStickTopAdapter.StickTopViewHolder> moduleAdapter =
                            new InfoFlowStickTopAdapter(context, entity, getRecycledViewPool(), size, 0);
                    moduleAdapter.setLine(itemEntity.getLine());
                    moduleAdapters.add(moduleAdapter);
                }
            }
        }else if (style == 110) {
            InfoFlowListEntity entity = BaseQfDelegateAdapter.parseData(itemEntity.getData(), InfoFlowListEntity.class);
            if (entity != null) {
                QfModuleAdapter<InfoFlowListEntity, InfoFlowSingleAdapter.TopDetailViewHolder> moduleAdapter = new InfoFlowSingleAdapter(context, entity);
                moduleAdapter.setLine(itemEntity.getLine());
                moduleAdapters.add(moduleAdapter);
            }
        }
    }
}
