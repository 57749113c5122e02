/*
 * Builds the classify list page from a ClassifyListEntity. loadData starts over from an empty
 * adapter list, puts an ad adapter first and then adds one child adapter per feed item. appendFeed
 * adds the next page. Both pass the list to setAdapters and refresh the whole view. buildModules
 * picks the child adapter by the item's type and flags each entity as clicked from clickedIds, so
 * setClickedIds has to run before loading any data that should show those marks.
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
import net.duohuo.magapp.binyangba.classify.entity.ClassifyListEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyStatisticsEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class ClassifyListAdapter extends BaseQfDelegateAdapter {

    /**
     * Holds the ids whose entities get the clicked flag when they are built; changing it later
     * does not touch adapters already made.
     */
    public List<Integer> clickedIds = new ArrayList<>();

    public ClassifyListAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager mLayoutManager) {
        super(context, pool, mLayoutManager);
    }

    /**
     * data must be non-null, since getFeed is called on it directly.
     */
    public void loadData(ClassifyListEntity.DataEntity data){
        // Clearing first drops every adapter from a previous load. The ad adapter receives
        // getAdapters() itself, so its close button removes it from this very list; it sits at
        // index 0, ahead of all feed modules.
        getAdapters().clear();
        ClassifyListAdAdapter adAdapter = new ClassifyListAdAdapter(context, data, this, getAdapters());
        getAdapters().add(adAdapter);
        // Null and empty feeds both count as empty.
        if (null != data.getFeed() && data.getFeed().size() > 0) {
            List<ModuleItemEntity> feed = data.getFeed();
            int feedCount = feed.size();

            // Items are passed to addItem in feed order.
            for (int i = 0; i < feedCount; i++) {
                addItem(feed.get(i));
            }

        } else {
            // no feed: show the "no more" footer
            setFooterState(1105);
        }

        // The edited list is passed to setAdapters, then notifyDataSetChanged redraws every row,
        // not only the new ones.
        setAdapters(getAdapters());
        notifyDataSetChanged();

    }

    /**
     * A null page adds nothing but still refreshes. The footer state is left unchanged, so the
     * caller has to set it when the last page arrives.
     */
    public void appendFeed(List<ModuleItemEntity> feed){
        if (null != feed) {
            int feedCount = feed.size();

            for (int i = 0; i < feedCount; i++) {
                addItem(feed.get(i));
            }
        }

        setAdapters(getAdapters());
        notifyDataSetChanged();

    }

    /**
     * Copies the ids; passing null throws from addAll.
     */
    public void setClickedIds(List<Integer> clickedIds) {
        this.clickedIds.clear();
        this.clickedIds.addAll(clickedIds);
    }

    /**
     * contains boxes infoId to an Integer and compares by equals.
     */
    public final boolean isClicked(int infoId) {
        return clickedIds != null && clickedIds.size() > 0 && clickedIds.contains(infoId);
    }

    @Override
    public void buildModules(List<QfModuleAdapter> moduleAdapters, ModuleItemEntity item) {

        // Each built adapter is added to getAdapters(). Item types outside the seven cases add
        // nothing, and a null result from parseData skips the item.
        switch (item.getType()) {
            case 301:
                ClassifyStatisticsEntity classifyStatisticsEntity = (ClassifyStatisticsEntity) parseData(item.getData(), ClassifyStatisticsEntity.class);
                if (classifyStatisticsEntity != null) {
                    ClassifyStatisticsAdapter classifyStatisticsAdapter = new ClassifyStatisticsAdapter(context, classifyStatisticsEntity);
                    classifyStatisticsAdapter.setLine(item.getLine());
                    getAdapters().add(classifyStatisticsAdapter);
                }
                break;
            case 316:
                 ClassifyItemEntity classifyTypeEntity = (ClassifyItemEntity) parseData(item.getData(), ClassifyItemEntity.class);
                if (classifyTypeEntity != null) {
                    // The flag is fixed at build time from the current clickedIds.
                    classifyTypeEntity.setClicked(isClicked(classifyTypeEntity.getInfo_id()));
                    // Built with the two-argument constructor, so no image style or index is
                    // passed, unlike in ClassifyHomeAdapter.
                    HomeOneImageAdapter classifyCarpoolAdapter = new HomeOneImageAdapter(context, classifyTypeEntity);
                    classifyCarpoolAdapter.setLine(item.getLine());
                    getAdapters().add(classifyCarpoolAdapter);
                }
                break;
            // Types 311, 315, 312, 313 and 314 follow one pattern: parse a ClassifyItemEntity, set
            // its clicked flag, wrap it in the matching adapter and copy the item's line value.
            case 311:
                ClassifyItemEntity classifyPartyEntity = (ClassifyItemEntity) parseData(item.getData(), ClassifyItemEntity.class);
                if (classifyPartyEntity != null) {
                    classifyPartyEntity.setClicked(isClicked(classifyPartyEntity.getInfo_id()));
                    ClassifyPaiAdapter classifyPaiAdapter = new ClassifyPaiAdapter(context, classifyPartyEntity);
                    classifyPaiAdapter.setLine(item.getLine());
                    getAdapters().add(classifyPaiAdapter);
                }
                break;
            case 315:
                ClassifyItemEntity classCarpoolEntity = (ClassifyItemEntity) parseData(item.getData(), ClassifyItemEntity.class);
                if (classCarpoolEntity != null) {
                    classCarpoolEntity.setClicked(isClicked(classCarpoolEntity.getInfo_id()));
                    CarpoolAdapter carpoolAdapter = new CarpoolAdapter(context, classCarpoolEntity);
                    carpoolAdapter.setLine(item.getLine());
                    getAdapters().add(carpoolAdapter);
                }
                break;
            case 312:
                ClassifyItemEntity classHouseEntity = (ClassifyItemEntity) parseData(item.getData(), ClassifyItemEntity.class);
                if (classHouseEntity != null) {
                    classHouseEntity.setClicked(isClicked(classHouseEntity.getInfo_id()));
                    SecondHouseAdapter secondHouseAdapter = new SecondHouseAdapter(context, classHouseEntity);
                    secondHouseAdapter.setLine(item.getLine());
                    getAdapters().add(secondHouseAdapter);
                }
                break;
            case 313:
                ClassifyItemEntity classKeepEntity = (ClassifyItemEntity) parseData(item.getData(), ClassifyItemEntity.class);
                if (classKeepEntity != null) {
                    classKeepEntity.setClicked(isClicked(classKeepEntity.getInfo_id()));
                    HouseKeepAdapter houseKeepAdapter = new HouseKeepAdapter(context, classKeepEntity);
                    houseKeepAdapter.setLine(item.getLine());
                    getAdapters().add(houseKeepAdapter);
                }
                break;
            case 314:
                ClassifyItemEntity classRecruitEntity = (ClassifyItemEntity) parseData(item.getData(), ClassifyItemEntity.class);
                if (classRecruitEntity != null) {
                    classRecruitEntity.setClicked(isClicked(classRecruitEntity.getInfo_id()));
                    RecruitAdapter recruitAdapter = new RecruitAdapter(context, classRecruitEntity);
                    recruitAdapter.setLine(item.getLine());
                    getAdapters().add(recruitAdapter);
                }
                break;
        }
    }
}
