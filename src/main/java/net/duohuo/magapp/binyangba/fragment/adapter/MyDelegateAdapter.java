/*
 * Builds the list of module adapters for a user page from the head items of a module response, and
 * keeps handles into that list for later updates. updateHeadData rebuilds the adapter list from
 * the head items. While doing so it records where the icon entrance holding the item with
 * subscript 10 sits: its head index, its pager page and its slot. appendAdapters turns each
 * supported item type into a child adapter and keeps the header and asset adapters, so
 * bindUserItem and setHeaderText can refresh them without a rebuild. updateMessageBadges later
 * follows the recorded indices down the laid-out views and sets that entrance's badge from local
 * draft counts.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.wangjing.dbhelper.model.MyDraftEntity;

import app.account.UserSession;
import app.localdb.LocalDbHelper;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowUserAssetAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowUserEntranceAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowUserHeaderAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowUserSettingAdapter;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowUserAssetEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowUserHeaderEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowUserSettingEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.wedgit.MsgView;

public class MyDelegateAdapter extends BaseQfDelegateAdapter {

    /**
     * Set by appendAdapters when a type 132 item becomes an adapter. It is null until then, and
     * bindUserItem and setHeaderText do nothing while it is null.
     */
    public InfoFlowUserHeaderAdapter headerAdapter;
    /**
     * Set by appendAdapters when a type 133 item becomes an adapter. bindUserItem skips type 133
     * while it is null.
     */
    public InfoFlowUserAssetAdapter assetAdapter;

    /**
     * Location found by updateHeadData: the index in the head list, the page in its pager and the
     * slot inside that page. A value of -1 means nothing was found, and updateMessageBadges skips
     * the badge while entranceHeadIndex or entrancePageIndex is -1.
     */
    public int entranceHeadIndex = -1;
    public int entrancePageIndex = -1;
    public int entrancePosition = -1;

    public MyDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    @Override
    public void updateHeadData(ModuleDataEntity.DataEntity dataEntity) {
        // Starts from an empty adapter list, so repeated calls replace the rows rather than append
        // to them. The list is handed back through setAdapters once every head item has been
        // added.
        getAdapters().clear();
        List<ModuleItemEntity> headEntityList = dataEntity.getHead();
        if (headEntityList != null && headEntityList.size() > 0) {
            for ( int i = 0 ; i < headEntityList.size() ; i ++){
                ModuleItemEntity itemEntity = headEntityList.get(i);
                addItem(itemEntity);

                // Parsing and index arithmetic sit inside a try. A bad item is only printed, and
                // the loop moves on to the next head item; addItem above has already run for it.
                try {
                    if (itemEntity.getType() == 209) {
                        InfoFlowIconEntranceEntity iconEntity = BaseQfDelegateAdapter.parseModuleData(itemEntity.getData(), InfoFlowIconEntranceEntity.class);
                        if (iconEntity != null && iconEntity.getItems() != null && iconEntity.getItems().size() > 0) {
                            for (int j = 0 ; j < iconEntity.getItems().size() ; j ++){
                                InfoFlowIconEntranceEntity.Item subscriptItem = iconEntity.getItems().get(j);
                                // Only the first subscript-10 item in this entrance is recorded,
                                // because the break ends the inner scan. A later type 209 head
                                // item that also holds one overwrites the indices.
                                if(subscriptItem.getSubscript() == 10){
                                    entranceHeadIndex = i;

                                    // 记录角标为10的入口所在页码与页内位置
                                    if(iconEntity.getRow_num() != 0){
                                        // Each page holds row_num × item_per_row icons. With 2
                                        // rows of 4, item j = 9 lands on page 9 / 8 = 1 at slot 9
                                        // % 8 = 1.
                                        entrancePageIndex = j / (iconEntity.getRow_num() * iconEntity.getItem_per_row());
                                        entrancePosition = j % (iconEntity.getRow_num() * iconEntity.getItem_per_row());
                                    }else {
                                        // With row_num 0 all icons are treated as one page, so the
                                        // slot is the raw index j.
                                        entrancePageIndex = 0;
                                        entrancePosition = j;
                                    }

                                    break;
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        setAdapters(getAdapters());
        // Redraws every row after the rebuilt list has been handed to the base class.
        notifyDataSetChanged();
    }


    /**
     * Refreshes the existing header or asset adapter from a new item of type 132 or 133 without
     * rebuilding the list. Other types are ignored, and nothing happens if appendAdapters has not
     * yet created the matching adapter.
     */
    public void bindUserItem(ModuleItemEntity itemEntity) {
        switch (itemEntity.getType()) {
            case 132:
                if (headerAdapter != null) {
                    InfoFlowUserHeaderEntity headerEntity = BaseQfDelegateAdapter.parseModuleData(itemEntity.getData(), InfoFlowUserHeaderEntity.class);
                    headerAdapter.setEntity(headerEntity);
                }
                break;
            case 133:
                if (assetAdapter != null) {
                    InfoFlowUserAssetEntity assetEntity = BaseQfDelegateAdapter.parseModuleData(itemEntity.getData(), InfoFlowUserAssetEntity.class);
                    assetAdapter.setEntity(assetEntity);
                }
                break;
        }
    }

    /**
     * Passes the signature text to the header adapter; this does nothing until a type 132 item has
     * been built.
     */
    public void setHeaderText(String text) {
        if (headerAdapter != null) {
            headerAdapter.updateSignature(text);
        }
    }


    /**
     * 更新消息角标
     */
    public void updateMessageBadges(VirtualLayoutManager layoutManager) {
        // Logged-out users get no badge update at all, so the badge keeps whatever state it last
        // had.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        // Counts of drafts still pending and of unread drafts in the local database; a null or
        // empty list counts as zero.
        int sendingDraftCount = 0;
        List<MyDraftEntity> sendingDraftList = LocalDbHelper.getPendingDrafts();
        if (sendingDraftList != null && sendingDraftList.size() != 0) {
            sendingDraftCount += sendingDraftList.size();
        }

        int unreadDraftCount = 0;
        List<MyDraftEntity> unreadDraftList = LocalDbHelper.getUnreadDrafts();
        if (unreadDraftList != null && unreadDraftList.size() != 0) {
            unreadDraftCount += unreadDraftList.size();
        }

        try {
            // The badge is reached through the laid-out view tree: the head row at
            // entranceHeadIndex, its ViewPager, the page child at entrancePageIndex, then the item
            // at entrancePosition in that page's RecyclerView. If any step is not currently laid
            // out, the method stops without changing anything.
            if (entranceHeadIndex > -1) {
                View headView = layoutManager.findViewByPosition(entranceHeadIndex);
                if (headView != null) {
                    ViewPager viewPager = (ViewPager) headView.findViewById(R.id.viewpager);
                    if (viewPager != null && entrancePageIndex > -1) {
                        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(entrancePageIndex);
                        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                            View itemView = recyclerView.getLayoutManager().findViewByPosition(entrancePosition);
                            if (itemView != null) {
                                MsgView msgView = (MsgView) itemView.findViewById(R.id.msg_tip);
                                if (msgView != null) {
                                    // Pending drafts take priority over unread ones. With 2
                                    // pending and 5 unread, the badge is red and shows 2. With 0
                                    // pending and 5 unread, it is grey and shows 5. With neither,
                                    // it is INVISIBLE, so it still keeps its space.
                                    if (sendingDraftCount > 0) {
                                        msgView.setVisibility(View.VISIBLE);
                                        msgView.setBackgroundColor(context.getResources().getColor(R.color.color_ff0000));
                                        msgView.setMsgCount(sendingDraftCount);
                                    } else if (unreadDraftCount > 0) {
                                        msgView.setVisibility(View.VISIBLE);
                                        msgView.setBackgroundColor(context.getResources().getColor(R.color.color_999999));
                                        msgView.setMsgCount(unreadDraftCount);
                                    } else {
                                        msgView.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // Failed casts or lookups are printed rather than thrown.
            e.printStackTrace();
        }
    }


    /**
     * Maps one module item to a child adapter by its type and appends it to adapters. Unknown
     * types, and items whose data parse to null, add nothing.
     */
    @Override
    public void appendAdapters(List<QfModuleAdapter> adapters, ModuleItemEntity itemEntity) {
        switch (itemEntity.getType()) {
            case 209:
                InfoFlowIconEntranceEntity iconEntranceEntity = BaseQfDelegateAdapter.parseModuleData(itemEntity.getData(), InfoFlowIconEntranceEntity.class);
                if (iconEntranceEntity != null) {
                    // Before the pool is shared with the entrance adapter, it is allowed to keep
                    // up to 30 recycled views of view type 1000; the setting adapter below does
                    // the same for view type 1018.
                    getRecycledViewPool().setMaxRecycledViews(1000, 30);
                    InfoFlowUserEntranceAdapter iconEntranceAdapter = new InfoFlowUserEntranceAdapter(context, iconEntranceEntity, getRecycledViewPool());
                    iconEntranceAdapter.setLine(itemEntity.getLine());
                    adapters.add(iconEntranceAdapter);
                }
                break;
            case 208:
                InfoFlowUserSettingEntity settingEntity = BaseQfDelegateAdapter.parseModuleData(itemEntity.getData(), InfoFlowUserSettingEntity.class);
                if (settingEntity != null) {
                    getRecycledViewPool().setMaxRecycledViews(1018, 30);
                    InfoFlowUserSettingAdapter settingAdapter = new InfoFlowUserSettingAdapter(context, settingEntity, getRecycledViewPool());
                    settingAdapter.setLine(itemEntity.getLine());
                    adapters.add(settingAdapter);
                }
                break;
            case 133:
                InfoFlowUserAssetEntity assetEntity = BaseQfDelegateAdapter.parseModuleData(itemEntity.getData(), InfoFlowUserAssetEntity.class);
                if (assetEntity != null) {
                    // Kept in a field so bindUserItem can update it later; each rebuild replaces
                    // the reference with the new adapter.
                    assetAdapter = new InfoFlowUserAssetAdapter(context, assetEntity);
                    assetAdapter.setLine(itemEntity.getLine());
                    adapters.add(assetAdapter);
                }
                break;
            case 132:
                InfoFlowUserHeaderEntity headerEntity = BaseQfDelegateAdapter.parseModuleData(itemEntity.getData(), InfoFlowUserHeaderEntity.class);
                if (headerEntity != null) {
                    // Kept in a field for bindUserItem and setHeaderText; each rebuild replaces
                    // it.
                    headerAdapter = new InfoFlowUserHeaderAdapter(context, headerEntity);
                    headerAdapter.setLine(itemEntity.getLine());
                    adapters.add(headerAdapter);
                }
                break;
        }
    }
}
