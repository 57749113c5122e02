/*
 * Builds the classify home feed as a list of per-module child adapters on top of
 * BaseQfDelegateAdapter. buildModules turns each ModuleItemEntity into a child adapter chosen by
 * its type. It marks each item as clicked from the clickedIds list, and passes imageStyle and the
 * module's index on to HomeOneImageAdapter. bindData creates a new search header adapter and then
 * replaces the data. The two log setters reach into the child adapter at a given index of
 * getAdapters(). Call setClickedIds before data is bound, because the clicked flag is copied into
 * each entity only when its module is built.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyItemEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyStatisticsEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class ClassifyHomeAdapter extends BaseQfDelegateAdapter {

    public ClassifyHomeSearchAdapter searchAdapter;
    /**
     * Stays at -1 when the three-argument constructor is used; the four-argument constructor
     * overwrites it with the given style.
     */
    public int imageStyle = -1;
    public List<Integer> clickedIds = new ArrayList<>();
    public ClassifyHomeAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager mLayoutManager) {
        super(context, pool, mLayoutManager);
    }

    public ClassifyHomeAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager mLayoutManager, int style) {
        super(context, pool, mLayoutManager);
        imageStyle = style;
    }

    /**
     * Does nothing until bindData has created the search adapter, and the flag only shows when
     * that adapter's row is next bound.
     */
    public void setSearchCompact(boolean compact) {
        if (searchAdapter != null) {
            searchAdapter.setCompact(compact);
        }
    }

    public void bindData(ModuleDataEntity.DataEntity entity) {
        // A fresh search adapter is made on every bind, so a compact flag set earlier is lost and
        // must be set again after this call.
        searchAdapter = new ClassifyHomeSearchAdapter(context);
        replaceDataEntity(entity);
    }

    /**
     * Copies the ids rather than keeping the caller's list, so later changes to that list don't
     * reach this adapter; a null argument throws from addAll.
     */
    public void setClickedIds(List<Integer> clickedIds) {
        this.clickedIds.clear();
        this.clickedIds.addAll(clickedIds);
    }

    public final boolean isClicked(int infoId) {
        return clickedIds != null && clickedIds.size() > 0 && clickedIds.contains(infoId);
    }

    /**
     * position indexes getAdapters(); entries that are not a HomeOneImageAdapter are ignored, and
     * an index outside the list throws IndexOutOfBoundsException.
     */
    public void setRefreshLog(int position, String text) {
        if (getAdapters().get(position) instanceof HomeOneImageAdapter) {
            ((HomeOneImageAdapter)getAdapters().get(position)).setNewestLog(text);

        }
    }
    /**
     * Same lookup as setRefreshLog, but passes the text to addNewestLog instead of setNewestLog.
     */
    public void setSoldLog(int position, String text) {
        if (getAdapters().get(position) instanceof HomeOneImageAdapter) {
            ((HomeOneImageAdapter)getAdapters().get(position)).addNewestLog(text);
        }
    }
    @Override
    public void buildModules(List<QfModuleAdapter> moduleAdapters, ModuleItemEntity item) {

        // A null item adds no module.
        if (item == null) return;

        // Types other than the two cases add nothing, and a null result from parseData also skips
        // the item.
        switch (item.getType()) {

            case 301:
                ClassifyStatisticsEntity classifyStatisticsEntity = (ClassifyStatisticsEntity) parseData(item.getData(), ClassifyStatisticsEntity.class);
                if (classifyStatisticsEntity != null) {
                    ClassifyStatisticsAdapter classifyStatisticsAdapter = new ClassifyStatisticsAdapter(context, classifyStatisticsEntity);
                    classifyStatisticsAdapter.setLine(item.getLine());
                    moduleAdapters.add(classifyStatisticsAdapter);
                }
                break;
            case 316:
                 ClassifyItemEntity classifyTypeEntity = (ClassifyItemEntity) parseData(item.getData(), ClassifyItemEntity.class);
                if (classifyTypeEntity != null) {
                    classifyTypeEntity.setClicked(isClicked(classifyTypeEntity.getInfo_id()));
                    // moduleAdapters.size() is read before the add, so it equals the index the new
                    // adapter will take: with two adapters already in the list, it receives 2.
                    HomeOneImageAdapter classifyCarpoolAdapter = new HomeOneImageAdapter(context, classifyTypeEntity, imageStyle, moduleAdapters.size());
                    classifyCarpoolAdapter.setLine(item.getLine());
                    moduleAdapters.add(classifyCarpoolAdapter);
                }
                break;
        }
    }
}
