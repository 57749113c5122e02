/*
 * Second stage of each page load: receives the followed-topics response and combines it with the
 * first-stage response held in previousEntity. On success both feeds become InfoFlowTopicEntity
 * rows, the first group typed 1 and the second typed 2, and they go to the adapter together. The
 * combined count then sets the adapter's load state and the activity's loadEnd flag, which gates
 * next-page requests. Errors on page one show the shared loading view with a retry listener that
 * restarts both stages; on later pages only adapter state 3 is set.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;

import retrofit2.Call;

public class FeedLoadCallback extends QfCallback<BaseEntity<ModuleDataEntity.DataEntity>> {
    public final PageLoadCallback pageLoadCallback;
    /**
     * Response of the first request; its feed becomes the first group of rows, and on the first
     * load its size is stored as firstPageSize.
     */
    public final BaseEntity previousEntity;

    /**
     * Instantiates a new Feed load callback.
     *
     * @param pageLoadCallback the page load callback
     * @param previousEntity   the previous entity
     */
    public FeedLoadCallback (PageLoadCallback pageLoadCallback, BaseEntity previousEntity) {
        this.pageLoadCallback = pageLoadCallback;
        this.previousEntity = previousEntity;
    }

    /**
     * PageLoadCallback.onAfter is empty, so this is where the swipe-refresh spinner is stopped
     * after the second request completes.
     */
    @Override
    public void onAfter () {
        pageLoadCallback.activity.swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errType) {
        // Checks the page captured with the request: page one has no rows to keep, so the loading
        // view shows the failure with errType and a retry; later pages keep their rows.
        if (pageLoadCallback.page == 1) {
            PaiMyTopicActivity.getFeedFailView(pageLoadCallback.activity).showFailedWithTopOffset(true, errType);
            PaiMyTopicActivity.getFeedRetryView(pageLoadCallback.activity).setOnFailedClickListener(new FailRetryListener(this));
        } else {
            PaiMyTopicActivity.getAdapter(pageLoadCallback.activity).setLoadState(3);
        }
    }

    @Override
    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
        PaiMyTopicActivity.getAdapter(pageLoadCallback.activity).setLoadState(3);
        // This check reads the activity's current page, not the page captured in the callback.
        if(PaiMyTopicActivity.getPage(pageLoadCallback.activity) == 1){
            PaiMyTopicActivity.getOtherErrorView(pageLoadCallback.activity).showFailedWithTopOffset(true, entity.getRet());
            PaiMyTopicActivity.getOtherFailView(pageLoadCallback.activity).setOnFailedClickListener(new OtherRetRetryListener(this));
        }
    }

    @Override
    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {

        // The loading view is hidden first; an exception anywhere in this block is printed and
        // also ends the update.
        try{
            PaiMyTopicActivity.getLoadingIndicator(pageLoadCallback.activity).hideAll();
            // A nonzero ret stops here before any rows change: adapter state 3, plus a failure
            // view and retry listener when the activity is on page one.
            if (entity.getRet() != 0) {
                PaiMyTopicActivity.getAdapter(pageLoadCallback.activity).setLoadState(3);
                if ((PaiMyTopicActivity.getPage(pageLoadCallback.activity) == 1)) {
                    PaiMyTopicActivity.getFeedErrorView(pageLoadCallback.activity).showFailedWithTopOffset(true, entity.getRet());
                    PaiMyTopicActivity.getLoadEmptyView(pageLoadCallback.activity).setOnFailedClickListener(new SucErrorRetryListener(this));
                }
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }


        int previous_size = 0;
        int current_size = 0;
        try{
            try{
                // Missing data or feed counts as 0 for sizing, and the loops below then skip that
                // group.
                previous_size = ((ModuleDataEntity.DataEntity) previousEntity.getData()).getFeed().size();
            }catch (Exception e){
                previous_size = 0;
            }

            try {
                current_size = entity.getData().getFeed().size();
            }catch (Exception e){
                current_size = 0;
            }
            //设置当前列表总数值为上一页加本页
            int total_size = previous_size + current_size;


            // Page one replaces the list: adapter and topicList are cleared before the new rows
            // are added, so a pull-to-refresh does not duplicate rows. If both feeds are empty,
            // the loading view shows the empty text and a click retries.
            if (pageLoadCallback.page == 1) {
                PaiMyTopicActivity.getAdapter(pageLoadCallback.activity).clear();
                PaiMyTopicActivity.getTopicList(pageLoadCallback.activity).clear();
                //如果总数是0的话，显示空页面
                if(total_size == 0){
                    PaiMyTopicActivity.getHeaderLoadingView(pageLoadCallback.activity).showEmptyText(PaiMyTopicActivity.getActivityContext(pageLoadCallback.activity).getString(R.string.pai_mytopic_empty),true);
                    PaiMyTopicActivity.getEmptyView(pageLoadCallback.activity).setOnEmptyClickListener(new EmptyClickListener(this));
                }
            }

            List<InfoFlowTopicEntity> previous_list = new ArrayList<InfoFlowTopicEntity>();
            // The loop is skipped when the size is 0, which also covers a missing feed; the second
            // loop below handles the current feed the same way.
            for (ModuleItemEntity item : (previous_size > 0 ? ((ModuleDataEntity.DataEntity) previousEntity.getData()).getFeed() : new ArrayList<ModuleItemEntity>())) {
                InfoFlowTopicEntity entityData = PaiMyTopicActivity.parseFlowEntity(pageLoadCallback.activity,item.getData(), InfoFlowTopicEntity.class);
                entityData.setType(1);
                previous_list.add(entityData);
            }

            List<InfoFlowTopicEntity> current_list = new ArrayList<InfoFlowTopicEntity>();
            for (ModuleItemEntity item : (current_size > 0 ? entity.getData().getFeed() : new ArrayList<ModuleItemEntity>())) {
                InfoFlowTopicEntity entityData = PaiMyTopicActivity.parseFlowEntity(pageLoadCallback.activity,item.getData(), InfoFlowTopicEntity.class);
                entityData.setType(2);
                current_list.add(entityData);
            }
            //  把列表数据添加到数据池中
            PaiMyTopicActivity.getAdapter(pageLoadCallback.activity).addItems(previous_list,current_list, PaiMyTopicActivity.getAdapter(pageLoadCallback.activity).getItemCount());

            if(previous_size < 5  ||  current_size < 5){
                PaiMyTopicActivity.getAdapter(pageLoadCallback.activity).setLoadState(2);
            }
            //如果总数小于20的话，不显示加载更多
            if( total_size >= 20){
                PaiMyTopicActivity.setLoadEnd(pageLoadCallback.activity, false);
                PaiMyTopicActivity.getAdapter(pageLoadCallback.activity).setLoadState(1);
            }else{
                PaiMyTopicActivity.setLoadEnd(pageLoadCallback.activity, true);
                PaiMyTopicActivity.getAdapter(pageLoadCallback.activity).setLoadState(2);
            }

            // Runs once per activity: stores the first group's size for header taps and adds the
            // sticky-header decoration and its touch listener. Because firstLoad never returns to
            // true, refreshes neither add a second decoration nor update firstPageSize.
            if (PaiMyTopicActivity.isFirstLoad(pageLoadCallback.activity)) {
                PaiMyTopicActivity.setFirstLoad(pageLoadCallback.activity, false);
                PaiMyTopicActivity.setFirstPageSize(pageLoadCallback.activity, previous_size);
                StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(PaiMyTopicActivity.getAdapter(pageLoadCallback.activity));
                pageLoadCallback.activity.recyclerView.addItemDecoration(headersDecor);
                StickyRecyclerHeadersTouchListener touchListener =
                        new StickyRecyclerHeadersTouchListener(pageLoadCallback.activity.recyclerView, headersDecor);
                touchListener.setOnHeaderClickListener(new HeaderItemTouchListener(this));

                pageLoadCallback.activity.recyclerView.addOnItemTouchListener(touchListener);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
