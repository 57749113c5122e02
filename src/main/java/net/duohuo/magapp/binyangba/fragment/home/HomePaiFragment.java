/*
 * Shows a two-column staggered feed for one tab and channel, paging through
 * HomeApi.getTabDataByChannel with a page number and a cursor returned by the server. onFirstShow
 * registers on the bus, builds the views and then attaches listeners; a posted refresh resets page
 * and cursor and calls loadData, and an idle scroll at the last item advances the page and loads
 * again. On success, page 1 replaces the adapter data and writes it to DataCache under a per-tab
 * key, while later pages append. On failure, showCachedOrEmpty falls back to the cached first page
 * or rolls the page back. The page, cursor and loading fields are shared by all of these paths,
 * and bus events for SelectionState, ScrollOffsetHolder and FloatPlaceholder update likes or
 * trigger reloads.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.widget.FrameLayout;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.util.DataCache;

import app.util.PreferenceStore;
import app.network.ApiClient;

import app.api2.HomeApi;
import app.model.bean.SelectionState;
import app.event.ScrollOffsetHolder;
import app.util.AppUtils;
import app.floatbutton.FloatButtonHelper;
import app.floatentry.FloatEntranceHolder;
import app.floatentry.FloatPlaceholder;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseColumnFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.column.ColumnVideoAdapter;
import net.duohuo.magapp.binyangba.fragment.channel.ChannelFragment;

import retrofit2.Call;

public class HomePaiFragment extends BaseColumnFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * newInstance writes the fragment's arguments under these keys, and init reads them back.
     */
    private static final String TAB_ID = "tab_id";
    private static final String CHANNEL_ID = "channel_id";
    private static final String IN_CHANNEL = "is_in_channel";
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ColumnVideoAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * The scroll listener and loadData set this to true and onAfter clears it; while it is true,
     * the scroll listener will not request another page.
     */
    public boolean loading = false;
    /**
     * Pages start at 1: page 1 replaces the adapter data and is cached, while higher pages are
     * appended.
     */
    public int page = 1;
    public int tabId;
    public int channelId;
    public boolean inChannel;
    public DataCache cache;
    /**
     * setupViews assigns this, and pause checks cache for null before flushing this key.
     */
    public String cacheKey = null;
    /**
     * This is taken from each successful response and sent with the next request; every refresh
     * path resets it to 0 together with page.
     */
    public int cursor;

    public HomePaiFragment() {
        // Handler is created but never kept
        new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    loadData();
                }
            }
        };
    }

    /**
     * Packs the three values into the arguments bundle, which the fragment system keeps across
     * recreation, so that init can restore them.
     */
    public static HomePaiFragment newInstance(int tabId, int channelId, boolean inChannel) {
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_ID, tabId);
        bundle.putInt(CHANNEL_ID, channelId);
        bundle.putBoolean(IN_CHANNEL, inChannel);
        HomePaiFragment fragment = new HomePaiFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void init() {
        // Without arguments, tabId, channelId and inChannel keep their defaults of 0, 0 and false.
        if (getArguments() != null) {
            this.tabId = getArguments().getInt(TAB_ID);
            this.channelId = getArguments().getInt(CHANNEL_ID);
            this.inChannel = getArguments().getBoolean(IN_CHANNEL);
        }
    }

    @Override
    public void onFirstShow() {
        loadingView.showLoading(false);

        // The check stops the same instance from being registered twice if onFirstShow runs again.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // setupViews must come first, because setupListeners attaches to swipeRefresh and
        // recyclerView, which are only looked up there.
        setupViews();
        setupListeners();
    }

    public final void setupListeners() {
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The array is sized for the two spans, but only the first span's last visible
                    // position is used. Adding 1 turns it into a count: with 21 adapter items,
                    // position 20 gives 21, which matches getItemCount.
                    int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
                    int lastVisibleItemPosition = lastVisibleItemPositions[0] + 1;
                    // A load starts only when footer state is 1104 and no request is running, so a
                    // finished feed (1105) or a pending one (1103) never triggers one.
                    if (lastVisibleItemPosition == adapter.getItemCount() && adapter.getFooterState() == 1104 && !loading) {
                        loading = true;
                        // The page is advanced before the request; if that load fails,
                        // showCachedOrEmpty rolls the page back and resets the footer to 1104,
                        // so the next scroll asks for the same page again.
                        page++;
                        // Switching to 1103 makes the 1104 check fail on the next idle scroll,
                        // until the response sets the footer again.
                        adapter.setFooterState(1103);
                        loadData();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Outside a channel, pull-to-refresh is only enabled while the list cannot scroll
                // further up. Inside a channel it stays disabled, as setupViews sets it.
                if (!inChannel) {
                    swipeRefresh.setEnabled(!recyclerView.canScrollVertically(-1));
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void setupViews() {
        swipeRefresh = rootView.findViewById(R.id.swiperefreshlayout_topic);
        recyclerView = rootView.findViewById(R.id.recyclerview_topic);
        adapter = new ColumnVideoAdapter(context);
        adapter.setShowVideoTime(true);
        // Two vertical spans; the int[2] arrays in the scroll code match this span count.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setBackgroundColor(context.getResources().getColor(R.color.white));
        if (inChannel) {
            swipeRefresh.setEnabled(false);
        }
        cache = DataCache.getInstance(context);
        // The key depends only on tabId, so tab 5 uses "pai_cache_key5" whatever the channel.
        cacheKey = "pai_cache_key" + tabId;
        // Posting puts the first refresh on the UI message queue after setup, so the spinner shows
        // while page 1 loads.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        // Returns the swipe layout's measured height in pixels, which is 0 until the view has been
        // measured.
        return this.swipeRefresh.getMeasuredHeight();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_pai;
    }


    public void loadData() {
        loading = true;
        // The "select_name" preference is read again on every request and sent along with it.
        String selectName = PreferenceStore.getInstance().getString("select_name", "");
        // The request carries tabId, channelId, the current page and the cursor, so callers must
        // set page and cursor before calling.
        ApiClient.create(HomeApi.class).getTabDataByChannel(tabId, channelId, page, cursor, selectName).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
                try {
                    // Clearing the flag here lets the scroll listener request the next page.
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {
                try {
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    // On page 1 this error type is shown in the failure view; on later pages it
                    // only leads to a rollback.
                    showCachedOrEmpty(errorType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                try {
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    // The ret code taken from the entity, not the ret parameter, is passed on as
                    // the error type.
                    showCachedOrEmpty(data.getRet());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> result) {
                try {
                    loadingView.dismissLoadingView();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (result.getRet() == 0) {//成功

                        // The cursor is saved before the empty-result return, so the next request
                        // continues from the server's position.
                        cursor = result.getData().getCursor();
                        // If any of top, head or feed has items, the footer becomes 1104 and
                        // scrolling can load more. If all are null or empty, it becomes 1105 and
                        // the scroll listener stops loading.
                        if ((result.getData().getTop() != null && result.getData().getTop().size() > 0)
                                || (result.getData().getHead() != null && result.getData().getHead().size() > 0)
                                || (result.getData().getFeed() != null && result.getData().getFeed().size() > 0)) {
                            adapter.setFooterState(1104);
                        } else {
                            adapter.setFooterState(1105);
                        }
                        //结果为空
                        if ((result.getData().getTop() != null && result.getData().getTop().size() == 0)
                                && (result.getData().getHead() != null && result.getData().getHead().size() == 0)
                                && (result.getData().getFeed() != null && result.getData().getFeed().size() == 0)
                                && page == 1) {
                            loadingView.dismissLoadingView();
                            // This branch needs all three lists to be non-null and empty on page
                            // 1. Inside a channel, the empty view only appears if the parent
                            // ChannelFragment reports no content shown.
                            if (inChannel) {
                                if (!((ChannelFragment) getParentFragment()).isContentShown()) {
                                    loadingView.showEmptyCentered(false);
                                }
                            } else {
                                loadingView.showEmptyCentered(false);
                            }
                            // Returning here skips the cache write, so an empty first page leaves
                            // the earlier cached entry in place.
                            return;
                        } else {
                            //结果不为空，则显示界面
                            loadingView.dismissLoadingView();
                        }

                        if (page == 1) {
                            if (result.getData() == null) {
                                loadingView.showEmptyCentered(false);
                            } else if ((result.getData() != null && result.getData().getHead().size() == 0 && result.getData().getFeed().size() == 0)) {
                                loadingView.showEmptyCentered(false);
                            } else {
                                // 写入缓存
                                cache.write(cacheKey, result.getData());
                                adapter.setData(result.getData());
                            }
                            // The float entrance is rebuilt from ext float_btn on every first
                            // page, even when the empty view is shown. Inside a channel it goes to
                            // the parent over the bus; otherwise it is added to this fragment's
                            // root view, which must be a FrameLayout.
                            floatEntrance = FloatButtonHelper.createEntrance(result.getData().getExt().getFloat_btn(), context);
                            if (inChannel) {
                                MyApplication.getBus().post(new FloatEntranceHolder(floatEntrance));
                            } else {
                                FloatButtonHelper.showEntrance(floatEntrance, (FrameLayout) getView());
                            }
                        } else {
                            // Later pages are appended; a page with no items has already set
                            // footer 1105 above.
                            adapter.appendData(result.getData());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onFirstShow, so no events arrive after the view is
        // gone.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void setupModule(Module module) {

    }

    @Override
    public FloatEntrance getFloatEntrance() {
        // Returns the entrance built by the latest first-page load.
        return floatEntrance;
    }

    @Override
    public void pause() {
        // cache is null until setupViews runs, so pausing before the first show does nothing.
        if (cache != null) {
            cache.flush(cacheKey);
        }
    }

    /**
     * A like change posted elsewhere updates the item at that position, if the adapter exists yet.
     */
    public void onEvent(SelectionState selectionState) {
        if (adapter != null) {
            adapter.setLiked(selectionState.getPosition(), selectionState.isSelected());
        }
    }

    @Override
    public View getScrollView() {
        return recyclerView;
    }

    @Override
    public void onRefresh() {
        // A pull refresh resets the page and the cursor, like scrollToTopAndRefresh and
        // resetPaging.
        page = 1;
        cursor = 0;
        loadData();
    }

    @Override
    public void scrollToTopAndRefresh() {
        try {
            if (recyclerView != null) {
                // If the first span's first visible position is past 11, the list first moves to
                // 11 and then to 0; for example, position 40 moves to 11 and then to 0.
                int[] lastVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(new int[2]);
                int lastVisibleItemPosition = lastVisibleItemPositions[0];
                if (lastVisibleItemPosition > 11) {
                    recyclerView.smoothScrollToPosition(11);
                }
                recyclerView.smoothScrollToPosition(0);
                // A refresh is only queued when none is running. After 500 ms it resets page and
                // cursor and reloads, giving the scroll time to reach the top.
                if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                    swipeRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(true);
                            page = 1;
                            cursor = 0;
                            loadData();
                        }
                    }, 500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        try {
            if (recyclerView != null) {
                int[] lastVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(new int[2]);
                int lastVisibleItemPosition = lastVisibleItemPositions[0];
                if (lastVisibleItemPosition > 11) {
                    // Unlike scrollToTopAndRefresh, this uses scrollToPosition, which jumps
                    // without animation.
                    recyclerView.scrollToPosition(11);
                }
                recyclerView.scrollToPosition(0);
                if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                    swipeRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(true);
                            page = 1;
                            cursor = 0;
                            loadData();
                        }
                    }, 500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This resets paging state only; the caller must call loadData itself, as
     * onEvent(FloatPlaceholder) does.
     */
    public final void resetPaging() {
        page = 1;
        cursor = 0;
    }

    public void onEvent(ScrollOffsetHolder scrollOffsetHolder) {
        // Like the first load, the refresh is posted so the spinner shows before page 1 is
        // requested.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public void onEvent(FloatPlaceholder floatPlaceholder) {
        // This reloads page 1 without turning on the refresh spinner.
        resetPaging();
        loadData();
    }

    public final void showCachedOrEmpty(int errorType) {
        // For page 1, the cached entity is used only if its feed has items; otherwise the failure
        // view is shown with a retry.
        if (page == 1) {
            ModuleDataEntity.DataEntity dataEntity = (ModuleDataEntity.DataEntity) cache.read(cacheKey);
            if (dataEntity != null && dataEntity.getFeed().size() > 0) {
                adapter.setData(dataEntity);
            } else {
                loadingView.showFailed(false, errorType);
                // Retry shows the loading view and calls loadData with the same page and cursor,
                // which for this branch is page 1.
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoading(false);
                        loadData();
                    }
                });
            }
        } else {
            // When a later page fails, the page is rolled back and the footer goes back to 1104
            // so the user can scroll to retry.
            page--;
            adapter.setFooterState(1104);
        }
    }

    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Position 0 gets no side offset, so it spans the full width. Positions 1 and 2 get an
            // extra 7 dp on top. All others get 4 dp on each side and 7 dp below.
            int position = parent.getChildAdapterPosition(view);
            if (position == 1 || position == 2) {
                outRect.top = AppUtils.dpToPx(context, 7);
            }
            outRect.left = AppUtils.dpToPx(context, 4);
            outRect.right = AppUtils.dpToPx(context, 4);
            outRect.bottom = AppUtils.dpToPx(context, 7);
            if (position == 0) {
                outRect.left = AppUtils.dpToPx(context, 0);
                outRect.right = AppUtils.dpToPx(context, 0);
            }
        }
    }
}
