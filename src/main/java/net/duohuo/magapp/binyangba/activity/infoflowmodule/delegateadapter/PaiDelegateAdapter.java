/*
 * Drives a two-tab post feed list in which both tabs share one set of head modules and each tab
 * keeps its own list of feed adapters. bindData turns a parsed module response into head and feed
 * adapters and puts them on screen only when the response type equals currentType.
 * updateFeedForType switches tabs, saves the scroll position of the tab being left, and returns
 * true when the new tab is empty and must be fetched. Two ViewState objects hold page, cursor,
 * position, offset and foot state for each tab, and every per-tab accessor picks one by
 * currentType. The like, reply and removal methods find a post's adapter by its id through
 * findAdapterById.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPaiAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.PaiLoadingAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.PaiShowLoginAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.PaiTabAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.InfoFlowPaiViewHolder;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.pai.ViewState;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyEntity;

public class PaiDelegateAdapter extends BaseQfDelegateAdapter {

    /**
     * Handed to each InfoFlowPaiAdapter that appendAdapters creates.
     */
    public FragmentManager fragmentManager;
    /**
     * Selects the active tab: 1 is the first feed and any other value is the second; each per-tab
     * getter and setter branches on it.
     */
    public int currentType = 1;
    /**
     * Shown above whichever feed is active, and the tab adapter, when added, is the last entry.
     * Its size is used both as the adapter index where the feed starts and as the position
     * boundary in updateFeedForType and getCurrentState.
     */
    public List<QfModuleAdapter> headModules = new ArrayList<>();
    public List<QfModuleAdapter> feedModules = new ArrayList<>();
    /**
     * Filled with posts only while logged in; otherwise it holds a single PaiShowLoginAdapter.
     */
    public List<QfModuleAdapter> secondFeedModules = new ArrayList<>();
    /**
     * State for the first tab; reset() sets its page to 1 and its cursor, position and offset to
     * 0.
     */
    public ViewState firstViewState = new ViewState();
    public ViewState secondViewState = new ViewState();
    public TabLayout.OnTabSelectedListener tabSelectedListener;

    public PaiDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager, FragmentManager fragmentManager) {
        super(context, viewPool, layoutManager);
        this.fragmentManager = fragmentManager;
    }

    /**
     * 切换type的时候更新数据到adapter中
     *
     * @param type     切换的type
     * @param position 上一个需要保存的广播位置，只保存广播位置信息
     * @param offset   上一个需要的保存的广播offset信息，只保存广播的offset信息
     * @return 需要重新获取列表
     */
    public boolean updateFeedForType(int type, int position, int offset) {
        // Set first, so that the setFootState call in the logged-out branch writes to the second
        // tab's state.
        currentType = type;
        if (type == 1) {
            // The position belongs to the tab being left, so switching to type 1 stores it in
            // secondViewState. Only positions at or past the head count are kept: with 3 head
            // modules, position 2 is ignored and position 5 is stored.
            if (position >= headModules.size()) {
                secondViewState.setPosition(position);
                secondViewState.setOffset(offset);
            }
            // Empty feed: a PaiLoadingAdapter placeholder becomes the only feed entry and true
            // asks the caller to fetch. setLoadingClickListener later looks for this placeholder
            // at index 0.
            if (feedModules != null && feedModules.size() == 0) { //数据列表为空
                getAdapters().clear();
                feedModules.add(new PaiLoadingAdapter(getContext()));
                getAdapters().addAll(headModules); //载入头部子项
                getAdapters().addAll(feedModules);  //加载动态数据列表
                setAdapters(getAdapters()); //加载item 到delegateAdapter中
                // The removed range starts right after the head and spans the item count of the
                // tab being left.
                notifyItemRangeRemoved(headModules.size(), secondFeedModules.size());//移除第二个Tab的数据
                return true;
            } else {
                getAdapters().clear();
                getAdapters().addAll(headModules);
                getAdapters().addAll(feedModules);
                setAdapters(getAdapters());
                // Cached adapters are shown again, so no fetch is needed and false is returned.
                notifyItemRangeChanged(headModules.size(), feedModules.size());
                return false;
            }
        } else { //切换到第二个Tab
            if (position >= headModules.size()) {
                firstViewState.setPosition(position);
                firstViewState.setOffset(offset);
            }
            // The second tab loads posts only for a logged-in user.
            if (UserSession.getInstance().isLoggedIn()) {  //已登录
                if (secondFeedModules != null && secondFeedModules.size() == 0) {
                    getAdapters().clear();
                    secondFeedModules.add(new PaiLoadingAdapter(getContext()));
                    getAdapters().addAll(headModules);
                    getAdapters().addAll(secondFeedModules);
                    setAdapters(getAdapters());
                    notifyItemRangeRemoved(headModules.size(), feedModules.size());//移除第一个Tab的数据
                    return true;
                } else {
                    getAdapters().clear();
                    getAdapters().addAll(headModules);
                    getAdapters().addAll(secondFeedModules);
                    setAdapters(getAdapters());
                    notifyItemRangeChanged(headModules.size(), secondFeedModules.size());
                    return false;
                }
            } else { //没有登陆
                // Logged out: the second feed is always replaced by one login prompt and the
                // second tab's foot state is set to 1107. Returning false means nothing is
                // fetched.
                getAdapters().clear();
                secondFeedModules.clear();
                secondFeedModules.add(new PaiShowLoginAdapter(getContext()));
                setFootState(1107);
                getAdapters().addAll(headModules);
                getAdapters().addAll(secondFeedModules);
                setAdapters(getAdapters());
                notifyItemRangeRemoved(headModules.size(), feedModules.size());//移除第一个Tab的数据
                return false;
            }
        }
    }

    /**
     * 保存广播的游标,下一页获取的时候使用
     *
     * @param cursor 广播的游标
     * @param type   广播的类型
     */
    public void setCursorForType(int cursor, int type) {
        // Any type other than 1 writes the second tab's cursor.
        if (type == 1) {
            firstViewState.setCursor(cursor);
        } else {
            secondViewState.setCursor(cursor);
        }
    }

    @Override
    public boolean isFooterLoadMore() {
        // Load-more applies only while the active tab's foot state equals 1104.
        return (currentType == 1 ? firstViewState.getFootState() : secondViewState.getFootState()) == 1104;
    }

    @Override
    public int getFootState() {
        return (currentType == 1 ? firstViewState.getFootState() : secondViewState.getFootState());
    }

    @Override
    public void setFootState(int state) {
        if (currentType == 1) {
            firstViewState.setFootState(state);
        } else {
            secondViewState.setFootState(state);
        }
        // Only the last displayed adapter is notified; with an empty list the state is stored but
        // nothing is redrawn.
        if (getAdapters().size() > 0) {
            getAdapters().get(getAdapters().size() - 1).notifyDataSetChanged();
        }
    }

    /**
     *  根据类型  清空不同的Feed动态 列表
     * @param type
     */
    public void clearFeed(int type) {
        // Clears only the stored list; the displayed adapters change at the next setAdapters call.
        if (type == 1) {
            feedModules.clear();
        } else {
            secondFeedModules.clear();
        }
    }

    /**
     *   获取下一页 page+1
     */
    public void incrementPage() {
        // Goes by currentType, so it advances the page of the tab currently shown.
        if (currentType == 1) {
            firstViewState.setPage(firstViewState.getPage() + 1);
        } else {
            secondViewState.setPage(secondViewState.getPage() + 1);
        }
    }

    /**
     *   清空所有数据
     */
    public void clearAll() {
        // ViewState values survive this call; reset() clears them as well.
        getAdapters().clear();
        headModules.clear();
        feedModules.clear();
        secondFeedModules.clear();
    }

    /**
     *  获取游标
     */
    public int getCursor() {
        if (currentType == 1) {
            return firstViewState.getCursor();
        }
        return secondViewState.getCursor();
    }

    public List<QfModuleAdapter> getSecondFeedModules() {
        return secondFeedModules;
    }

    public int getHeadCount() {
        return headModules.size();
    }

    public List<QfModuleAdapter> getFeedModules() {
        return feedModules;
    }

    public int getCurrentType() {
        return currentType;
    }

    public int getPage() {
        if (currentType == 1) {
            return firstViewState.getPage();
        }
        return secondViewState.getPage();
    }

    public ViewState getCurrentState() {
        if (currentType == 1) {
            // For the first tab, if the second tab's stored position is at or before the head
            // count, the first tab is moved to the last head index with offset 0. For example,
            // with head size 3 and a second position of 2, 2 - 3 = -1 ≤ 0 gives position 2 and
            // offset 0.
            if (secondViewState.getPosition() - headModules.size() <= 0) {
                firstViewState.setPosition(headModules.size() - 1);
                firstViewState.setOffset(0);
            }
            return firstViewState;
        }
        // Mirror of the first-tab case, reading the first tab's stored position.
        if (firstViewState.getPosition() - headModules.size() <= 0) {
            secondViewState.setPosition(headModules.size() - 1);
            secondViewState.setOffset(0);
        }
        return secondViewState;
    }

    public void reset() {
        // Empties all adapter lists, then restores both tabs to page 1 with cursor, position and
        // offset 0.
        clearAll();
        firstViewState.setPage(1);
        firstViewState.setCursor(0);
        firstViewState.setPosition(0);
        firstViewState.setOffset(0);
        secondViewState.setPage(1);
        secondViewState.setCursor(0);
        secondViewState.setPosition(0);
        secondViewState.setOffset(0);
    }

    /**
     *  根据帖子id  删除列表
     * @param feedId
     */
    public void removeFeedById(int feedId) {
        InfoFlowPaiAdapter adapter = findAdapterById(feedId);
        // The adapter is dropped from the displayed list and from both feed lists, since it may
        // belong to either tab. The list is then set again and fully refreshed.
        getAdapters().remove(adapter);
        getSecondFeedModules().remove(adapter);
        getFeedModules().remove(adapter);
        setAdapters(getAdapters());
        notifyDataSetChanged();
    }

    /**
     *  根据帖子Id  查找对应的广播adapter
     *
     * @param feedId  帖子id
     */
    public InfoFlowPaiAdapter findAdapterById(int feedId) {
        // Linear scan over the InfoFlowPaiAdapter instances from findAdapters; the first id match
        // wins, and null is returned when none matches.
        List<InfoFlowPaiAdapter> adapters = findAdapters(InfoFlowPaiAdapter.class);
        for (InfoFlowPaiAdapter adapter : adapters) {
            if (adapter.getEntity().getId() == feedId) {
                return adapter;
            }
        }
        return null;
    }

    public void setLoadingClickListener(int newState, View.OnClickListener onClickListener) {
        if (currentType == 1) {
            // Retry is offered only while the tab's first feed entry is still the loading
            // placeholder; otherwise the call has no effect.
            if (feedModules.size() > 0 && feedModules.get(0) instanceof PaiLoadingAdapter) {
                ((PaiLoadingAdapter) feedModules.get(0)).showRetry(newState, onClickListener);
                setFootState(1107);
            }
        } else {
            if (secondFeedModules.size() > 0 && secondFeedModules.get(0) instanceof PaiLoadingAdapter) {
                ((PaiLoadingAdapter) secondFeedModules.get(0)).showRetry(newState, onClickListener);
                setFootState(1107);
            }
        }
    }

    public void setTabSelectedListener(TabLayout.OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     *  绑定数据
     *
     * @param entity 解析数据,
     * @param type   PAI的type
     */
    public void bindData(ModuleDataEntity.DataEntity entity, int type) {
        List<ModuleItemEntity> top = entity.getTop();
        List<ModuleItemEntity> head = entity.getHead();
        List<ModuleItemEntity> feedItems = entity.getFeed();
        if(top!=null&&top.size()>0){
            ModuleItemEntity topEntity = top.get(0);
        }
        // 加载头部模块
        if (head != null && head.size() > 0) {
            // The head is rebuilt only when the response carries head items; a null or empty head
            // keeps the existing head modules.
            headModules.clear();
            for (int i = 0; i < head.size(); i++) {
                addAdaptersForEntity(headModules, head.get(i));
            }
            // The tab switcher is appended as the last head module only when the configured tab
            // mode is 1.
            if (ConfigHelper.getPaiTabMode(getContext()) == 1) {
                headModules.add(new PaiTabAdapter(getContext(), tabSelectedListener));
            }
            // Both tabs start at the last head index; with 4 head adapters both positions become
            // 3.
            firstViewState.setPosition(headModules.size() - 1);
            secondViewState.setPosition(headModules.size() - 1);
        }
        //加载动态  广播列表   数据
        if (feedItems != null) {
            // Feed items are appended, not replaced, so each page adds to the existing adapters; a
            // refresh needs clearFeed first.
            if (type == 1) {
                for (int i = 0; i < feedItems.size(); i++) {
                    addAdaptersForEntity(feedModules, feedItems.get(i));
                }
            } else {
                //在登陆状态下加载第二个Tab的帖子列表
                if (UserSession.getInstance().isLoggedIn()) {
                    for (int i = 0; i < feedItems.size(); i++) {
                        addAdaptersForEntity(secondFeedModules, feedItems.get(i));
                    }
                } else {
                    // A logged-out user gets the login prompt in place of any returned second-tab
                    // items.
                    secondFeedModules.clear();
                    secondFeedModules.add(new PaiShowLoginAdapter(getContext()));
                    setFootState(1107);
                }
            }
        }
        // A response for the tab not shown is only stored; it appears on the next
        // updateFeedForType call.
        if (currentType == type) {
            if (type == 1) {
                getAdapters().clear();
                getAdapters().addAll(headModules);
                getAdapters().addAll(feedModules);
            } else {
                getAdapters().clear();
                getAdapters().addAll(headModules);
                getAdapters().addAll(secondFeedModules);
            }
            setAdapters(getAdapters());  //刷新列表
            notifyDataSetChanged(); //通知刷新
        }
    }

    /**
     *  配置类型 和 实体模块 重写父类的方法
     * @param modules
     * @param entity
     */
    @Override
    public void appendAdapters(List<QfModuleAdapter> modules, ModuleItemEntity entity) {
        //广播类型
        if (entity != null && entity.getType() == 121) {
            // Only entities of type 121 yield an adapter; other types, and data that parses to
            // null, add nothing to modules.
            InfoFlowPaiEntity item = (InfoFlowPaiEntity) BaseQfDelegateAdapter.parseData(entity.getData(), InfoFlowPaiEntity.class);
            if (item != null) {
                // Each post adapter gets the fragmentManager and this delegate adapter, and the
                // entity's line value is copied onto it.
                QfModuleAdapter<InfoFlowPaiEntity, InfoFlowPaiViewHolder> adapter = new InfoFlowPaiAdapter(getContext(), item, fragmentManager,this);
                adapter.setLine(entity.getLine());
                modules.add(adapter);
            }
        }
    }

    /**
     *  设置数据已经被点赞的数据，更新帖子列表上的点赞数据
     *
     * @param feedId  点赞的id
     * @param isLiked 是否点赞了
     */
    public void setLiked(int feedId, boolean isLiked) {
        InfoFlowPaiAdapter adapter = findAdapterById(feedId);
        if (adapter != null) {
            // is_liked is set to 1 or 0, and like_num moves by exactly one in the matching
            // direction.
            adapter.getEntity().setIs_liked(isLiked ? 1 : 0);
            int likeNum = adapter.getEntity().getLike_num();
            if (isLiked) {
                adapter.getEntity().setLike_num(likeNum + 1);
            } else {
                adapter.getEntity().setLike_num(likeNum - 1);
            }
            List<InfoFlowPaiEntity.Like> likes = adapter.getEntity().getLikes();
            if (isLiked) {
                if (likes == null) {
                    likes = new ArrayList<InfoFlowPaiEntity.Like>();
                }
                InfoFlowPaiEntity.Like like = new InfoFlowPaiEntity.Like();
                like.setAvatar(UserSession.getInstance().getAvatar());
                like.setUser_id(UserSession.getInstance().getUserId());
                like.setUsername(UserSession.getInstance().getUsername());
                // The current user's avatar, id and username go to the front of the likes list.
                likes.add(0, like);
            } else {
                if (likes != null && likes.size() > 0) {
                    for (InfoFlowPaiEntity.Like itemLike : likes) {
                        // Matches the first like whose user id is the current user's. The break
                        // right after remove ends the for-each loop, which would otherwise throw
                        // ConcurrentModificationException on its next step.
                        if (itemLike.getUser_id() == UserSession.getInstance().getUserId()) {
                            likes.remove(itemLike);
                            break;
                        }
                    }
                }
            }
            // Only this post's adapter is redrawn.
            adapter.notifyDataSetChanged();

        }
    }

    /**
     *  添加一条评论
     * @param feedId    帖子id
     * @param commentEntity 新添加的评论实体
     */
    public void addReply(int feedId, PaiReplyEntity commentEntity) {
        InfoFlowPaiAdapter adapter = findAdapterById(feedId);
        if (adapter != null) {
            InfoFlowPaiEntity.Reply reply = new InfoFlowPaiEntity.Reply();
            reply.setContent(commentEntity.getContent());
            reply.setId(commentEntity.getId());
            // Author name and id come from the comment's user.
            reply.setNickname(commentEntity.getUser().getUsername());
            // The reply target is optional, and its nickname and id stay unset when to_user is
            // absent.
            if (commentEntity.getTo_user() != null) {
                reply.setReply_nickname(commentEntity.getTo_user().getUsername());
                reply.setReply_user_id(commentEntity.getTo_user().getUid());
            }
            reply.setUser_id(commentEntity.getUser().getUid());
            reply.setReward_type(commentEntity.getType());
            // The new reply is placed at the top of the replies and reply_num is raised by one.
            adapter.getEntity().getReplies().add(0, reply);
            int replyNum = adapter.getEntity().getReply_num();
            adapter.getEntity().setReply_num(replyNum + 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     *  根据加载过的  广播列表  移除 一条评论
     * @param feedId  帖子id
     * @param replyId  评论id
     */
    public void removeReply(int feedId, int replyId) {
        InfoFlowPaiAdapter adapter = findAdapterById(feedId);
        if (adapter != null) {
            List<InfoFlowPaiEntity.Reply> replies = adapter.getEntity().getReplies();
            for (InfoFlowPaiEntity.Reply reply : replies) {
                // The loop stops at the first reply with this id; the break keeps the for-each
                // from continuing over the modified list.
                if (reply.getId() == replyId) {
                    replies.remove(reply);
                    break;
                }
            }
            int replyNum = adapter.getEntity().getReply_num();
            // reply_num is lowered by one after the search, and the adapter is then redrawn.
            adapter.getEntity().setReply_num(replyNum - 1);
            adapter.notifyDataSetChanged();
        }
    }
}
