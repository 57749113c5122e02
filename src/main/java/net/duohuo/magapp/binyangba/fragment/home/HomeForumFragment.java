/*
 * Shows one home tab's feed for a forum. On start it reads the tab id, channel id and in-channel
 * flag from its arguments and draws any cached first page at once. It then requests pages from
 * HomeApi and feeds them into an InfoFlowDelegateAdapter on a VirtualLayoutManager. The fields
 * page and cursor are shared paging state: page 1 with cursor 0 starts over, a successful response
 * replaces cursor for the next request, and a failed later page may step page back. A header bar
 * shows the forum's name, description and logo and opens ForumPlateActivity when tapped.
 * Swipe-to-refresh, scroll-to-top, a FloatPlaceholder bus event and the retry button each reload
 * from page 1 or the current page.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.widget.FrameLayout;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.util.DataCache;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;
import app.network.ApiClient;

import app.api2.HomeApi;
import app.floatentry.FloatEntranceHolder;
import app.floatentry.FloatPlaceholder;
import app.floatbutton.FloatButtonHelper;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseColumnFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.HomeColumnForumExt;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.channel.ChannelFragment;
import net.duohuo.magapp.binyangba.wedgit.behavior.CommonBehavior;

import retrofit2.Call;

public class HomeForumFragment extends BaseColumnFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rl_top_forum)
    public RelativeLayout rl_top_forum;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_forum)
    public SimpleDraweeView img_forum;
    @BindView(R.id.tv_forum_name)
    public TextView tv_forum_name;
    @BindView(R.id.tv_describe)
    public TextView tv_describe;


    /**
     * Created in setupViews and used by every loadPage callback, so setupViews must run before the
     * first request; init keeps that order.
     */
    private InfoFlowDelegateAdapter adapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Holds the last successful first page under cacheKey. It is the fallback whenever page 1
     * fails.
     */
    private DataCache cache;
    private CommonBehavior behavior;
    /**
     * inChannel is true when the fragment sits inside a ChannelFragment. It keeps pull-to-refresh
     * off, hands the float entrance to the bus, and makes the empty view depend on the parent.
     * searchBarShown stays true until the list first goes idle, so the loading view is dismissed
     * once there.
     */
    private boolean inChannel, searchBarShown = true;

    /**
     * The cached first page read most recently; bindForumInfo reads it and needs it non-null.
     */
    ModuleDataEntity.DataEntity forumData;

    private int channelId;
    private int tabId;
    /**
     * A 1-based page number. loadPage sends this field, not its own parameter.
     */
    private int page = 1;
    /**
     * Sent with each request and replaced by the response's cursor after a non-empty success;
     * reset to 0 whenever page goes back to 1.
     */
    private int cursor = 0;
    /**
     * -1 means no forum info has arrived yet, so a header tap does nothing.
     */
    private int forumId = -1;

    /**
     * Set in init to "forum_cache_key" plus tabId, so each tab caches apart; tab 7 gives
     * "forum_cache_key7".
     */
    private String cacheKey = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_forum;
    }

    @Override
    public void onFirstShow() {

    }

    @Override
    public View getScrollView() {
        return null;
    }

    @Override
    public void applySkin(Module module) {
    }

    /**
     * Drops this tab's cached first page. It does nothing before init has created the cache.
     */
    @Override
    public void clearCache() {
        if (cache != null) {
            cache.remove(cacheKey);
        }
    }

    /**
     * Undoes the bus registration made in init.
     */
    @Override
    public void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Bus subscriber: a FloatPlaceholder event restarts paging and reloads the first page.
     */
    public void onEvent(FloatPlaceholder floatPlaceholder) {
        resetPaging();
        loadPage(page);
    }

    /**
     * When the list is far down it jumps to position 20 before smooth-scrolling. From first
     * visible 150 it jumps to 20, so the animation covers at most 20 rows. The reload runs 1000 ms
     * later and only if no refresh is running, so repeated taps do not stack requests. Errors are
     * printed and swallowed.
     */
    @Override
    public void scrollToTopAndRefresh() {
        try {
            if (recyclerView != null) {
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);
                if (behavior != null) {
                    behavior.show();
                }
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            cursor = 0;
                            loadPage(page);
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same steps as scrollToTopAndRefresh: jump near the top, smooth-scroll, show the
     * header, then reload page 1 after 1000 ms unless already refreshing.
     */
    @Override
    public void smoothScrollToTopAndRefresh() {
        try {
            if (recyclerView != null) {
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);
                if (behavior != null) {
                    behavior.show();
                }
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            cursor = 0;
                            loadPage(page);
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the swipe layout's measured height in pixels, not a resource id. It is 0 until the
     * view has been measured.
     */
    @Override
    public int getLayoutResId() {
        return swipeRefreshLayout.getMeasuredHeight();
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        // floatEntrance is set by loadPage on a first-page success. It is null before that or when
        // the response has no ext.
        return floatEntrance;
    }

    /**
     * Message what 1 reloads the current page. loadPage also uses this handler to dismiss the
     * loading view after a delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadPage(page);
            }
        }
    };

    /**
     * Binds forumData, from cache, as a full first page. forumData must be non-null; a null ext or
     * null forum info only skips the header.
     */
    private void bindForumInfo() {
        // A missing ext is treated the same as missing forum info.
        HomeColumnForumExt forumInfo = forumData.getExt() != null ? forumData.getExt().getForumInfo() : null;
        if (forumInfo != null) {
            tv_forum_name.setText(forumInfo.getFname());
            tv_describe.setText(forumInfo.getDescrip());
            if (!StringUtils.isEmpty(forumInfo.getLogo())) {
                img_forum.setImageURI(forumInfo.getLogo());
            }
            forumId = forumInfo.getFid();
        }

        // Clearing before adding makes the cached page replace the list rather than append to it.
        loadingView.dismissLoadingView();
        adapter.clear();
        adapter.addData(forumData);

        // The footer state comes from the feed size alone.
        showFeedState(forumData.getFeed().size());
    }

    /**
     * Wires the header behavior, layout manager, adapter, refresh and scroll listeners. init calls
     * it before any data is bound.
     */
    private void setupViews() {
        behavior = CommonBehavior.from(rl_top_forum);
        behavior.setInChannel(inChannel);
        // Offsets and a 400 ms animation with slow-in easing for the header behavior.
        behavior.setMinOffset(80);
        behavior.setMaxOffset(100);
        behavior.setDuration(400);
        behavior.setInterpolator(new LinearOutSlowInInterpolator());

        layoutManager = new VirtualLayoutManager(context);
        // The layout manager returns child views to the pool when the RecyclerView is detached.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the RecyclerView's recycled view pool and layout manager.
        adapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);
        // The divider is given the adapter's sub-adapters.
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                cursor = 0;
                // Pull-to-refresh first redraws the cached page so the list shows something, then
                // requests page 1.
                forumData = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                if (forumData != null) {
                    bindForumInfo();
                }
                loadPage(page);
            }
        });
        // This is never turned back on, because onScrolled only toggles refresh when not in a
        // channel.
        if (inChannel) {
            swipeRefreshLayout.setEnabled(false);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read when scrolling stops.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The first time scrolling goes idle, the loading view is dismissed once.
                if (searchBarShown && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadingView.dismissLoadingView();
                    searchBarShown = false;
                    Logger.log("ForumFragment", "hideSearchBarScrollStateChanged");
                }
                //判断用户看了最后一行（你的Adapter中item总数-1就是最后一行的position）
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()
                        && (adapter.isFooterLoadMore() || adapter.getFooterState() == 1106)) {
                    // Runs when the last row is visible and the footer offers load-more or shows
                    // failure (1106), so scrolling past a failed footer retries. With 25 items and
                    // last visible 24, 24 + 1 == 25 triggers. The pre-increment moves the page
                    // field; failure handlers may step it back.
                    loadPage(++page);
                    // The footer is marked loading after the request is queued.
                    adapter.setFooterState(1103); // 加载中
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (!inChannel) {
                    // Pull-to-refresh is allowed only while the first item is fully visible.
                    swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                }
            }
        });

        rl_top_forum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until forum info has supplied an id.
                if (forumId != -1) {
                    Intent intent = new Intent(context, ForumPlateActivity.class);
                    // The forum id is passed as a string extra.
                    intent.putExtra("fid", String.valueOf(forumId));
                    startActivity(intent);
                }
            }
        });
    }

    private void resetPaging() {
        page = 1;
        cursor = 0;
    }

    /**
     * Registers on the bus, reads the arguments, builds cacheKey, shows loading, sets up the
     * views, binds any cached page, then requests the current page. Without arguments, tabId and
     * channelId stay 0 and the key is "forum_cache_key0".
     */
    @Override
    public void init() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        if (getArguments() != null) {
            tabId = getArguments().getInt("tab_id");
            channelId = getArguments().getInt("channel_id");
            inChannel = getArguments().getBoolean("is_in_channel");
        }
        cacheKey = "forum_cache_key" + tabId;

        loadingView.showLoading(false);
        cache = DataCache.get(context);

        setupViews();

        // A cached object of another type throws ClassCastException; it is treated as no cache.
        try {
            forumData = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
        } catch (ClassCastException e) {
            forumData = null;
            e.printStackTrace();
        }

        if (forumData != null) {
            // The spinner shows while the cached page is on screen. onAfter turns it off when the
            // request ends.
            swipeRefreshLayout.setRefreshing(true);
            bindForumInfo();
        }
        loadPage(page);
    }

    /**
     * The parameter is not sent. The request uses the page and cursor fields plus the
     * "select_name" preference, defaulting to "". The parameter is read only in onFail.
     */
    private void loadPage(final int page) {

        String loacl_selectName = PreferenceStore.getInstance().getString("select_name", "");
        ApiClient.create(HomeApi.class).getTabDataByChannel(tabId, channelId, this.page, cursor, loacl_selectName).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                try {
                    if (entity.getRet() == 0 && entity.getData() != null) {
                        // The footer is set to done if any of top, head or feed has items, and to
                        // no-more otherwise.
                        if ((entity.getData().getTop() != null && entity.getData().getTop().size() > 0)
                                || (entity.getData().getHead() != null && entity.getData().getHead().size() > 0)
                                || (entity.getData().getFeed() != null && entity.getData().getFeed().size() > 0)) { // 有数据
                            adapter.setFooterState(1104); // 加载完成
                        } else { // 无数据
                            adapter.setFooterState(1105);
                        }

                        // On page 1, with top, head and feed all non-null and empty and forum ext
                        // present, the empty view is shown. The method then returns without
                        // touching the adapter, cache or cursor.
                        if (entity.getData().getTop() != null && entity.getData().getTop().size() == 0 && entity.getData().getHead() != null && entity.getData().getHead().size() == 0
                                && entity.getData().getFeed() != null && entity.getData().getFeed().size() == 0 && entity.getData().getExt() != null && entity.getData().getExt().getForum() != null && HomeForumFragment.this.page == 1) {
                            loadingView.dismissLoadingView();
                            if (inChannel) {
                                // Inside a channel, the empty view appears only when the parent
                                // ChannelFragment shows no content; getParentFragment must be a
                                // ChannelFragment here.
                                if (!((ChannelFragment) getParentFragment()).isContentShown()) {
                                    loadingView.showEmptyCentered(false);
                                }
                            } else {
                                loadingView.showEmptyCentered(false);
                            }
                            return;
                        } else {
                            loadingView.dismissLoadingView();
                        }

                        // Page 1 replaces the list, overwrites the cache and rebuilds the float
                        // entrance; later pages append.
                        if (HomeForumFragment.this.page == 1) {
                            adapter.clear();
                            cache.put(cacheKey, entity.getData());
                            adapter.addDataEntity(entity.getData());
                            floatEntrance = entity.getData().getExt() == null ? null : FloatButtonHelper.createEntrance(entity.getData().getExt().getFloat_btn(), context);
                            if (inChannel) {
                                // Inside a channel, the entrance is posted on the bus for the
                                // parent. Otherwise it is drawn into this fragment's root view,
                                // which is cast to FrameLayout.
                                MyApplication.getBus().post(new FloatEntranceHolder(floatEntrance));
                            } else {
                                FloatButtonHelper.showEntrance(floatEntrance, (FrameLayout) getView());
                            }
                        } else {
                            adapter.addData(entity.getData());
                        }

                        if (entity.getData().getExt() != null) {
                            HomeColumnForumExt forumInfo = entity.getData().getExt().getForumInfo();
                            if (forumInfo != null) {
                                // With show_entrance 1, the header shows and the list gets 70 dp
                                // of top padding so its first rows sit below the header. Otherwise
                                // the header is hidden and the padding is 0.
                                if (forumInfo.getShow_entrance() == 1) {
                                    rl_top_forum.setVisibility(View.VISIBLE);
                                    recyclerView.setPadding(recyclerView.getPaddingLeft(), AppUtils.dpToPx(context, 70.0F), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                                } else {
                                    rl_top_forum.setVisibility(View.GONE);
                                    recyclerView.setPadding(recyclerView.getPaddingLeft(), 0, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                                }

                                tv_forum_name.setText(forumInfo.getFname());
                                tv_describe.setText(forumInfo.getDescrip());
                                if (!StringUtils.isEmpty(forumInfo.getLogo())) {
                                    img_forum.setImageURI(forumInfo.getLogo());
                                }
                                forumId = forumInfo.getFid();
                            }
                        }

                        // The loading view is dismissed again 200 ms later.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.dismissLoadingView();
                            }
                        }, 200);

                        // The cursor from this response is sent with the next request.
                        cursor = entity.getData().getCursor();
                    } else {
                        // Reached when ret is nonzero or data is null. The footer shows failure;
                        // on page 1 the cached page is bound, or the failed view with retry if
                        // there is none. The page field is left as it is here.
                        adapter.setFooterState(1106); // 加载失败
                        if (HomeForumFragment.this.page == 1) {
                            forumData = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                            if (forumData == null) {
                                loadingView.showFailed(false, entity.getRet());

                                // Retry shows loading and requests the current page again.
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingView.showLoading(false);
                                        loadPage(HomeForumFragment.this.page);
                                    }
                                });
                            } else {
                                bindForumInfo();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A response with another ret code. A later page steps the field back, so the next
            // scroll asks for the same page again: page 3 fails, becomes 2, and ++page gives 3
            // again.
            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                try {
                    adapter.setFooterState(1106);

                    if (HomeForumFragment.this.page == 1) {
                        forumData = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                        if (forumData == null) {
                            loadingView.showFailed(false, entity.getRet());

                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading(false);
                                    loadPage(HomeForumFragment.this.page);
                                }
                            });
                        } else {
                            bindForumInfo();
                        }
                    } else {
                        HomeForumFragment.this.page--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Here page is the loadPage parameter, the value at call time, not the field. The
            // errorType is shown by the failed view.
            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {
                try {
                    if (page == 1) {
                        forumData = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                        if (forumData == null) {
                            loadingView.showFailed(false, errorType);

                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading(false);
                                    loadPage(HomeForumFragment.this.page);
                                }
                            });
                        } else {
                            bindForumInfo();
                        }
                    } else {
                        adapter.setFooterState(1106); // 加载失败
                        HomeForumFragment.this.page--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Turns off the refresh spinner if it is still spinning.
            @Override
            public void onAfter() {
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 20 or more items sets done (more may load); 0 to 19 sets no-more; a negative size leaves the
     * footer unchanged. A size of 12 gives 1105.
     */
    private void showFeedState(int size) {
        if (size >= 20) {
            adapter.setFooterState(1104); // 加载完成
        } else if (size >= 0 && size < 20) {
            adapter.setFooterState(1105); // 没有更多数据了
        }
    }

    /**
     * Stores the three values under the keys init reads back.
     */
    public static HomeForumFragment newInstance(int tab_id, int channel_id, boolean inChannel) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tab_id);
        bundle.putInt("channel_id", channel_id);
        bundle.putBoolean("is_in_channel", inChannel);

        HomeForumFragment homeForumFragment = new HomeForumFragment();
        homeForumFragment.setArguments(bundle);
        return homeForumFragment;
    }
}
