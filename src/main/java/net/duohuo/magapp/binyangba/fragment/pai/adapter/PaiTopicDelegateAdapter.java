/*
 * Builds the module adapters of a topic page from module entries. appendAdapters is called once
 * per entry and, depending on the entry type, adds a rank list, a new-or-search topic grid or a
 * header adapter, each taking the entry's line value. Later, updateFollowState changes the follow
 * flag on one grid adapter and redraws it.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowNewOrSearchTopicAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowTopicHeardAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowTopicRankAdapter;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;

public class PaiTopicDelegateAdapter extends BaseQfDelegateAdapter {

    /**
     * The column count handed to the type 118 grid. It stays 0 when the three-argument constructor
     * is used.
     */
    public int spanCount =0;

    public PaiTopicDelegateAdapter(Context context,
                            RecyclerView.RecycledViewPool pool,
                            VirtualLayoutManager layoutManager
                           ,int spanCount
    ) {
        super(context, pool, layoutManager);
        this.spanCount = spanCount;
    }

    public PaiTopicDelegateAdapter(Context context,
                                               RecyclerView.RecycledViewPool pool,
                                               VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    @Override
    public void appendAdapters(final List<QfModuleAdapter> adapters, final ModuleItemEntity itemEntity) {
        // Types 117 and 118 parse the entry's data into InfoFlowTopicEntity and add nothing when
        // parsing returns null. Type 1170 uses no data. Any other type adds no adapter.
        switch (itemEntity.getType()) {
            case 117:
                InfoFlowTopicEntity topicEntity = parseModuleData(itemEntity.getData(),InfoFlowTopicEntity.class);
                if (topicEntity != null) {
                    InfoFlowTopicRankAdapter rankAdapter = new InfoFlowTopicRankAdapter(context,topicEntity);
                    rankAdapter.setLine(itemEntity.getLine());
                    adapters.add(rankAdapter);
                }
                break;
            case 118:


                InfoFlowTopicEntity topicEntityNew = parseModuleData(itemEntity.getData(),InfoFlowTopicEntity.class);
                if (topicEntityNew != null) {
                    InfoFlowNewOrSearchTopicAdapter newTopicAdapter = new InfoFlowNewOrSearchTopicAdapter(context,topicEntityNew,spanCount);
                    newTopicAdapter.setLine(itemEntity.getLine());
                    adapters.add(newTopicAdapter);
                }
                break;
            case 1170:
                InfoFlowTopicHeardAdapter heardAdapter = new InfoFlowTopicHeardAdapter(context);
                heardAdapter.setLine(itemEntity.getLine());
                adapters.add(heardAdapter);
                break;
        }
    }

    /**
     * 刷新关注状态
     * */
    public void updateFollowState(int position,int follow){
        // position indexes getAdapters(), not a list row. The adapter at that index must be the
        // type 118 grid, or the cast throws ClassCastException.
        InfoFlowNewOrSearchTopicAdapter newTopicAdapter = (InfoFlowNewOrSearchTopicAdapter)getAdapters().get(position);
        newTopicAdapter.getEntity().setIs_follow(follow);
        newTopicAdapter.notifyDataSetChanged();
    }

}
