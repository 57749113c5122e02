/*
 * Builds the module adapters for a home activity list on top of BaseQfDelegateAdapter. For each
 * module entity of type 504, it parses the entity's data into a HomeActivityEntity and adds an
 * InfoFlowActivityAdapter for it.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowActivityAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.HomeActivityEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class HomeActivityAdapterNew extends BaseQfDelegateAdapter {


    public HomeActivityAdapterNew(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    @Override
    public void appendAdapters(List<QfModuleAdapter> adapterList, ModuleItemEntity entity) {
        // Entities of any other type add nothing to adapterList.
        if(entity.getType() == 504){
            HomeActivityEntity homeActivityEntity =  parseEntity(entity.getData(), HomeActivityEntity.class);
            // A null parse result is skipped, so a bad payload adds no adapter.
            if(homeActivityEntity!=null) {
                QfModuleAdapter<HomeActivityEntity, BaseView> adapter = new InfoFlowActivityAdapter(context, homeActivityEntity, this);
                // The adapter's type is copied from the entity's line value.
                adapter.setType(entity.getLine());
                adapterList.add(adapter);
            }
        }
    }
}
