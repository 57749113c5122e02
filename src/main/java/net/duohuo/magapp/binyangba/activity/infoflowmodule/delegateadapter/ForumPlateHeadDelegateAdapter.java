/*
 * Delegate adapter for the board header whose addModuleAdapters ignores every item, so no module
 * list passed to it yields adapters from this class; only behavior inherited from
 * BaseQfDelegateAdapter remains.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * 论坛板块头部适配器
 */
public class ForumPlateHeadDelegateAdapter extends BaseQfDelegateAdapter {

    public ForumPlateHeadDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }

    @Override
    public void addModuleAdapters(List<QfModuleAdapter> moduleAdapters, ModuleItemEntity itemEntity) {
    }
}
