/*
 * Builds and maintains the module adapters of a post detail screen from server module data.
 * addDataEntity turns the top section into at most one banner adapter and passes each feed and
 * foot item to the base class's addItem; it then installs getModules() and refreshes.
 * appendAdapters maps item types: 125 becomes the post body adapter and sets detailId, 123 becomes
 * a reply adapter deduplicated by id through replyIds, and 500 and 502 become the two comment ad
 * adapters, which get this adapter and a list to remove themselves from. addReply appends locally
 * posted replies. resetModules clears replyIds so a reload can show the same replies again.
 */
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

public class PaiNewDetailAdapter extends BaseQfDelegateAdapter {

    /**
     * Set only when a type 125 item parses; while null, getFeedKey returns null and setFeedData
     * does nothing.
     */
    public PaiDetailFeedAdapter feedAdapter;
    /**
     * Taken from the latest parsed post body and passed to each reply adapter created after it; 0
     * before any body arrives.
     */
    public int detailId;
    public FragmentManager fragmentManager;

    /**
     * Reply ids as strings, from both server pages and addReply; appendAdapters skips any reply
     * whose id is already here.
     */
    public List<String> replyIds = new ArrayList<>();

    /**
     * Index of the first reply adapter, set once while 0; resetModules clears replyIds but does not reset
     * this value.
     */
    public int replyStartIndex;

    public PaiNewDetailAdapter(Context context, FragmentManager fragmentManager, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context, recycledViewPool, layoutManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void addDataEntity(ModuleDataEntity.DataEntity dataEntity) {
        // Each of the three sections may be null or empty and is then skipped.
        List<ModuleItemEntity> topList = dataEntity.getTop();
        List<ModuleItemEntity> feedList = dataEntity.getFeed();
        List<ModuleItemEntity> footList = dataEntity.getFoot();

        //添加 top item
        if (topList != null && topList.size() > 0) {
            for (int i = 0; i < topList.size(); i++) {
                ModuleItemEntity item = topList.get(i);
                // Types 500 and 501 are handled the same: the first top item of either type
                // creates one banner from the whole topList with slot "5_3" and ends the loop, so
                // at most one banner is added, using that item's line.
                if (item.getType() == 500) {
                    List<QfModuleAdapter> moduleAdapters = getModules();
                    QfModuleAdapter adapter = new InfoFlowBannerViewAdapter(context, topList, "5_3");
                    moduleAdapters.add(adapter);
                    adapter.setLine(item.getLine());
                    break;
                } else if (item.getType() == 501) {
                    List<QfModuleAdapter> moduleAdapters = getModules();
                    QfModuleAdapter adapter = new InfoFlowBannerViewAdapter(context, topList, "5_3");
                    moduleAdapters.add(adapter);
                    adapter.setLine(item.getLine());
                    break;
                }
            }
        }

        if (feedList != null && feedList.size() > 0) {
            for (int i = 0; i < feedList.size(); i++) {
                ModuleItemEntity feedItem = feedList.get(i);
                addItem(feedItem);
            }
        }

        if (footList != null && footList.size() > 0) {
            for (int i = 0; i < footList.size(); i++) {
                ModuleItemEntity footItem = footList.get(i);
                addItem(footItem);
            }
        }
        // The full module list is installed and the whole view refreshed, not just the new rows.
        setAdapters(getModules());
        notifyDataSetChanged();
    }

    /**
     * A null adapter removes nothing, but update() still runs.
     */
    public void removeAdapter(DelegateAdapter.Adapter adapter) {
        if (null != adapter) {
            getModules().remove(adapter);
        }
        update();
    }

    @Override
    public void resetModules() {
        // Cleared before the base reset, so replies that were shown before are not treated as
        // duplicates on the next load.
        replyIds.clear();
        super.resetModules();
    }

    public int getReplyStartIndex() {
        return replyStartIndex;
    }

    /**
     * Returns the body adapter's content text, or null before a type 125 item has been parsed.
     */
    public String getFeedKey() {
        if (feedAdapter != null) {
            return feedAdapter.getContentText();
        } else {
            return null;
        }
    }

    public List<String> getReplyIds() {
        return replyIds;
    }

    /**
     * The new reply's id is recorded, so a later server page containing that reply skips it
     * instead of showing it twice.
     */
    public void addReply(PaiReplyResultEntity resultEntity) {
        PaiReplyEntity replyEntity = resultEntity.getData();
        if (replyEntity != null) {
            replyIds.add(String.valueOf(replyEntity.getId()));
            // Raises the shared pool's cap for view type 1019 to 10 held views before adding a
            // reply adapter.
            getRecycledViewPool().setMaxRecycledViews(1019, 10);

            List<QfModuleAdapter> moduleAdapters = getModules();
            QfModuleAdapter<PaiReplyEntity, PaiReplyAdapter.ReplyHolder> replyAdapter = new PaiReplyAdapter(context, fragmentManager, replyEntity, 1, detailId);
            // Appended at the end of the module list, after every existing module.
            moduleAdapters.add(replyAdapter);
            replyAdapter.setLine(resultEntity.getLine());
        }
        // Runs even when the result holds no reply, so the adapters are reinstalled and refreshed
        // anyway.
        setAdapters(getModules());
        notifyDataSetChanged();
    }

    /**
     * The id is compared as its string form, e.g. replyId 42 matches "42"; only the first matching
     * entry is removed.
     */
    public void removeReply(DelegateAdapter.Adapter adapter, int replyId) {
        removeAdapter(adapter);
        if (replyIds.contains(String.valueOf(replyId))) {
            replyIds.remove(String.valueOf(replyId));
        }
    }

    /**
     * Ignored until a post body adapter exists.
     */
    public void setFeedData(PaiNewDetailEntity detailEntity) {
        if (null != feedAdapter) {
            feedAdapter.setDetailEntity(detailEntity);
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendAdapters(List<QfModuleAdapter> adapters, ModuleItemEntity moduleItem) {
        switch (moduleItem.getType()) {
            case 125:
                // parseEntity may return null, in which case the item adds nothing.
                PaiNewDetailEntity detailEntity = (PaiNewDetailEntity) BaseQfDelegateAdapter.parseEntity(moduleItem.getData(), PaiNewDetailEntity.class);
                if (detailEntity != null) {
                    detailId = detailEntity.getId();

                    feedAdapter = new PaiDetailFeedAdapter(context, fragmentManager, detailEntity);
                    feedAdapter.setLine(moduleItem.getLine());
                    adapters.add(feedAdapter);
                }
                break;
            case 123:
                // Records adapters.size() before the dedup check, so a skipped reply still sets
                // it; e.g. with only the body adapter in the list, the first reply gives 1.
                if (replyStartIndex == 0) {
                    replyStartIndex = adapters.size();
                }

                PaiReplyEntity replyEntity = (PaiReplyEntity) BaseQfDelegateAdapter.parseEntity(moduleItem.getData(), PaiReplyEntity.class);
                // A reply whose id is already known adds no adapter.
                if (replyEntity != null && !replyIds.contains(String.valueOf(replyEntity.getId()))) {
                    replyIds.add(String.valueOf(replyEntity.getId()));
                    getRecycledViewPool().setMaxRecycledViews(1019, 10);
                    QfModuleAdapter<PaiReplyEntity, PaiReplyAdapter.ReplyHolder> replyAdapter = new PaiReplyAdapter(context, fragmentManager, replyEntity, 1, detailId);
                    replyAdapter.setLine(moduleItem.getLine());
                    adapters.add(replyAdapter);
                }
                break;
            // 评论广告顶部
            case 500:
                QfAdEntity topAdEntity = (QfAdEntity) BaseQfDelegateAdapter.parseEntity(moduleItem.getData(), QfAdEntity.class);
                if (topAdEntity != null) {
                    // This adapter and the adapters list are passed in, so closing the ad removes
                    // it from exactly this list.
                    PaiCommentTopAdAdapter commentTopAdapter = new PaiCommentTopAdAdapter(context, topAdEntity, this, adapters);
                    commentTopAdapter.setLine(moduleItem.getLine());
                    adapters.add(commentTopAdapter);
                }
                break;
            // 评论广告中间穿插
            case 502:
                QfAdEntity adEntity = (QfAdEntity) BaseQfDelegateAdapter.parseEntity(moduleItem.getData(), QfAdEntity.class);
                if (adEntity != null) {
                    // Added to getModules() and not to the adapters argument, so its position depends on
                    // whether the two are the same list; the closing list is adapters.
                    List<QfModuleAdapter> moduleAdapters = getModules();
                    QfModuleAdapter commentAdapter = new PaiCommentAdAdapter(context, adEntity, this, adapters);
                    commentAdapter.setLine(moduleItem.getLine());
                    moduleAdapters.add(commentAdapter);
                }
                break;
        }
    }
}
