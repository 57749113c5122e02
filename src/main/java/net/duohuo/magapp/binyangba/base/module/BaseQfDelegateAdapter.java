/*
 * Turns a page's module entries, each a numeric type plus loosely typed data, into a stack of
 * vlayout child adapters shown in one RecyclerView, with a status footer always added as the last
 * row. Entries flow from addItems or addDataEntity through addItem into addAdaptersForEntity,
 * which parses each entry's data with fastjson by type, appends the matching adapter to the shared
 * modules list, and then calls the appendAdapters hook chain so subclasses can add their own
 * types. After a batch, setAdapters passes a copy of modules to the base class and
 * notifyDataSetChanged redraws. Removal paths (ad close, countdown end, failed load, removeModule)
 * edit the same list and run setAdapters again. The footer's state code, kept behind the
 * overridable getFootState and setFootState, chooses which footer view is visible, and taps on it
 * go to a single OnFooterClickListener that many setter aliases adapt.
 */
package net.duohuo.magapp.binyangba.base.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.AbovePictureAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.ContentGridAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.ContentListAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.EventCalendarAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.HeadlineAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowBaiduInfoAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowBannerAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowBigPicBannerAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowCardAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowCountDownAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowFriendRecommendAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowFriendRecommendEmptyAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowGdtAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowGoodsAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowHotVideoAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowIconEntranceAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowMakeFriendAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowMasterAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowNoImageAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowOneImageAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPaiHotAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPicNavigationAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPictureMixAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPictureMixGridAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPictureSlipAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPraiseAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowRollNoticeAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowSectionRecommendAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowSmallPicCardAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowSpecialFootAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowSpecialTopAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowTasksAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowTextGridAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowThreeImageAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowTopicRecommendAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowTxtEntranceAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowViewpagerAdMainAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowViewpagerAdPaiAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowWeatherAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.LeftPictureAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.TextTopicAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.BaiduInfolEntity;
import net.duohuo.magapp.binyangba.entity.GdtAdEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.AbovePictureEntiy;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ContentListEntiy;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.EventCalendarEntiy;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.HeadlineBannerEntiy;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowBigPicBannerEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowCardEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowCountDownEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowGoodsEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowHotVideoEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowListEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowMakeFriendEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowMasterEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiHotEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPicNavigationEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPictureMixEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPraiseEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowSmallPicCardEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowSpecialEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTasksEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTextGridEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowWeatherEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.TextTopicEntiy;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemBaseData;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.weather.HomeWeatherEntity;

/**
 * Declared abstract, so each screen uses a subclass. That subclass may override isFooterEnabled,
 * getModules, getFootState and setFootState, updateHeadData, or a link of the appendAdapters hook
 * chain. Everything else works on the one modules list.
 */
public abstract class BaseQfDelegateAdapter extends DelegateAdapter {

    /**
     * Display order is list order: the first module's rows come first, and the footer row follows
     * the last module. The list is edited in place by the adders and removal callbacks, and
     * getModules, getAdapters, getDataList and getDividerConfig return this same list. A change
     * only shows after setAdapters runs, as update, removeModule and the add methods do.
     */
    public List<QfModuleAdapter> modules = new ArrayList<>();

    public Context context;

    /**
     * 底部状态，默认为初始状态
     */
    public int footerState = 1107;

    /**
     * A color resource id, not a color value: onBindViewHolder resolves it with
     * getResources().getColor. The value -1 means no override, and the footer keeps its layout's
     * background.
     */
    public int footerBackgroundColor = -1;

    /**
     * Shared with the pool-aware child adapters, which receive it in their constructors.
     * addAdaptersForEntity raises the pool's per-view-type cap before it creates each such
     * adapter.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Only one listener is kept. Every set*Listener variant below replaces it, so the last one set
     * wins. A null value means footer taps do nothing.
     */
    public OnFooterClickListener footerClickListener;

    /**
     * When this is null, onBindViewHolder attaches no long-click handler to module rows.
     */
    public OnItemLongClickListener itemLongClickListener;
    /**
     * 没有数据的文字描述
     */
    public String emptyText;

    /**
     * Passed to each InfoFlowGdtAdapter. When an ad is closed, the callback removes the ad's
     * module, and its follower if count is above zero, and then rebuilds the adapter list.
     */
    public InfoFlowGdtAdapter.AdCloseListener gdtRemoveListener;

    /**
     * The context is used to inflate the footer, resolve colors and construct every child adapter.
     * The pool is reused for all pool-aware modules built later.
     */
    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(layoutManager, true);
        this.context = context;
        this.recycledViewPool = recycledViewPool;
        gdtRemoveListener = new InfoFlowGdtAdapter.AdCloseListener() {
            @Override
            public void onAdClosed(int position, int count) {
                // The higher index is removed first so that position still points at the same
                // module. For example, with position 4 and count 1, index 5 goes first and then
                // index 4. If index 4 were removed first, the old index 5 would shift down to 4,
                // and removing index 5 would take a different module.
                if (count > 0) {
                    modules.remove(position + 1);
                }
                modules.remove(position);
                update();
            }
        };
    }

    /**
     * Empties the list without telling the base class or RecyclerView. The screen keeps showing
     * the old rows until setAdapters and a notify run, as resetModules does.
     */
    public void clearModules() {
        this.modules.clear();
    }

    /**
     * Appends to the existing modules and does not replace them. A null list adds nothing but
     * still rebuilds and refreshes. Each entry can add zero, one or several adapters.
     */
    public void addItems(List<ModuleItemEntity> entities) {
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                addItem(entities.get(i));
            }
        }
        // The adapter list is rebuilt once after the loop, not once per entry, so a batch costs a
        // single full refresh.
        setAdapters(modules);
        notifyDataSetChanged();
    }

    /**
     * Clearing first makes the result hold only these entries. addItems then performs the single
     * rebuild and refresh.
     */
    public void replaceItems(List<ModuleItemEntity> entities) {
        modules.clear();
        addItems(entities);
    }

    /**
     * 添加Item方法
     */
    public void addItem(ModuleItemEntity item) {
        // Goes through getModules() rather than the field, so a subclass that overrides getModules
        // routes new modules to its own list. Nothing is rebuilt here, so callers must run
        // setAdapters or update afterwards.
        addAdaptersForEntity(getModules(), item);
    }

    /**
     * 是否解析内置的模块类型，子类可重写
     */
    public boolean isFooterEnabled() {
        // Returning false skips every built-in type in addAdaptersForEntity. appendAdapters still
        // runs for every entry, and the footer row is still counted by getItemCount.
        return true;
    }

    /**
     * 由子类实现，追加自定义的模块；子类以几种名字实现此钩子，每个默认实现转给下一个名字
     */
    public void appendAdapters(List<QfModuleAdapter> modules, ModuleItemEntity entity) {
        // A subclass that overrides one link and does not call super cuts off the later links. For
        // example, overriding addModuleAdapters without super means addAdapters and buildModules
        // are never reached.
        addModuleAdapters(modules, entity);
    }

    public void addModuleAdapters(List<QfModuleAdapter> modules, ModuleItemEntity entity) {
        addAdapters(modules, entity);
    }

    public void addAdapters(List<QfModuleAdapter> modules, ModuleItemEntity entity) {
        buildModules(modules, entity);
    }

    /**
     * The end of the chain. It adds nothing, so entry types that neither the built-in switch nor a
     * subclass handles produce no module.
     */
    public void buildModules(List<QfModuleAdapter> modules, ModuleItemEntity entity) {
    }


    /**
     * Runs b() and then hands a fresh list to b(adapters). Every add and remove path in this class
     * ends here followed by notifyDataSetChanged.
     */
    public void setAdapters(List<QfModuleAdapter> modules) {
        b();

        //adapter集合
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        // The list is a new one typed as DelegateAdapter.Adapter, holding the same module objects.
        // Later edits to modules are therefore not seen until setAdapters runs again.
        adapters.addAll(modules);

        b(adapters);
    }

    /**
     * The rows of all modules plus one for the footer. With no modules the count is 1, so the
     * footer still shows, for example its loading or empty state.
     */
    @Override
    public int getItemCount() {
        //增加一个footer
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. For example, modules with 2, 1 and 4 rows give
        // super a count of 7 and a total of 8, so position 7 returns 9999 and positions 0 to 6
        // keep the module view types.
        if (position == getItemCount() - 1) {
            return 9999;
        }
        return super.getItemViewType(position);
    }

    /**
     * Takes a color resource id. It applies on the footer's next bind, so a refresh is needed to
     * see it at once.
     */
    public void setFooterBackgroundColor(int color) {
        this.footerBackgroundColor = color;
    }


    /**
     * Stores the state through setFootState, so a subclass that keeps several states stores it its
     * own way. It then calls notifyDataSetChanged on the last module. With no modules the state is
     * only stored and nothing is notified.
     */
    public void setFooterState(int footerState) {
        setFootState(footerState);
        if (modules.size() > 0) {
            modules.get(modules.size() - 1).notifyDataSetChanged();
        }
    }


    /**
     * Only this payload-taking overload is overridden. Footer holders are bound entirely here, and
     * module rows are passed to the superclass's two-argument onBindViewHolder, so payloads are
     * not forwarded.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            // Each case shows exactly one footer view and hides the rest, except 1107, which hides
            // them all. A state code outside 1103 to 1109 changes no visibility and leaves the
            // recycled view as it was last bound.
            switch (getFooterState()) {
                case 1103:
                    footer.progressBar.setVisibility(View.VISIBLE);
                    footer.retryView.setVisibility(View.GONE);
                    footer.noMoreView.setVisibility(View.GONE);
                    footer.loadMoreView.setVisibility(View.GONE);
                    footer.emptyReplyLayout.setVisibility(View.GONE);
                    footer.loadAllView.setVisibility(View.GONE);
                    break;
                case 1104:
                    footer.progressBar.setVisibility(View.GONE);
                    footer.retryView.setVisibility(View.GONE);
                    footer.noMoreView.setVisibility(View.GONE);
                    footer.loadMoreView.setVisibility(View.VISIBLE);
                    footer.emptyReplyLayout.setVisibility(View.GONE);
                    footer.loadAllView.setVisibility(View.GONE);
                    break;
                case 1105:
                    footer.progressBar.setVisibility(View.GONE);
                    footer.retryView.setVisibility(View.GONE);
                    // The custom text replaces the no-more label only when it is non-empty.
                    // Otherwise the text already on the view is left unchanged.
                    if (!TextUtils.isEmpty(emptyText)) {
                        footer.noMoreView.setText(emptyText);
                    }
                    footer.noMoreView.setVisibility(View.VISIBLE);
                    footer.loadMoreView.setVisibility(View.GONE);
                    footer.emptyReplyLayout.setVisibility(View.GONE);
                    footer.loadAllView.setVisibility(View.GONE);
                    break;
                case 1106:
                    footer.progressBar.setVisibility(View.GONE);
                    footer.retryView.setVisibility(View.VISIBLE);
                    footer.noMoreView.setVisibility(View.GONE);
                    footer.loadMoreView.setVisibility(View.GONE);
                    footer.emptyReplyLayout.setVisibility(View.GONE);
                    footer.loadAllView.setVisibility(View.GONE);
                    break;
                case 1107:
                    footer.progressBar.setVisibility(View.GONE);
                    footer.retryView.setVisibility(View.GONE);
                    footer.noMoreView.setVisibility(View.GONE);
                    footer.loadMoreView.setVisibility(View.GONE);
                    footer.loadAllView.setVisibility(View.GONE);
                    footer.emptyReplyLayout.setVisibility(View.GONE);
                    break;
                case 1108:
                    footer.emptyReplyLayout.setVisibility(View.VISIBLE);
                    footer.progressBar.setVisibility(View.GONE);
                    footer.retryView.setVisibility(View.GONE);
                    footer.noMoreView.setVisibility(View.GONE);
                    footer.loadMoreView.setVisibility(View.GONE);
                    footer.loadAllView.setVisibility(View.GONE);
                    break;
                case 1109:
                    footer.loadAllView.setVisibility(View.VISIBLE);
                    footer.emptyReplyLayout.setVisibility(View.GONE);
                    footer.progressBar.setVisibility(View.GONE);
                    footer.retryView.setVisibility(View.GONE);
                    footer.noMoreView.setVisibility(View.GONE);
                    footer.loadMoreView.setVisibility(View.GONE);
                    break;
            }
            // Handlers are attached on every bind, whatever the state. Each handler reads
            // footerClickListener when clicked, so a listener set after binding is still used. The
            // progress bar and the load-more view get no handler.
            footer.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerClickListener != null) {
                        footerClickListener.onFooterClick(1106);
                    }
                }
            });
            footer.loadAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerClickListener != null) {
                        footerClickListener.onFooterClick(1109);
                    }
                }
            });
            footer.emptyReplyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerClickListener != null) {
                        footerClickListener.onFooterClick(1108);
                    }
                }
            });
            footer.noMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerClickListener != null) {
                        footerClickListener.onFooterClick(1105);
                    }
                }
            });
            // The color is reapplied on every footer bind while it is set. Changing it back to -1
            // does not restore the layout's background on a view that was already colored.
            if (footerBackgroundColor != -1) {
                footer.rootLayout.setBackgroundColor(context.getResources().getColor(footerBackgroundColor));
            }
        } else {
            // The module's own adapter binds the row. The long-click handler below is added on top
            // of that binding.
            super.onBindViewHolder(holder, position);
            if (itemLongClickListener != null) {
                // The handler keeps the position passed to this bind. When clicked, it maps that
                // row to a module index and reports that module with its index in modules. A row
                // that is no longer inside any module yields -1, and then the click is not
                // consumed.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int index = moduleIndexOfRow(position);
                        if (index < 0) {
                            return false;
                        }
                        itemLongClickListener.onItemLongClick(modules.get(index), index);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Walks the modules and adds up their row counts until the row falls inside one. For example,
     * with counts 2, 1 and 4, row 3 is not in 0 to 1 or in 2, but is in 3 to 6, so the result is
     * 2. Row 7 is the footer and returns -1, as does any negative row.
     */
    public int moduleIndexOfRow(int row) {
        int start = 0;
        for (int i = 0; i < modules.size(); i++) {
            int count = modules.get(i).getItemCount();
            if (row >= start && row < start + count) {
                return i;
            }
            start += count;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 9999 is the view type getItemViewType gives the last row. Only that type inflates
        // item_footer here, and every other type is created by the superclass from the child
        // adapters.
        if (viewType == 9999) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(itemView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Footer holders are kept away from the superclass, which dispatches these lifecycle calls to
     * child adapters. The footer belongs to none of them.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterViewHolder) {

        } else {
            super.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterViewHolder) {

        } else {
            // Any exception thrown while the superclass dispatches the detach is printed and
            // swallowed, so detaching a module row never crashes the list.
            try {
                super.onViewDetachedFromWindow(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterViewHolder) {

        } else {
            super.onViewRecycled(holder);
        }

    }

    /**
     * Rebuilds the base class's adapter list from modules and redraws everything. The ad-close and
     * countdown callbacks call it after editing modules.
     */
    public void update() {
        setAdapters(modules);
        notifyDataSetChanged();
    }

    /**
     * Appends the head entries and then the feed entries, each through addItem, and then refreshes
     * once. A null head or feed list is skipped.
     */
    public void addDataEntity(ModuleDataEntity.DataEntity result) {
        List<ModuleItemEntity> top = result.getTop();
        List<ModuleItemEntity> head = result.getHead();
        List<ModuleItemEntity> feed = result.getFeed();
        if (top != null && top.size() > 0) {
            ModuleItemEntity topItem = top.get(0);
            //TODO 添加置顶内容
        }
        // Head entries are added before feed entries, so the head modules show above the feed.
        if (head != null) {
            for (int i = 0; i < head.size(); i++) {
                ModuleItemEntity headItem = head.get(i);
                addItem(headItem);
            }
        }
        if (feed != null) {
            for (int i = 0; i < feed.size(); i++) {
                ModuleItemEntity feedItem = feed.get(i);
                addItem(feedItem);
            }
        }
        // A single rebuild covers all head and feed modules added above.
        setAdapters(modules);
        notifyDataSetChanged();
    }


    /**
     * Clears first so the result holds only this response. Used for a first load or a
     * pull-to-refresh, where old modules must not remain.
     */
    public void replaceDataEntity(ModuleDataEntity.DataEntity result) {
        modules.clear();
        addDataEntity(result);
    }

    /** Shows the page's head modules again from a fresh answer (adapters with a fixed head override it). */
    public void updateHeadData(ModuleDataEntity.DataEntity result) {
        // In this class, updating the head replaces every module, feed included, with the
        // response's head and feed.
        replaceDataEntity(result);
    }


    /**
     * True only while the footer shows its load-more state. Any other state, including the initial
     * 1107, gives false.
     */
    public boolean isFooterLoadMore() {
        return getFooterState() == 1104;
    }

    /**
     * Reads through getFootState, so onBindViewHolder and isFooterLoadMore see whichever state a
     * subclass keeps.
     */
    public int getFooterState() {
        return getFootState();
    }

    /**
     * Where the footer state is kept; adapters with several tabs keep one per tab.
     */
    public int getFootState() {
        return footerState;
    }

    /**
     * Only stores the value. It does not refresh the footer; setFooterState does that.
     */
    public void setFootState(int footerState) {
        this.footerState = footerState;
    }

    /**
     * Returns the live list, not a copy, so callers' edits change what the next setAdapters shows.
     */
    public List<QfModuleAdapter> getAdapters() {
        return modules;
    }

    public List<QfModuleAdapter> getModules() {
        return modules;
    }


    /**
     * The modules parameter receives most new adapters. The banner case writes to this.modules,
     * and the special-topic children go through addItem into getModules(), so both can land
     * outside the list passed in when a caller passes another list.
     */
    public void addAdaptersForEntity(List<QfModuleAdapter> modules, ModuleItemEntity entity) {
        // A null entry returns early, before the subclass hook, so appendAdapters never sees null.
        if (entity == null) {
            return;
        }
        // When built-in parsing is off, no case runs and only the subclass hook below can add
        // modules.
        if (isFooterEnabled()) {
            switch (entity.getType()) {
                //列表（无图）
                case 111:
                    InfoFlowListEntity infoFlowListEntity = parseEntity(entity.getData(), InfoFlowListEntity.class);
                    if (infoFlowListEntity != null) {
                        QfModuleAdapter infoFlowListAdapter = new InfoFlowNoImageAdapter(context, infoFlowListEntity);
                        // Most cases use the entry's line value as the module's type. The
                        // special-topic header and footer use the fixed values 1 and 3 instead.
                        infoFlowListAdapter.setType(entity.getLine());
                        modules.add(infoFlowListAdapter);
                    }
                    break;
                //列表（一张图）
                case 112:
                    InfoFlowListEntity infoFlowListOneEntity = parseEntity(entity.getData(), InfoFlowListEntity.class);
                    if (infoFlowListOneEntity != null) {
                        // Unlike the no-image and three-image lists, this adapter also receives
                        // this adapter and the modules list, so it can reach both the outer
                        // adapter and its sibling modules.
                        QfModuleAdapter infoFlowListOneImgAdapter = new InfoFlowOneImageAdapter(context, infoFlowListOneEntity, this, modules);
                        infoFlowListOneImgAdapter.setType(entity.getLine());
                        modules.add(infoFlowListOneImgAdapter);
                    }
                    break;
                //列表（三张图）
                case 113:
                    InfoFlowListEntity infoFlowListThreeEntity = parseEntity(entity.getData(), InfoFlowListEntity.class);
                    if (infoFlowListThreeEntity != null) {
                        QfModuleAdapter infoFlowListThreeImgAdapter = new InfoFlowThreeImageAdapter(context, infoFlowListThreeEntity);
                        infoFlowListThreeImgAdapter.setType(entity.getLine());
                        modules.add(infoFlowListThreeImgAdapter);
                    }
                    break;
                //banner轮播，始终加入本适配器自己的模块列表
                case 114:
                    InfoFlowListEntity infoFlowBannerEntity = parseEntity(entity.getData(), InfoFlowListEntity.class);
                    if (infoFlowBannerEntity != null) {
                        QfModuleAdapter infoFlowBannerAdapter = new InfoFlowBannerAdapter(context, infoFlowBannerEntity, this, this.modules, null);
                        infoFlowBannerAdapter.setType(entity.getLine());
                        this.modules.add(infoFlowBannerAdapter);
                    }
                    break;
                //自定义布局（例如专题）
                case 115:
                    InfoFlowSpecialEntity specialEntity = parseEntity(entity.getData(), InfoFlowSpecialEntity.class);
                    if (specialEntity != null) {
                        // One special-topic entry becomes a header module, then one module group
                        // per child entry, then a footer module, all in that order in the list.
                        QfModuleAdapter infoFlowSpecialTopAdapter = new InfoFlowSpecialTopAdapter(context, specialEntity);
                        //专题标头
                        infoFlowSpecialTopAdapter.setType(1);
                        modules.add(infoFlowSpecialTopAdapter);

                        //专题内的子模块逐个添加
                        List<ModuleItemEntity> items = specialEntity.getItems();
                        for (ModuleItemEntity item : items) {
                            addItem(item);
                        }

                        QfModuleAdapter specialFootAdapter = new InfoFlowSpecialFootAdapter(context, specialEntity);
                        //专题脚部
                        specialFootAdapter.setType(3);
                        modules.add(specialFootAdapter);
                    }
                    break;

                //左图列表
                case 109:
                    InfoFlowListEntity leftPictureEntity = parseEntity(entity.getData(), InfoFlowListEntity.class);
                    if (leftPictureEntity != null) {
                        QfModuleAdapter leftPictureAdapter = new LeftPictureAdapter(context, leftPictureEntity);
                        leftPictureAdapter.setType(entity.getLine());
                        modules.add(leftPictureAdapter);
                    }
                    break;

                //好友推荐
                case 122:
                    InfoFlowFriendRecommendEntity friendRecommendEntity = parseEntity(entity.getData(), InfoFlowFriendRecommendEntity.class);
                    if (friendRecommendEntity != null) {
                        // The empty adapter is added only when none of that exact class is already
                        // in the list. Several friend-recommend entries therefore share one empty
                        // module placed before the first of them.
                        if (findAdaptersByClass(modules, InfoFlowFriendRecommendEmptyAdapter.class).isEmpty()) {
                            QfModuleAdapter friendRecommendEmptyAdapter = new InfoFlowFriendRecommendEmptyAdapter(context);
                            friendRecommendEmptyAdapter.setType(entity.getLine());
                            modules.add(friendRecommendEmptyAdapter);
                        }
                        QfModuleAdapter friendRecommendAdapter = new InfoFlowFriendRecommendAdapter(context, friendRecommendEntity);
                        friendRecommendAdapter.setType(entity.getLine());
                        modules.add(friendRecommendAdapter);
                    }
                    break;
                case 141:
                    InfoFlowPraiseEntity infoFlowPraiseEntity = parseEntity(entity.getData(), InfoFlowPraiseEntity.class);
                    if (infoFlowPraiseEntity != null) {
                        QfModuleAdapter infoFlowPraiseAdapter = new InfoFlowPraiseAdapter(context, infoFlowPraiseEntity);
                        infoFlowPraiseAdapter.setType(entity.getLine());
                        modules.add(infoFlowPraiseAdapter);
                    }
                    break;

                //广点通广告
                case 501:
                    GdtAdEntity gdtEntity = parseEntity(entity.getData(), GdtAdEntity.class);
                    // The ad module is added only when the open_gdt boolean resource is true.
                    // Otherwise the parsed data is dropped and no row appears.
                    if (gdtEntity != null && AppUtils.getBooleanResource(R.bool.open_gdt)) {
                        QfModuleAdapter gdtAdapter = new InfoFlowGdtAdapter(context, gdtEntity, "5_5", entity.getLine(), gdtRemoveListener);
                        gdtAdapter.setType(entity.getLine());
                        modules.add(gdtAdapter);
                    }
                    break;

                //上方大图
                case 2041:
                    AbovePictureEntiy abovePictureEntiy = parseEntity(entity.getData(), AbovePictureEntiy.class);
                    if (abovePictureEntiy != null) {
                        // The cap on the shared pool is set before the adapter that uses it is
                        // created. Each pool-aware case below follows the same order with its own
                        // view type and limit.
                        recycledViewPool.setMaxRecycledViews(1025, 5);
                        QfModuleAdapter adapter = new AbovePictureAdapter(context, abovePictureEntiy, recycledViewPool);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;
                //小图卡片
                case 2042:
                    InfoFlowSmallPicCardEntity smallPicCardEntity = parseEntity(entity.getData(), InfoFlowSmallPicCardEntity.class);
                    if (smallPicCardEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1032, 100);
                        QfModuleAdapter adapter = new InfoFlowSmallPicCardAdapter(context, smallPicCardEntity, recycledViewPool);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;

                case 2201://内容列表
                    ContentListEntiy replyEntiy = parseEntity(entity.getData(), ContentListEntiy.class);
                    if (replyEntiy != null) {
                        // Style 1 builds a grid module and style 2 a list module, each with its
                        // own pool cap. Any other style adds nothing for this entry.
                        if (replyEntiy.getStyle() == 1) {
                            recycledViewPool.setMaxRecycledViews(1028, 5);
                            QfModuleAdapter adapter = new ContentGridAdapter(context, replyEntiy, recycledViewPool);
                            adapter.setType(entity.getLine());
                            modules.add(adapter);
                        } else if (replyEntiy.getStyle() == 2) {
                            recycledViewPool.setMaxRecycledViews(1027, 5);
                            QfModuleAdapter adapter = new ContentListAdapter(context, replyEntiy, recycledViewPool);
                            adapter.setType(entity.getLine());
                            modules.add(adapter);
                        }
                    }
                    break;
                case 2202://百度资讯
                    BaiduInfolEntity baiduEntity = (BaiduInfolEntity) parseEntity(entity.getData(), BaiduInfolEntity.class);
                    if (baiduEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1036, 10);
                        QfModuleAdapter adapter = new InfoFlowBaiduInfoAdapter(context, baiduEntity, recycledViewPool, this);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;

                case 101:
                    InfoFlowViewPagerAdEntity viewPagerAdEntity = (InfoFlowViewPagerAdEntity) parseEntity(entity.getData(), InfoFlowViewPagerAdEntity.class);
                    // An ad carousel with no items adds no module, so no empty carousel row is
                    // shown.
                    if (viewPagerAdEntity == null || viewPagerAdEntity.getItems().size() <= 0) {
                        break;
                    }
                    // Types 1, 4 and 5 share the main carousel, and types 2 and 3 share the other
                    // carousel. Any other type adds nothing.
                    if (viewPagerAdEntity.getType() == 1 ||
                            viewPagerAdEntity.getType() == 4 || viewPagerAdEntity.getType() == 5) {
                        QfModuleAdapter adAdapter = new InfoFlowViewpagerAdMainAdapter(context, viewPagerAdEntity, this, this.modules);
                        adAdapter.setType(entity.getLine());
                        modules.add(adAdapter);
                    } else if (viewPagerAdEntity.getType() == 2) {
                        QfModuleAdapter adAdapter = new InfoFlowViewpagerAdPaiAdapter(context, viewPagerAdEntity,
                                (int) (AppUtils.getScreenWidth(context) / 3.3023), this, this.modules);
                        adAdapter.setType(entity.getLine());
                        modules.add(adAdapter);
                    } else if (viewPagerAdEntity.getType() == 3) {
                        QfModuleAdapter adAdapter = new InfoFlowViewpagerAdPaiAdapter(context, viewPagerAdEntity,
                                (int) (AppUtils.getScreenWidth(context) / 3.3023), this, this.modules);
                        adAdapter.setType(entity.getLine());
                        modules.add(adAdapter);
                    }
                    break;
                //图片导航轮播
                case 2101:
                    InfoFlowPicNavigationEntity navigationEntity = (InfoFlowPicNavigationEntity) parseEntity(entity.getData(), InfoFlowPicNavigationEntity.class);
                    if (navigationEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1031, 100);
                        QfModuleAdapter adapter = new InfoFlowPicNavigationAdapter(context, navigationEntity, recycledViewPool);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;
                //头条轮播
                case 2102:
                    HeadlineBannerEntiy bannerEntiy = (HeadlineBannerEntiy) parseEntity(entity.getData(), HeadlineBannerEntiy.class);
                    if (bannerEntiy != null) {
                        QfModuleAdapter adapter = new HeadlineAdapter(context, bannerEntiy);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;
                //大图轮播
                case 2103:
                    InfoFlowBigPicBannerEntity bannerEntity = (InfoFlowBigPicBannerEntity) parseEntity(entity.getData(), InfoFlowBigPicBannerEntity.class);
                    if (bannerEntity != null) {
                        QfModuleAdapter adapter = new InfoFlowBigPicBannerAdapter(context, bannerEntity);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;

                //倒计时，结束后从模块列表中移除
                case 2104:
                    InfoFlowCountDownEntity weatherEntity = (InfoFlowCountDownEntity) parseEntity(entity.getData(), InfoFlowCountDownEntity.class);
                    if (weatherEntity != null) {
                        // When the countdown ends, the callback removes that adapter from
                        // getModules() by identity and rebuilds. Other modules keep their order.
                        QfModuleAdapter adapter = new InfoFlowCountDownAdapter(context, weatherEntity, new InfoFlowCountDownAdapter.CountDownCallback() {
                            @Override
                            public void onCountDownFinished(Adapter countDownAdapter) {
                                getModules().remove(countDownAdapter);
                                update();
                            }
                        });
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;
                //活动日历
                case 2105:
                    EventCalendarEntiy calendarEntiy = parseEntity(entity.getData(), EventCalendarEntiy.class);
                    if (calendarEntiy != null) {
                        recycledViewPool.setMaxRecycledViews(1029, 5);
                        QfModuleAdapter adapter = new EventCalendarAdapter(context, calendarEntiy, recycledViewPool);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;
                //宫格导航
                case 2106:
                    InfoFlowTextGridEntity gridEntity = (InfoFlowTextGridEntity) parseEntity(entity.getData(), InfoFlowTextGridEntity.class);
                    if (gridEntity != null) {
                        QfModuleAdapter adapter = new InfoFlowTextGridAdapter(context, gridEntity);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;
                //图标入口导航
                case 201:
                    InfoFlowIconEntranceEntity iconEntranceEntity = (InfoFlowIconEntranceEntity) parseEntity(entity.getData(), InfoFlowIconEntranceEntity.class);
                    if (iconEntranceEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1000, 30);
                        QfModuleAdapter iconEntranceAdapter = new InfoFlowIconEntranceAdapter(context, iconEntranceEntity, recycledViewPool);
                        iconEntranceAdapter.setType(entity.getLine());
                        modules.add(iconEntranceAdapter);
                    }
                    break;
                //图片滑动列表
                case 202:
                    InfoFlowPictureSlipEntity slipEntity = (InfoFlowPictureSlipEntity) parseEntity(entity.getData(), InfoFlowPictureSlipEntity.class);
                    if (slipEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1001, 100);
                        QfModuleAdapter infoFlowPictureSlipAdapter = new InfoFlowPictureSlipAdapter(context, slipEntity, recycledViewPool);
                        infoFlowPictureSlipAdapter.setType(entity.getLine());
                        modules.add(infoFlowPictureSlipAdapter);
                    }
                    break;
                //1大2小混排
                case 203:
                    InfoFlowPictureMixEntity mixEntity = (InfoFlowPictureMixEntity) parseEntity(entity.getData(), InfoFlowPictureMixEntity.class);
                    // Fewer than three items, or a null item list, adds no module.
                    if (mixEntity != null && mixEntity.getItems() != null && mixEntity.getItems().size() >= 3) {
                        QfModuleAdapter infoFlowPictureMixAdapter = new InfoFlowPictureMixAdapter(context, mixEntity);
                        infoFlowPictureMixAdapter.setType(entity.getLine());
                        modules.add(infoFlowPictureMixAdapter);
                    }
                    break;
                //卡片列表
                case 204:
                    InfoFlowCardEntity cardEntity = (InfoFlowCardEntity) parseEntity(entity.getData(), InfoFlowCardEntity.class);
                    if (cardEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1002, 5);
                        QfModuleAdapter infoFlowCardAdapter = new InfoFlowCardAdapter(context, cardEntity, recycledViewPool);
                        infoFlowCardAdapter.setType(entity.getLine());
                        modules.add(infoFlowCardAdapter);
                    }
                    break;
                //多列文字入口
                case 205:
                    InfoFlowTxtEntranceEntity txtEntranceEntity = (InfoFlowTxtEntranceEntity) parseEntity(entity.getData(), InfoFlowTxtEntranceEntity.class);
                    // The same minimum of three items applies as for the mixed picture block. A
                    // shorter list is dropped.
                    if (txtEntranceEntity != null && txtEntranceEntity.getItems() != null && txtEntranceEntity.getItems().size() >= 3) {
                        QfModuleAdapter infFlowTxtEntranceAdapter = new InfoFlowTxtEntranceAdapter(context, txtEntranceEntity);
                        infFlowTxtEntranceAdapter.setType(entity.getLine());
                        modules.add(infFlowTxtEntranceAdapter);
                    }
                    break;
                //滚动播报
                case 206:
                    InfoFlowRollNoticeEntity noticeEntity = (InfoFlowRollNoticeEntity) parseEntity(entity.getData(), InfoFlowRollNoticeEntity.class);
                    if (noticeEntity != null) {
                        QfModuleAdapter adapter = new InfoFlowRollNoticeAdapter(context, noticeEntity);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;
                // 天气
                case 207:
                    InfoFlowWeatherEntity weatherLocateEntity = (InfoFlowWeatherEntity) parseEntity(entity.getData(), InfoFlowWeatherEntity.class);
                    if (weatherLocateEntity != null) {
                        QfModuleAdapter adapter = new InfoFlowWeatherAdapter(context, weatherLocateEntity);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;

                //图片混排宫格
                case 210:
                    // Parsed with a TypeReference because the target type is generic,
                    // ModuleItemBaseData of mixed picture items. It does not go through
                    // parseEntity: entity.getData() is first serialized to a JSON string, whatever
                    // type the data object has.
                    ModuleItemBaseData pictureMixGridData = JSON.parseObject(JSON.toJSONString(entity.getData()),
                            new TypeReference<ModuleItemBaseData<InfoFlowPictureMixEntity.ItemsBean>>() {});
                    if (pictureMixGridData != null) {
                        QfModuleAdapter adapter = new InfoFlowPictureMixGridAdapter(context, pictureMixGridData);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;

                //专家推荐
                case 211:
                    InfoFlowMasterEntity infoFlowMasterEntity = (InfoFlowMasterEntity) parseEntity(entity.getData(), InfoFlowMasterEntity.class);
                    if (infoFlowMasterEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1003, 5);
                        QfModuleAdapter infoFlowMasterAdapter = new InfoFlowMasterAdapter(context, infoFlowMasterEntity, recycledViewPool);
                        infoFlowMasterAdapter.setType(entity.getLine());
                        modules.add(infoFlowMasterAdapter);
                    }
                    break;
                //话题推荐
                case 212:
                    InfoFlowTopicRecommendEntity infoFlowTopicRecommendEntity = (InfoFlowTopicRecommendEntity) parseEntity(entity.getData(), InfoFlowTopicRecommendEntity.class);
                    if (infoFlowTopicRecommendEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1004, 5);
                        QfModuleAdapter infoFlowTopicRecommendAdapter = new InfoFlowTopicRecommendAdapter(context, infoFlowTopicRecommendEntity, recycledViewPool);
                        infoFlowTopicRecommendAdapter.setType(entity.getLine());
                        modules.add(infoFlowTopicRecommendAdapter);
                    }
                    break;
                //拍 -热门图片
                case 213:
                    InfoFlowPaiHotEntity infoFlowPaiHotEntity = (InfoFlowPaiHotEntity) parseEntity(entity.getData(), InfoFlowPaiHotEntity.class);
                    if (infoFlowPaiHotEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1011, 10);
                        QfModuleAdapter infoFlowPaiHotAdapter = new InfoFlowPaiHotAdapter(context, infoFlowPaiHotEntity, recycledViewPool);
                        infoFlowPaiHotAdapter.setType(entity.getLine());
                        modules.add(infoFlowPaiHotAdapter);
                    }
                    break;
                //版块推荐
                case 214:
                    InfoFlowSectionRecommendEntity infoFlowSectionRecommendEntity = (InfoFlowSectionRecommendEntity) parseEntity(entity.getData(), InfoFlowSectionRecommendEntity.class);
                    // Requires at least three items before the pool cap is set and the module is
                    // added. Shorter lists leave the pool untouched.
                    if (infoFlowSectionRecommendEntity != null && infoFlowSectionRecommendEntity.getItems() != null && infoFlowSectionRecommendEntity.getItems().size() >= 3) {
                        recycledViewPool.setMaxRecycledViews(1005, 7);
                        QfModuleAdapter infoFlowSectionRecommendAdapter = new InfoFlowSectionRecommendAdapter(context, infoFlowSectionRecommendEntity, recycledViewPool);
                        infoFlowSectionRecommendAdapter.setType(entity.getLine());
                        modules.add(infoFlowSectionRecommendAdapter);
                    }
                    break;
                //商品推荐
                case 215:
                    InfoFlowGoodsEntity infoFlowGoodsEntity = (InfoFlowGoodsEntity) parseEntity(entity.getData(), InfoFlowGoodsEntity.class);
                    if (infoFlowGoodsEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1006, 7);
                        QfModuleAdapter infoFlowGoodsAdapter = new InfoFlowGoodsAdapter(context, infoFlowGoodsEntity, recycledViewPool);
                        infoFlowGoodsAdapter.setType(entity.getLine());
                        modules.add(infoFlowGoodsAdapter);
                    }
                    break;

                //任务广场
                case 216:
                    InfoFlowTasksEntity infoFlowTasksEntity = (InfoFlowTasksEntity) parseEntity(entity.getData(), InfoFlowTasksEntity.class);
                    if (infoFlowTasksEntity != null) {
                        QfModuleAdapter infoFlowTasksAdapter = new InfoFlowTasksAdapter(context, infoFlowTasksEntity);
                        infoFlowTasksAdapter.setType(entity.getLine());
                        modules.add(infoFlowTasksAdapter);
                    }
                    break;

                //文本话题
                case 217:
                    TextTopicEntiy textTopicEntiy = parseEntity(entity.getData(), TextTopicEntiy.class);
                    if (textTopicEntiy != null) {
                        recycledViewPool.setMaxRecycledViews(1026, 5);
                        QfModuleAdapter adapter = new TextTopicAdapter(context, textTopicEntiy, recycledViewPool);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;
                //交友推荐
                case 218:
                    InfoFlowMakeFriendEntity infoFlowMakeFriendEntity = (InfoFlowMakeFriendEntity) parseEntity(entity.getData(), InfoFlowMakeFriendEntity.class);
                    if (infoFlowMakeFriendEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1033, 100);
                        QfModuleAdapter infoFlowMakeFriendAdapter = new InfoFlowMakeFriendAdapter(context, infoFlowMakeFriendEntity, recycledViewPool);
                        infoFlowMakeFriendAdapter.setType(entity.getLine());
                        modules.add(infoFlowMakeFriendAdapter);
                    }
                    break;
                //热门视频
                case 219:
                    InfoFlowHotVideoEntity hotVideoEntity = (InfoFlowHotVideoEntity) parseEntity(entity.getData(), InfoFlowHotVideoEntity.class);
                    if (hotVideoEntity != null) {
                        QfModuleAdapter adapter = new InfoFlowHotVideoAdapter(context, hotVideoEntity);
                        adapter.setType(entity.getLine());
                        modules.add(adapter);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every non-null entry, whether or not a built-in case matched. A subclass can
        // therefore add extra modules even after a built-in type.
        appendAdapters(modules, entity);
    }

    /**
     * The adapter's entity parser, reached directly or through the parseData, convertData, convert
     * and parseModuleData aliases below.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseEntity(Object data, Class cla) {
        try {
            // The data must be a fastjson JSONObject. It is serialized back to a string and parsed
            // into the given class. Data of any other type fails the cast, and the result is null,
            // which each case treats as "add no module".
            return (T) JSON.parseObject(((JSONObject) data).toJSONString(), cla);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    /**
     * Empties the list and refreshes at once, so the screen shows only the footer row.
     */
    public void resetModules() {
        modules.clear();
        setAdapters(modules);
        notifyDataSetChanged();
    }

    /**
     * The position is an index into modules, not a RecyclerView row. notifyLoadFailed converts a
     * row into this index before calling it.
     */
    public void removeModule(int position) {
        getModules().remove(position);
        setAdapters(getModules());
        notifyDataSetChanged();
    }


    public Context getContext() {
        return context;
    }

    /**
     * Searches the list returned by getModules(), so a subclass's overridden list is the one
     * searched.
     */
    public <E extends QfModuleAdapter> List<E> findAdapters(Class<E> clazz) {
        return findAdaptersByClass(getModules(), clazz);
    }

    /**
     * Matches the exact runtime class only, so subclasses of clazz are not returned. That exact
     * match is what makes the unchecked cast to E hold. The result is a new list in module order
     * and is empty when nothing matches.
     */
    public <E extends QfModuleAdapter> List<E> findAdaptersByClass(List<QfModuleAdapter> adapters, Class<E> clazz) {

        List<E> findAdapters = new ArrayList<>();
        for (QfModuleAdapter adapter : adapters) {
            if (adapter.getClass().equals(clazz)) {
                findAdapters.add((E) adapter);
            }
        }
        return findAdapters;
    }

    /**
     * Returns the index of the first module whose class is exactly clazz. If none matches it
     * returns 0.
     */
    public int indexOfAdapterClass(Class clazz) {
        for (int i = 0; i < getModules().size(); i++) {
            if (getModules().get(i).getClass().equals(clazz)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only the first weather module is updated. The new values are written into that module's own
     * data object, and the entry is then notified.
     */
    public void updateWeather(HomeWeatherEntity weatherEntity) {
        List<InfoFlowWeatherAdapter> adaptersByClass = findAdapters(InfoFlowWeatherAdapter.class);
        if (adaptersByClass != null && !adaptersByClass.isEmpty()) {
            InfoFlowWeatherAdapter weatherAdapter = adaptersByClass.get(0);
            InfoFlowWeatherEntity moduleData = weatherAdapter.getModuleData();
            if (weatherEntity != null && moduleData != null) {
                // The tip text is replaced only by a non-empty weather string. City, weather type
                // and icon are always overwritten with whatever the response holds.
                if (!StringUtils.isEmpty(weatherEntity.getWeather())) {
                    moduleData.setTips(weatherEntity.getWeather());
                }
                moduleData.setCity(weatherEntity.getCity_name());
                moduleData.setWeather_type(weatherEntity.getWeather_type());
                moduleData.setIcon(weatherEntity.getWeather_pic());
            }
            notifyItemChanged(modules.indexOf(weatherAdapter));
        }
    }

    /**
     * @Description: 更新底部状态
     * @Param: [listEntityBaseEntity]
     * @return: void
     */
    public void updateFooterState(BaseEntity<ModuleDataEntity.DataEntity> listEntityBaseEntity) {
        // A null response or an empty or missing feed gives the no-more state 1105. Any feed item
        // gives the load-more state 1104, which isFooterLoadMore and hasMore then report as true.
        if (listEntityBaseEntity == null) {
            setFooterState(1105);
        } else if (listEntityBaseEntity.getData().getFeed() == null || listEntityBaseEntity.getData().getFeed().size() == 0) {
            setFooterState(1105);
        } else {
            setFooterState(1104);
        }
    }

    /**
     * Read only when the footer binds in state 1105. An empty or null value keeps the layout's own
     * text.
     */
    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setFooterClickListener(OnFooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * The same parser as parseEntity, under another name. Each alias behaves identically,
     * including returning null for data that is not a JSONObject.
     */
    public static <T> T parseData(Object data, Class cla) {
        return parseEntity(data, cla);
    }

    public static <T> T convertData(Object data, Class cla) {
        return parseEntity(data, cla);
    }

    public static <T> T convert(Object data, Class cla) {
        return parseEntity(data, cla);
    }

    public static <T> T parseModuleData(Object data, Class cla) {
        return parseEntity(data, cla);
    }

    /**
     * Returns the live module list, the same object as getModules.
     */
    public List<QfModuleAdapter> getDataList() {
        return getModules();
    }

    public List<QfModuleAdapter> getDividerConfig() {
        return getModules();
    }

    /**
     * True only while the footer is in the load-more state 1104.
     */
    public boolean hasMore() {
        return isFooterLoadMore();
    }

    /**
     * Like clearModules, this does not refresh the view. Use resetModules to clear and redraw
     * together.
     */
    public void clear() {
        clearModules();
    }

    public void clearAdapters() {
        clearModules();
    }

    /**
     * Appends head and then feed entries and refreshes. Nothing is cleared first.
     */
    public void addData(ModuleDataEntity.DataEntity result) {
        addDataEntity(result);
    }

    public void addFeed(List<ModuleItemEntity> entities) {
        addItems(entities);
    }

    /**
     * Takes a module index in modules, not a row index.
     */
    public void removeItem(int position) {
        removeModule(position);
    }

    /**
     * A module whose content failed to load leaves the list; position is a row of the whole
     * list, as the module's onBindViewHolderWithOffset got it.
     */
    public void notifyLoadFailed(int position) {
        // Finds the module whose rows contain the row and removes it. For example, with counts 2,
        // 1 and 4, row 2 falls in the second module, so index 1 is removed. A row past every
        // module, such as the footer, matches none and nothing changes.
        int start = 0;
        for (int i = 0; i < modules.size(); i++) {
            int count = modules.get(i).getItemCount();
            if (position >= start && position < start + count) {
                removeModule(i);
                return;
            }
            start += count;
        }
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        setFooterClickListener(listener);
    }

    /**
     * Each of these setters wraps its own interface in a method reference, so all of them fill the
     * single footerClickListener. A null clears it.
     */
    public void setActionListener(ActionListener listener) {
        setFooterClickListener(listener == null ? null : listener::onAction);
    }

    public void setEventListener(AdapterEventListener listener) {
        setFooterClickListener(listener == null ? null : listener::onEvent);
    }

    public void setFooterStateListener(FooterStateListener listener) {
        setFooterClickListener(listener == null ? null : listener::onStateClick);
    }

    public void setOnAdapterEventListener(OnAdapterEventListener listener) {
        setFooterClickListener(listener == null ? null : listener::onAdapterEvent);
    }

    public void setOnLoadMoreClickListener(OnLoadMoreClickListener listener) {
        setFooterClickListener(listener == null ? null : listener::onLoadMoreClick);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        setFooterClickListener(listener == null ? null : listener::onLoadMore);
    }

    /**
     * Fills the single itemLongClickListener, so it replaces any listener set through
     * setItemLongClickListener.
     */
    public void setOnModuleLongClickListener(OnModuleLongClickListener listener) {
        setItemLongClickListener(listener == null ? null : listener::onModuleLongClick);
    }

    /**
     * The footer's click, under the names the screens give it: each gets the footer state that
     * was tapped (1106 retry, 1108 empty reply, 1109 load all, 1105 no more).
     */
    public interface ActionListener {
        void onAction(int footerState);
    }

    /**
     * Receives the same footer state codes as ActionListener, through the adapter set by
     * setEventListener.
     */
    public interface AdapterEventListener {
        void onEvent(int footerState);
    }

    public interface FooterStateListener {
        void onStateClick(int footerState);
    }

    public interface OnAdapterEventListener {
        void onAdapterEvent(int footerState);
    }

    public interface OnLoadMoreClickListener {
        void onLoadMoreClick(int footerState);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int footerState);
    }

    /**
     * Receives the long-pressed module and its index in modules, as OnItemLongClickListener does.
     */
    public interface OnModuleLongClickListener {
        void onModuleLongClick(QfModuleAdapter module, int position);
    }

    /**
     * The one footer callback the adapter stores. The retry, load-all, empty-reply and no-more
     * views report 1106, 1109, 1108 and 1105 through it.
     */
    public interface OnFooterClickListener {

        void onFooterClick(int footerState);

    }

    /**
     * The index passed is the module's position in modules, found with moduleIndexOfRow from the
     * pressed row.
     */
    public interface OnItemLongClickListener {

        void onItemLongClick(QfModuleAdapter module, int position);

    }

    /**
     * Holds the footer's state views so that onBindViewHolder can switch them without looking them
     * up again.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView noMoreView;
        public TextView retryView;
        public TextView loadMoreView;
        public TextView loadAllView;
        public ProgressBar progressBar;
        public RelativeLayout emptyReplyLayout;
        public FrameLayout rootLayout;

        /**
         * The views are looked up once, when item_footer is inflated. The ids must exist in that
         * layout, or the matching field is null and the footer bind fails on it.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreView = itemView.findViewById(R.id.tv_footer_nomore);
            retryView = itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = itemView.findViewById(R.id.tv_footer_loadmore);
            loadAllView = itemView.findViewById(R.id.tv_footer_load_all);
            progressBar = itemView.findViewById(R.id.pro_footer);
            emptyReplyLayout = itemView.findViewById(R.id.rl_pai_reply_empty);
            LinearLayout linearLayout = itemView.findViewById(R.id.ll_footer);
            rootLayout = itemView.findViewById(R.id.fl_root);
        }
    }

}
