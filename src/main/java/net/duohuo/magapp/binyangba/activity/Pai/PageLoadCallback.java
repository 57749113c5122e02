/*
 * First stage of every page load. Its onSuc does not inspect the response; it starts the
 * followed-topics request with a FeedLoadCallback that holds this callback and the response, so
 * both results are shown together. Failures here end the chain, using the same page-one versus
 * later-page split as the second stage.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import app.api2.TopicSideApi;
import app.network.ApiClient;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;

public class PageLoadCallback extends QfCallback<BaseEntity<ModuleDataEntity.DataEntity>> {
    /**
     * The Activity.
     */
    public final PaiMyTopicActivity activity;
    /**
     * The Page.
     */
    public final int page;

    public PageLoadCallback (PaiMyTopicActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    /**
     * Empty, so the refresh spinner is stopped only by FeedLoadCallback.onAfter.
     */
    @Override
    public void onAfter() {

    }

    @Override
    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errType) {
        if (page == 1) {
            PaiMyTopicActivity.getLoadFailedView(activity).showFailedWithTopOffset(true, errType);
            PaiMyTopicActivity.getEmptyFailView(activity).setOnFailedClickListener(new LoadFailRetryListener(this));
        } else {
            PaiMyTopicActivity.getAdapter(activity).setLoadState(3);
        }
    }

    @Override
    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
        PaiMyTopicActivity.getAdapter(activity).setLoadState(3);
        if(PaiMyTopicActivity.getPage(activity) == 1){
            PaiMyTopicActivity.getLoadOtherErrorView(activity).showFailedWithTopOffset(true, entity.getRet());
            PaiMyTopicActivity.getLoadRetryClickView(activity).setOnFailedClickListener(new LoadRetryListener(this));
        }
    }

    @Override
    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
        ApiClient.create(TopicSideApi.class).fetchMyFollowedTopics(page).enqueue(new FeedLoadCallback(this,entity));
    }
}
