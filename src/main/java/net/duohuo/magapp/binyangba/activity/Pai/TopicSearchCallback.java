/*
 * Handles one topic search response for a given page and keyword on behalf of the topic-choosing
 * activity, reaching its state through static accessors. Success fills the adapter and sets the
 * footer and last-page flag. A failure sets the footer, and on page 1 it also shows a failed view
 * whose retry reruns the search.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;

import retrofit2.Call;

public class TopicSearchCallback extends QfCallback<BaseEntity<ModuleDataEntity.DataEntity>> {
    public final Pai_Publish_ChooseTopicActivity activity;
    public final int page;
    public final String keyword;

    public TopicSearchCallback(Pai_Publish_ChooseTopicActivity activity, int page, String keyword) {
        this.activity = activity;
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable e, int errCode) {
        // Any failure sets footer state 3; only page 1 also switches to the failed view and
        // attaches a retry listener.
        Pai_Publish_ChooseTopicActivity.getAdapter(activity).setFooterState(3);
        if (page == 1) {
            Pai_Publish_ChooseTopicActivity.getLoadingView(activity).showFailed(false, errCode);
            Pai_Publish_ChooseTopicActivity.getLoadingViewForRetry(activity).setOnFailedClickListener(new RetryClickListener(this));
        }
    }

    @Override
    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
        Pai_Publish_ChooseTopicActivity.getAdapter(activity).setFooterState(3);
    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
        // Page 1 starts a new result list, so the old topics are cleared before new ones are
        // added.
        if (page == 1) {
            Pai_Publish_ChooseTopicActivity.getAdapter(activity).clearTopics();
        }
        InfoFlowTopicEntity infoFlowTopicEntity;
        List<InfoFlowTopicEntity> infoFlowTopicEntities = new ArrayList<>();
        // An empty first page becomes a single placeholder row with id 0, titled with the keyword
        // and offering to create a new topic. An empty later page adds no rows.
        if (data.getData().getFeed().size() == 0 && page == 1) {
            infoFlowTopicEntity = new InfoFlowTopicEntity();
            //无效的话题ID,用于创建新话题时标识话题ID
            infoFlowTopicEntity.setId(0);
            infoFlowTopicEntity.setIcon("https://static.example/defaulttopicicon/7.png");
            infoFlowTopicEntity.setDesc("点击创建新话题");
            infoFlowTopicEntity.setTitle(keyword);
            infoFlowTopicEntities.add(infoFlowTopicEntity);

        } else {
            for (ModuleItemEntity moduleItemEntity : data.getData().getFeed()) {
                infoFlowTopicEntity = (InfoFlowTopicEntity) Pai_Publish_ChooseTopicActivity.getInfoFlowEntity(moduleItemEntity
                        .getData(), InfoFlowTopicEntity.class);
                infoFlowTopicEntities.add(infoFlowTopicEntity);
            }
        }

        // Ten or more entries mean more pages may follow. For example, 10 results give footer 1
        // and lastPage false, 7 give footer 2 and lastPage true, and the single placeholder row
        // also counts as a last page.
        if (infoFlowTopicEntities.size() >= 10) {
            Pai_Publish_ChooseTopicActivity.getAdapter(activity).setFooterState(1);
            Pai_Publish_ChooseTopicActivity.setLastPage(activity, false);
        } else {
            Pai_Publish_ChooseTopicActivity.getAdapter(activity).setFooterState(2);
            Pai_Publish_ChooseTopicActivity.setLastPage(activity, true);
        }
        // New topics are appended after the adapter's current item count.
        Pai_Publish_ChooseTopicActivity.getAdapter(activity).addTopics(infoFlowTopicEntities, Pai_Publish_ChooseTopicActivity.getAdapter(activity).getItemCount());
        // The stored feed size is the server's count, so the placeholder case stores 0 even though
        // one row was added.
        Pai_Publish_ChooseTopicActivity.setFeedSize(activity, data.getData().getFeed().size());
    }
}
