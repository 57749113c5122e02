/*
 * Builds the module adapters for a chat screen laid out by VirtualLayoutManager. It turns only
 * near-by people items into InfoFlowNearByPeopleAdapter instances and adds no footer.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowNearByPeopleAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.chat.InfoFlowNearByPeople;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class ChatNearByDelegateAdapter extends BaseQfDelegateAdapter {

    public ChatNearByDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context, recycledViewPool, layoutManager);
    }

    @Override
    public void addModuleAdapters(List<QfModuleAdapter> moduleAdapters, ModuleItemEntity item) {
        // 141: near-by people module
        if (item.getType() == 141) {
            // Items of any other type add nothing. If parseData returns null for the item's data,
            // the item is skipped rather than given an empty module.
            InfoFlowNearByPeople people = parseData(item.getData(), InfoFlowNearByPeople.class);
            if (people != null) {
                QfModuleAdapter<InfoFlowNearByPeople, BaseView> nearByPeopleDelegate = new InfoFlowNearByPeopleAdapter(context, people);
                // The item's line value is passed through unchanged to the module adapter.
                nearByPeopleDelegate.setLine(item.getLine());
                moduleAdapters.add(nearByPeopleDelegate);
            }
        }
    }

    /**
     * Reports that this adapter wants no footer row.
     */
    @Override
    public boolean isFooterEnabled() {
        return false;
    }
}
