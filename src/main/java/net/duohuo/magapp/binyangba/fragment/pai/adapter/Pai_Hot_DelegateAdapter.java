/*
 * Feeds a list of hot posts to a single grid adapter inside a delegate adapter. refreshData
 * converts each incoming module item into a post entity, appends it to paiList and rebuilds the
 * adapter list around that list. setLiked finds a post by id and adjusts its like flag and count
 * in place. Both paths change paiList.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.InfoFlowPaiGridAdapter;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * 热门贴子流adapter
 */
public class Pai_Hot_DelegateAdapter extends BaseQfDelegateAdapter {
    /**
     * Passed to the grid adapter that refreshData creates.
     */
    public List<InfoFlowPaiEntity> paiList = new ArrayList<>();


    /**
     * Delegate adapter for the hot post flow. All posts are shown through one
     * InfoFlowPaiGridAdapter that is backed by paiList.
     */
    public Pai_Hot_DelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager vlm) {
        super(context, pool, vlm);
    }

    /**
     * An action of 1 replaces the list; any other value appends to it.
     */
    public void refreshData(List<ModuleItemEntity> data, int action) {

        // action为1时清空已有数据
        if (action == 1) {
            getAdapters().clear();
            paiList.clear();
        }

        // Null data changes neither the list nor the footer state, but the grid adapter is still
        // rebuilt below.
        if (data != null) {
            if (data.size() > 0) {
                /****网络状态 隐藏加载布局****/
                setFooterState(1104);
            } else {
                /****网络状态 展示无数据提示****/
                setFooterState(1105);
            }

            for (ModuleItemEntity item : data) {
                // Each item's data is converted to a post entity by the base class helper, and
                // items are appended in the order given.
                InfoFlowPaiEntity paiEntity = (InfoFlowPaiEntity) BaseQfDelegateAdapter.convertData(item.getData(), InfoFlowPaiEntity.class);
                paiList.add(paiEntity);
            }
        }

        // The adapter list is always cleared and refilled with one grid adapter, so repeated calls
        // never stack adapters.
        getAdapters().clear();
        getAdapters().add(new InfoFlowPaiGridAdapter(context, paiList));

        setFooterBackgroundColor(R.color.color_f2f2f2);
        setAdapters(getAdapters());
        notifyDataSetChanged();
    }

    public final int indexOfId(int id) {
        // A linear search by post id that returns the first match, or -1 when no post has that id.
        for (int i = 0; i < paiList.size(); i++) {
            if (id == paiList.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 设置点赞状态
     *
     * @param postId  点赞的帖子Id
     * @param isLiked 点赞还是取消赞 true为点赞 false为取消赞
     */
    public void setLiked(int postId, boolean isLiked) {
        int index = indexOfId(postId);
        // An unknown id is ignored.
        if (index >= 0) {
            // Example: a count of 5 becomes 6 when the post is liked and 4 when it is unliked.
            int likeCount = Integer.parseInt(paiList.get(index).getLike_num() + "");
            if (isLiked) {
                paiList.get(index).setIs_liked(1);
                likeCount++;
            } else {
                paiList.get(index).setIs_liked(0);
                likeCount--;
            }
            paiList.get(index).setLike_num(likeCount);

            notifyDataSetChanged();
        }
    }

    @Override
    public void appendAdapters(List<QfModuleAdapter> moduleAdapters, ModuleItemEntity data) {

    }

    @Override
    public boolean isFooterEnabled() {
        // Returns false, so this adapter reports no footer even though refreshData sets footer
        // states.
        return false;
    }
}
