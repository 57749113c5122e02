/*
 * Builds a forum screen's list from a shared head of module adapters followed by the feed of
 * whichever of three tabs is selected, each tab keeping its own feed adapters and ViewState for
 * page, scroll position, offset and footer state. bindData turns server data into adapters, adds a
 * tab bar to the head when there is more than one tab, and rebuilds the visible list only when the
 * loaded tab is the current one. switchTab swaps the visible feed and, for a tab with nothing
 * loaded, inserts a loading placeholder whose retry view showRetry can later reveal. Methods
 * without a tab argument, such as getPage, nextPage and the footer-state pair, act on currentTab,
 * so it must be set by switchTab before they are used.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.tab.TabSelectionListener;

import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowForumTabAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowSearchAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.PaiLoadingAdapter;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.forum.ForumTabEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowSearchEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.pai.ViewState;

public class ForumDelegateAdapter extends BaseQfDelegateAdapter {
    public Context context;
    /**
     * Handed to the tab bar adapter when bindData creates it, so it must be set before the first
     * bindData that adds a tab bar; a later setTabListener does not reach an existing tab bar.
     */
    public TabSelectionListener tabListener;
    //Head
    public List<QfModuleAdapter> headModules;
    //Feed
    public List<QfModuleAdapter> feedsTab0;
    /**
     * Each tab's feed keeps growing with every bindData for that tab; only clearFeeds, clearAll or
     * reset empty it.
     */
    public List<QfModuleAdapter> feedsTab1;
    public List<QfModuleAdapter> feedsTab2;
    /**
     * Per-tab page, scroll position, offset and footer state, kept apart so that switching tabs
     * does not lose a tab's paging or scroll place.
     */
    public ViewState stateTab0;
    public ViewState stateTab1;
    public ViewState stateTab2;
    /**
     * Values 0 and 1 select the first two tabs; every other value is treated as the third tab
     * throughout the class.
     */
    public int currentTab = 0;
    /**
     * Captured from the first ext that carries tab info and kept for the adapter's lifetime, even
     * after reset.
     */
    public List<ForumTabEntity> tabEntities;
    public ModuleDataEntity.DataEntity.ExtEntity extEntity;

    public ForumDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
        this.context = context;
        this.headModules = new ArrayList<>();
        this.feedsTab0 = new ArrayList<>();
        this.feedsTab1 = new ArrayList<>();
        this.feedsTab2 = new ArrayList<>();
        this.stateTab0 = new ViewState();
        this.stateTab1 = new ViewState();
        this.stateTab2 = new ViewState();
    }

    /**
     * Any index other than 0 or 1, including a negative one, falls through to the third tab's
     * list.
     */
    public final List<QfModuleAdapter> getFeeds(int index) {
        List<QfModuleAdapter> feeds;
        if (index == 0) {
            feeds = feedsTab0;
        } else if (index == 1) {
            feeds = feedsTab1;
        } else {
            feeds = feedsTab2;
        }
        return feeds;
    }

    @Override
    public void appendAdapters(List<QfModuleAdapter> feeds, ModuleItemEntity itemEntity) {
        switch (itemEntity.getType()) {
            case 131:
                InfoFlowSearchEntity searchEntity = (InfoFlowSearchEntity) parseData(itemEntity.getData(), InfoFlowSearchEntity.class);
                if (searchEntity != null) {
                    QfModuleAdapter<InfoFlowSearchEntity, InfoFlowSearchAdapter.SearchViewHolder> searchAdapter =
                            new InfoFlowSearchAdapter(context, searchEntity);
                    searchAdapter.setLine(itemEntity.getLine());
                    feeds.add(searchAdapter);
                }
                break;
        }
    }

    public void setTabListener(TabSelectionListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Returns true when the target tab had no feed yet and now shows only a loading placeholder,
     * and false when its existing feed was swapped in; notify counts here are in module adapters.
     */
    public boolean switchTab(int index, int lastVisiblePosition, int offset) {
        // Taken before currentTab changes, so it is the outgoing tab's feed whose size the
        // placeholder branch reports as removed.
        List<QfModuleAdapter> feeds = getFeeds(currentTab);
        currentTab = index;
        if (index == 0) {
            //记录是否滚动超出
            if (lastVisiblePosition >= headModules.size()) {
                stateTab1.setPosition(lastVisiblePosition);
                stateTab1.setOffset(offset);
                stateTab2.setPosition(lastVisiblePosition);
                stateTab2.setOffset(offset);
            }
            if (feedsTab0 == null || feedsTab0.size() != 0) {
                // If the list holds more adapters than head plus the target feed, the surplus tail
                // is reported removed first; for example with 3 head modules, 8 adapters shown and
                // a target feed of 2, positions 5 to 7 are removed and then 2 positions from 3 are
                // reported changed.
                if (getAdapters().size() > headModules.size() + feedsTab0.size()) {
                    notifyItemRangeRemoved(headModules.size() + feedsTab0.size(), getAdapters().size() - headModules.size() -
                            feedsTab0.size());
                }
                getAdapters().clear();
                getAdapters().addAll(headModules);
                getAdapters().addAll(feedsTab0);
                setAdapters(getAdapters());
                notifyItemRangeChanged(headModules.size(), feedsTab0.size());
                return false;
            } else {
                getAdapters().clear();
                // The placeholder stays in the feed list, so a second switch to this tab takes the
                // non-empty branch instead of adding another.
                feedsTab0.add(new PaiLoadingAdapter(context));
                getAdapters().addAll(headModules);
                getAdapters().addAll(feedsTab0);
                setAdapters(getAdapters());
                // The previous tab's feed rows are reported as removed from the end of the head,
                // using the size taken from feeds before the switch, and the placeholder as inserted
                // there.
                notifyItemRangeRemoved(headModules.size(), feeds.size());
                notifyItemInserted(headModules.size());
                return true;
            }
        } else if (index == 1) {
            //记录是否滚动超出
            if (lastVisiblePosition >= headModules.size()) {
                stateTab0.setPosition(lastVisiblePosition);
                stateTab0.setOffset(offset);
                stateTab2.setPosition(lastVisiblePosition);
                stateTab2.setOffset(offset);
            }
            if (feedsTab1 == null || feedsTab1.size() != 0) {
                if (getAdapters().size() > headModules.size() + feedsTab1.size()) {
                    notifyItemRangeRemoved(headModules.size() + feedsTab1.size(), getAdapters().size() - headModules.size() -
                            feedsTab1.size());
                }
                getAdapters().clear();
                getAdapters().addAll(headModules);
                getAdapters().addAll(feedsTab1);
                setAdapters(getAdapters());
                notifyItemRangeChanged(headModules.size(), feedsTab1.size());
                return false;
            } else {
                getAdapters().clear();
                feedsTab1.add(new PaiLoadingAdapter(context));
                getAdapters().addAll(headModules);
                getAdapters().addAll(feedsTab1);
                setAdapters(getAdapters());
                notifyItemRangeRemoved(headModules.size(), feeds.size());
                notifyItemInserted(headModules.size());
                return true;
            }
        } else {
            if (lastVisiblePosition >= headModules.size()) {
                stateTab0.setPosition(lastVisiblePosition);
                stateTab0.setOffset(offset);
                stateTab1.setPosition(lastVisiblePosition);
                stateTab1.setOffset(offset);
            }
            if (feedsTab2 == null || feedsTab2.size() != 0) {
                if (getAdapters().size() > headModules.size() + feedsTab2.size()) {
                    notifyItemRangeRemoved(headModules.size() + feedsTab2.size(), getAdapters().size() - headModules.size() -
                            feedsTab2.size());
                }
                getAdapters().clear();
                getAdapters().addAll(headModules);
                getAdapters().addAll(feedsTab2);
                setAdapters(getAdapters());
                notifyItemRangeChanged(headModules.size(), feedsTab2.size());
                return false;
            } else {
                getAdapters().clear();
                feedsTab2.add(new PaiLoadingAdapter(context));
                getAdapters().addAll(headModules);
                getAdapters().addAll(feedsTab2);
                setAdapters(getAdapters());
                notifyItemRangeRemoved(headModules.size(), feeds.size());
                notifyItemInserted(headModules.size());
                return true;
            }
        }
    }

    @Override
    public boolean isFooterLoadMore() {
        // True when the current tab's footer state equals 1104.
        return getFootState() == 1104;
    }

    @Override
    public int getFootState() {
        if (currentTab == 0) {
            return stateTab0.getFootState();
        }
        else if (currentTab == 1) {
            return stateTab1.getFootState();
        } else {
            return stateTab2.getFootState();
        }
    }

    @Override
    public void setFootState(int state) {
        if (currentTab == 0) {
            stateTab0.setFootState(state);
        } else if (currentTab == 1) {
            stateTab1.setFootState(state);
        } else {
            stateTab2.setFootState(state);
        }
        // The last adapter sits at the bottom of the combined list, so only it is refreshed to
        // redraw the footer.
        if (getAdapters().size() > 0) {
            getAdapters().get(getAdapters().size() - 1).notifyDataSetChanged();
        }
    }

    /**
     * Only the stored feed list is emptied; the visible adapter list and any notification are left
     * to a later bindData or switchTab.
     */
    public void clearFeeds(int type) {
        if (type == 0) {
            feedsTab0.clear();
        } else if (type == 1) {
            feedsTab1.clear();
        } else {
            feedsTab2.clear();
        }
    }

    /**
     * The position is read from the tab named by type but written to and returned from the current
     * tab's state; when that position is not past the head, the current tab is pointed at the last
     * head row with zero offset, for example with 4 head modules a stored position of 4 gives 4 -
     * 4 = 0 and becomes 3.
     */
    public ViewState prepareState(int type) {
        if (currentTab == 0) {
            if (getState(type).getPosition() - headModules.size() <= 0) {
                stateTab0.setPosition(headModules.size() - 1);
                stateTab0.setOffset(0);
            }
            return stateTab0;
        } else if (currentTab == 1) {
            if (getState(type).getPosition() - headModules.size() <= 0) {
                stateTab1.setPosition(headModules.size() - 1);
                stateTab1.setOffset(0);
            }
            return stateTab1;
        } else {
            if (getState(type).getPosition() - headModules.size() <= 0) {
                stateTab2.setPosition(headModules.size() - 1);
                stateTab2.setOffset(0);
            }
            return stateTab2;
        }
    }

    public int getHeadCount() {
        return headModules.size();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Footer states are left as they are; only page, position and offset are reset.
     */
    public void reset() {
        clearAll();
        stateTab0.setPage(1);
        stateTab0.setPosition(0);
        stateTab0.setOffset(0);
        stateTab1.setPage(1);
        stateTab1.setPosition(0);
        stateTab1.setOffset(0);
        stateTab2.setPage(1);
        stateTab2.setPosition(0);
        stateTab2.setOffset(0);
    }

    /**
     * Returns 0 when there is no ext, no tab info, or type is not below the number of tabs.
     */
    public int getTabId(int type) {
        if (extEntity != null && extEntity.getTab_info() != null && extEntity.getTab_info().size() > 0 &&
                type < extEntity.getTab_info().size()) {
            return extEntity.getTab_info().get(type).getTabid();
        }
        return 0;
    }

    public final ViewState getState(int type) {
        if (type == 0) {
            return stateTab0;
        } else if (type == 1) {
            return stateTab1;
        } else {
            return stateTab2;
        }
    }

    public int getPage() {
        if (currentTab == 0) {
            return stateTab0.getPage();
        } else if (currentTab == 1) {
            return stateTab1.getPage();
        } else {
            return stateTab2.getPage();
        }
    }

    /**
     * Advances only the current tab's page; the other tabs keep their own page count.
     */
    public void nextPage() {
        if (currentTab == 0) {
            stateTab0.setPage(stateTab0.getPage() + 1);
        } else if (currentTab == 1) {
            stateTab1.setPage(stateTab1.getPage() + 1);
        } else {
            stateTab2.setPage(stateTab2.getPage() + 1);
        }
    }

    /**
     * Nothing is notified here, so the RecyclerView still shows the old rows until the next
     * rebuild.
     */
    public void clearAll() {
        getAdapters().clear();
        headModules.clear();
        this.feedsTab0.clear();
        this.feedsTab1.clear();
        this.feedsTab2.clear();
    }

    /**
     * Acts only when the current tab's first feed adapter is the loading placeholder added by
     * switchTab; a tab that already shows real feeds is left alone and its footer state is not
     * changed.
     */
    public void showRetry(int type, View.OnClickListener onClickListener) {
        if (currentTab == 0) {
            if (feedsTab0.size() > 0 && feedsTab0.get(0) instanceof PaiLoadingAdapter) {
                ((PaiLoadingAdapter) feedsTab0.get(0)).showRetry(type, onClickListener);
                setFootState(1107);
            }
        } else if (currentTab == 1) {
            if (feedsTab1.size() > 0 && feedsTab1.get(0) instanceof PaiLoadingAdapter) {
                ((PaiLoadingAdapter) feedsTab1.get(0)).showRetry(type, onClickListener);
                setFootState(1107);
            }
        } else {
            if (feedsTab2.size() > 0 && feedsTab2.get(0) instanceof PaiLoadingAdapter) {
                ((PaiLoadingAdapter) feedsTab2.get(0)).showRetry(type, onClickListener);
                setFootState(1107);
            }
        }
    }

    public void bindData(ModuleDataEntity.DataEntity dataEntity, int type) {
        List<ModuleItemEntity> head = dataEntity.getHead();
        List<ModuleItemEntity> feed = dataEntity.getFeed();
        extEntity = dataEntity.getExt();
        // An empty or missing head leaves the previous head modules in place, so loading later
        // pages keeps the head.
        if (head != null && head.size() > 0) {
            headModules.clear();
            int size = head.size();
            for (int i = 0; i < size; i++) {
                addAdaptersForEntity(headModules, head.get(i));
            }
        }
        int headCount = headModules.size();
        if (tabEntities == null) {
            // Only the first ext with tab info fills tabEntities; later calls copy the stored list
            // into the new ext instead.
            if (extEntity != null && extEntity.getTab_info() != null) {
                tabEntities = extEntity.getTab_info();
                for (int i = 0; i < tabEntities.size(); i++) {
                    String s = "getTab_info: " + tabEntities.get(i).getTab_info();
                    String s1 = "getTabid: " + tabEntities.get(i).getTabid();
                }
            }
        } else {
            extEntity.setTab_info(tabEntities);
        }
        // Add the tab bar to the head when there is more than one tab and none is present yet
        if (tabEntities != null && tabEntities.size() > 1) {
            boolean found = false;
            for (int i = 0; i < headModules.size(); i++) {
                if (headModules.get(i) instanceof InfoFlowForumTabAdapter) {
                    found = true;
                    break;
                }
            }
            // With the tab bar appended, headCount becomes its index: 3 head modules plus the bar
            // give a size of 4 and headCount 3. If a tab bar was already present, headCount stays
            // the full head size.
            if (headCount == 0 || !found) {
                headModules.add(new InfoFlowForumTabAdapter(context, tabListener, tabEntities));
                headCount = headModules.size() - 1;
            }
        }
        // Every tab starts scrolled to headCount, the tab bar's row when one was just added.
        stateTab0.setPosition(headCount);
        stateTab1.setPosition(headCount);
        stateTab2.setPosition(headCount);
        if (feed != null) {
            // New feed adapters are appended after whatever the tab's list already holds,
            // including a placeholder added by switchTab, unless clearFeeds ran first.
            if (type == 0) {
                int size = feed.size();
                for (int i = 0; i < size; i++) {
                    addAdaptersForEntity(feedsTab0, feed.get(i));
                }
            } else if (type == 1) {
                int size = feed.size();
                for (int i = 0; i < size; i++) {
                    addAdaptersForEntity(feedsTab1, feed.get(i));
                }
            } else {
                int size = feed.size();
                for (int i = 0; i < size; i++) {
                    addAdaptersForEntity(feedsTab2, feed.get(i));
                }
            }
        }
        // A response for a tab that is not shown only fills its stored feed, which appears when
        // switchTab selects that tab.
        if (currentTab == type) {
            if (type == 0) {
                getAdapters().clear();
                getAdapters().addAll(headModules);
                getAdapters().addAll(feedsTab0);
            } else if (type == 1) {
                getAdapters().clear();
                getAdapters().addAll(headModules);
                getAdapters().addAll(feedsTab1);
            } else {
                getAdapters().clear();
                getAdapters().addAll(headModules);
                getAdapters().addAll(feedsTab2);
            }
            setAdapters(getAdapters());
            // A full refresh is used because both head and feed may have changed.
            notifyDataSetChanged();
        }
    }
}
