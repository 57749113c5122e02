package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.activity.adapter.PaiDetailFeedAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowBannerViewAdapter;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.QfAdEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiNewDetailEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyResultEntity;

/**
 * Post detail list built from module adapters: the feed, replies, comment ads and top banners.
 */
public class PaiNewDetailAdapter extends BaseQfDelegateAdapter {

    public PaiDetailFeedAdapter feedAdapter;
    public int detailId;
    public FragmentManager fragmentManager;

    /**
     * Reply IDs stored as strings; they keep server pages and locally added replies from adding
     * the same reply twice.
     */
    public List<String> replyIds = new ArrayList<>();

    /**
     * Index of the first reply adapter, set once while 0; d clears replyIds but does not reset
     * this value.
     */
    public int replyStartIndex;

    public PaiNewDetailAdapter(Context context, FragmentManager fragmentManager, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context, recycledViewPool, layoutManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void a(ModuleDataEntity.DataEntity dataEntity) {
        // The top, feed and foot sections are added in that order, which fixes their display
        // order.
        List<ModuleItemEntity> topList = dataEntity.getTop();
        List<ModuleItemEntity> feedList = dataEntity.getFeed();
        List<ModuleItemEntity> footList = dataEntity.getFoot();

        //添加 top item
        if (topList != null && topList.size() > 0) {
            for (int i = 0; i < topList.size(); i++) {
                ModuleItemEntity item = topList.get(i);
                // Only the first item of type 500 or 501 builds a single banner that holds the
                // whole top list; the break stops more banners.
                if (item.getType() == 500) {
                    List<QfModuleAdapter> moduleAdapters = f();
                    QfModuleAdapter adapter = new InfoFlowBannerViewAdapter(j, topList, "5_3");
                    moduleAdapters.add(adapter);
                    adapter.c(item.getLine());
                    break;
                } else if (item.getType() == 501) {
                    List<QfModuleAdapter> moduleAdapters = f();
                    QfModuleAdapter adapter = new InfoFlowBannerViewAdapter(j, topList, "5_3");
                    moduleAdapters.add(adapter);
                    adapter.c(item.getLine());
                    break;
                }
            }
        }

        if (feedList != null && feedList.size() > 0) {
            for (int i = 0; i < feedList.size(); i++) {
                ModuleItemEntity feedItem = feedList.get(i);
                a(feedItem);
            }
        }

        if (footList != null && footList.size() > 0) {
            for (int i = 0; i < footList.size(); i++) {
                ModuleItemEntity footItem = footList.get(i);
                a(footItem);
            }
        }
        // Hands the collected adapters to the delegate and refreshes everything.
        g(f());
        notifyDataSetChanged();
    }

    public void removeAdapter(DelegateAdapter.Adapter adapter) {
        if (null != adapter) {
            f().remove(adapter);
        }
        update();
    }

    @Override
    public void d() {
        replyIds.clear();
        super.d();
    }

    public int getReplyStartIndex() {
        return replyStartIndex;
    }

    public String getFeedKey() {
        if (feedAdapter != null) {
            return feedAdapter.f();
        } else {
            return null;
        }
    }

    public List<String> getReplyIds() {
        return replyIds;
    }

    public void addReply(PaiReplyResultEntity resultEntity) {
        PaiReplyEntity replyEntity = resultEntity.getData();
        if (replyEntity != null) {
            replyIds.add(String.valueOf(replyEntity.getId()));
            // Sets the recycled-view pool for reply type 1019 to 10 views, so many reply rows
            // scroll without new inflation.
            i().setMaxRecycledViews(1019, 10);

            List<QfModuleAdapter> moduleAdapters = f();
            // A new reply is appended at the end of the list whether or not replyIds already holds
            // its id.
            QfModuleAdapter<PaiReplyEntity, PaiReplyAdapter.ReplyHolder> replyAdapter = new PaiReplyAdapter(j, fragmentManager, replyEntity, 1, detailId);
            moduleAdapters.add(replyAdapter);
            replyAdapter.c(resultEntity.getLine());
        }
        g(f());
        notifyDataSetChanged();
    }

    public void removeReply(DelegateAdapter.Adapter adapter, int replyId) {
        removeAdapter(adapter);
        // Removes the string id so the same reply could be added again later.
        if (replyIds.contains(String.valueOf(replyId))) {
            replyIds.remove(String.valueOf(replyId));
        }
    }

    public void setFeedData(PaiNewDetailEntity detailEntity) {
        if (null != feedAdapter) {
            feedAdapter.a(detailEntity);
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void a(List<QfModuleAdapter> adapters, ModuleItemEntity moduleItem) {
        switch (moduleItem.getType()) {
            case 125:
                PaiNewDetailEntity detailEntity = (PaiNewDetailEntity) BaseQfDelegateAdapter.a(moduleItem.getData(), PaiNewDetailEntity.class);
                if (detailEntity != null) {
                    detailId = detailEntity.getId();

                    feedAdapter = new PaiDetailFeedAdapter(j, fragmentManager, detailEntity);
                    feedAdapter.c(moduleItem.getLine());
                    adapters.add(feedAdapter);
                }
                break;
            case 123:
                // Records where the replies start the first time one is seen; a list whose replies
                // start at index 0 records it again on later calls.
                if (replyStartIndex == 0) {
                    replyStartIndex = adapters.size();
                }

                PaiReplyEntity replyEntity = (PaiReplyEntity) BaseQfDelegateAdapter.a(moduleItem.getData(), PaiReplyEntity.class);
                // Skips replies already shown or added locally.
                if (replyEntity != null && !replyIds.contains(String.valueOf(replyEntity.getId()))) {
                    replyIds.add(String.valueOf(replyEntity.getId()));
                    i().setMaxRecycledViews(1019, 10);
                    QfModuleAdapter<PaiReplyEntity, PaiReplyAdapter.ReplyHolder> replyAdapter = new PaiReplyAdapter(j, fragmentManager, replyEntity, 1, detailId);
                    replyAdapter.c(moduleItem.getLine());
                    adapters.add(replyAdapter);
                }
                break;
            // 评论广告顶部
            case 500:
                QfAdEntity topAdEntity = (QfAdEntity) BaseQfDelegateAdapter.a(moduleItem.getData(), QfAdEntity.class);
                if (topAdEntity != null) {
                    // Given the list being built and this adapter, so its close action can remove
                    // it from both.
                    PaiCommentTopAdAdapter commentTopAdapter = new PaiCommentTopAdAdapter(j, topAdEntity, this, adapters);
                    commentTopAdapter.c(moduleItem.getLine());
                    adapters.add(commentTopAdapter);
                }
                break;
            // 评论广告中间穿插
            case 502:
                QfAdEntity adEntity = (QfAdEntity) BaseQfDelegateAdapter.a(moduleItem.getData(), QfAdEntity.class);
                if (adEntity != null) {
                    // Added to f() and not to the adapters argument, so its position depends on
                    // whether the two are the same list; the closing list is adapters.
                    List<QfModuleAdapter> moduleAdapters = f();
                    QfModuleAdapter commentAdapter = new PaiCommentAdAdapter(j, adEntity, this, adapters);
                    commentAdapter.c(moduleItem.getLine());
                    moduleAdapters.add(commentAdapter);
                }
                break;
        }
    }
}
