/*
 * Builds adapters only for ad modules of type 503, giving each InfoFlowScreenAdapter the current
 * screenIndex, this adapter and the module list being built; other types add nothing. The page
 * sets recyclerHeight and screenIndex, and findScreenAdapterPosition locates the ad adapter by its
 * class.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowScreenAdapter;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.QfAdEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class InfoFlowDelegateAdapter extends BaseQfDelegateAdapter {
    public Context context;

    public int screenIndex = 0; // 资讯的插屏广告，用来计算插屏广告的位置

    /** The list's height, set by the page once it is laid out. */
    public int recyclerHeight;

    public InfoFlowDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
        this.context = context;
    }

    @Override
    public void addModuleAdapters(List<QfModuleAdapter> moduleAdapters, ModuleItemEntity itemEntity) {
        int style = itemEntity.getType();
        // 广告模块
        if (style == 503) {
            QfAdEntity entity = BaseQfDelegateAdapter.parseData(itemEntity.getData(), QfAdEntity.class);
            if (entity != null) {
                entity.getPosition();
                // screenIndex is read at creation time, so setScreenIndex must be called before
                // modules are added for the new value to apply.
                QfModuleAdapter moduleAdapter = new InfoFlowScreenAdapter(context,entity,screenIndex,this,moduleAdapters);
                moduleAdapter.setLine(itemEntity.getLine());
                moduleAdapters.add(moduleAdapter);
            }
        }
    }

    public void setRecyclerHeight(int recyclerHeight) {
        this.recyclerHeight = recyclerHeight;
    }

    /**
     * Values of 0 or less are ignored, so the previous index is kept; for example, after
     * setScreenIndex(3), a later setScreenIndex(0) leaves it at 3.
     */
    public void setScreenIndex(int screenIndex) {
        if (screenIndex > 0)
            this.screenIndex = screenIndex;
    }

    /**
     * Returns whatever indexOfAdapterClass reports for InfoFlowScreenAdapter.
     */
    public int findScreenAdapterPosition() {
        return indexOfAdapterClass(InfoFlowScreenAdapter.class);
    }
}
