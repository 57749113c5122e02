/*
 * Loads one home-screen tab or subject page into a pull-to-refresh list, with a fallback to the
 * last saved copy when the request fails. init registers on the event bus, reads the arguments and
 * builds the views in findViews, and then calls loadData. loadData picks the subject endpoint when
 * sid is positive and the tab/channel endpoint otherwise. A successful response either shows the
 * empty view or is stored as the next cursor and passed to applyData. applyData fills the adapter
 * and, on page 1, sets up the float entrance and caches the response. Refresh paths reset page and
 * cursor before reloading.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.widget.FrameLayout;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.network.ApiClient;
import app.util.PreferenceStore;
import app.util.DataCache;

import app.api2.HomeApi;
import app.event.ExtraInfoHolder;
import app.floatentry.FloatConfig;
import app.floatentry.FloatEntranceHolder;
import app.floatentry.FloatPlaceholder;
import app.floatbutton.FloatButtonHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseColumnFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.HomeSpecialTopicAdapter;
import net.duohuo.magapp.binyangba.fragment.channel.ChannelFragment;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;
import net.duohuo.magapp.binyangba.wedgit.floatrecyclerview.ParentRecyclerView;

/**
 * Implements OnRefreshListener so the swipe gesture calls onRefresh; the same method also answers
 * FloatPlaceholder bus events.
 */
public class HomeSpecialTopicFragment extends BaseColumnFragment implements SwipeRefreshLayout.OnRefreshListener {
    private QFSwipeRefreshLayout swipeRefreshLayout;
    private int tabId;
    private int channelId;
    /**
     * When positive, selects the subject endpoint, the "sid" cache key and the ExtraInfoHolder
     * post in applyData.
     */
    private int sid;
    private int page = 1;
    /**
     * Reset to 0 on every refresh and overwritten from each successful response's cursor.
     */
    private int cursor;//刷新的位置，下一次获取数据的偏移量
    private ParentRecyclerView parentRecyclerView;
    private HomeSpecialTopicAdapter adapter;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * When true, swipe-to-refresh stays disabled and the float entrance is posted to the bus
     * instead of being shown here.
     */
    private boolean inChannel;
    private boolean pendingHeadRefresh;
    /**
     * Built in findViews: sid 12 gives "special_topic_cache_key_sid12"; sid 0 with tabId 5 gives
     * "special_topic_cache_key_tab_id5".
     */
    private String cacheKey = null;
    private DataCache cache;

    public static HomeSpecialTopicFragment newInstance(Bundle args) {
        HomeSpecialTopicFragment fragment = new HomeSpecialTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keys written here are the ones findViews reads back.
     */
    public static HomeSpecialTopicFragment newInstance(int tabId, int channelId, int sid, boolean inChannel) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        bundle.putInt("channel_id", channelId);
        bundle.putInt("sid", sid);
        bundle.putBoolean("is_in_channel", inChannel);
        return HomeSpecialTopicFragment.newInstance(bundle);
    }

    /**
     * findViews must run before loadData, because the request callbacks use swipeRefreshLayout,
     * adapter, cache and cacheKey, all set there. The isRegistered check keeps a repeated init
     * from registering twice.
     */
    @Override
    public void init() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        loadingView.showLoading(false);
        findViews();
        setListener();
        loadData();
    }

    @Override
    public View getScrollView() {
        return null;
    }

    @Override
    public void pause() {
        loadingView.setLoading(false);
    }

    /**
     * cache is assigned only in findViews, so this can run before init without a null dereference.
     */
    @Override
    public void clearCache() {
        if (cache != null) {
            cache.remove(cacheKey);
        }
    }

    @Override
    public void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    public void onEvent(FloatPlaceholder floatPlaceholder) {
        onRefresh();
    }

    /**
     * Reached from the swipe gesture and from FloatPlaceholder events. It restarts at page 1 with
     * cursor 0 and then posts FloatConfig on the bus.
     */
    @Override
    public void onRefresh() {
        page = 1;
        cursor = 0;
        loadData();
        MyApplication.getBus().post(new FloatConfig());
    }

    /**
     * The isRefreshing guard stops a second load while one is running. The spinner is set again
     * inside the delayed task, and the load starts 500 ms later. Exceptions are printed and
     * swallowed.
     */
    @Override
    public void scrollToTopAndRefresh() {
        try {
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                parentRecyclerView.scrollToPosition(0);
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        page = 1;
                        cursor = 0;
                        loadData();
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as scrollToTopAndRefresh, except that the list is not moved to the top first.
     */
    @Override
    public void smoothScrollToTopAndRefresh() {
        try {
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        page = 1;
                        cursor = 0;
                        loadData();
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_special_topic;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_special_topic;
    }

    @Override
    public void applyModule(Module module) {

    }


    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    /**
     * The "select_name" preference, empty by default, goes only to the tab request. The subject
     * request ignores page and cursor and always sends fixed values.
     */
    public void loadData() {
        String selectName = PreferenceStore.getInstance().getString("select_name", "");
        retrofit2.Call<BaseEntity<ModuleDataEntity.DataEntity>> call;

        if (sid > 0) {
            call = ApiClient.create(HomeApi.class).getSubjectIndex(sid, 0, 1, 0);
        } else {
            call = ApiClient.create(HomeApi.class).getTabDataByChannel(tabId, channelId, page, cursor, selectName);
        }
        call.enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> baseEntity) {
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loadingView.hideAll();
                    // Only ret 0 with a non-null body counts as data; other ret values go to
                    // onOtherRet.
                    if (baseEntity.getRet() == 0 && baseEntity.getData() != null) {
                        //判断是否为空界面
                        if (baseEntity.getData().getTop() != null && baseEntity.getData().getTop().size() == 0 && baseEntity.getData().getHead() != null && baseEntity.getData().getHead().size() == 0 && baseEntity.getData().getFeed() != null && baseEntity.getData().getFeed().size() == 0 && baseEntity.getData().getExt() != null && baseEntity.getData().getExt().getTabs().size() == 0 && baseEntity.getData().getExt().getInfo() == null && page == 1) {
                            // The empty view needs top, head, feed and ext tabs all present and
                            // empty, ext info null, and page 1; if any list is null, the data is
                            // applied instead. Inside a channel, the empty view appears only when
                            // the parent ChannelFragment shows no content.
                            loadingView.hideAll();
                            if (inChannel) {
                                if (!((ChannelFragment) getParentFragment()).isContentShown()) {
                                    loadingView.showEmptyCentered(false);
                                }
                            } else {
                                loadingView.showEmptyCentered(false);
                            }
                            return;
                        }
                        loadingView.hideAll();

                        // isContentEmpty ignores feed, so a response with only feed items marks
                        // the head as missing and drops the scroll listener. Outside a channel,
                        // swipe then stays enabled.
                        if (page == 1 && isContentEmpty(baseEntity.getData())) {
                            parentRecyclerView.setHeadIsNull(true);
                            if (!inChannel) {
                                swipeRefreshLayout.setEnabled(true);
                            }
                            parentRecyclerView.removeOnScrollListener(scrollListener);
                        } else {
                            // Removing before adding keeps repeated loads from stacking duplicate
                            // listeners.
                            parentRecyclerView.removeOnScrollListener(scrollListener);
                            parentRecyclerView.addOnScrollListener(scrollListener);
                            parentRecyclerView.setHeadIsNull(false);
                        }
                        ModuleDataEntity.DataEntity dataEntity = baseEntity.getData();
                        cursor = dataEntity.getCursor();
                        // true because this is fresh server data that applyData may save as the
                        // page-1 cache.
                        applyData(dataEntity, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> baseEntity, int code) {
                try {
                    // Only the first page falls back to the cached response. It is applied with
                    // saveCache false so the stored copy is not rewritten. With no cache, the
                    // error view's retry shows loading and calls loadData again.
                    if (page == 1) {
                        ModuleDataEntity.DataEntity dataEntity = (ModuleDataEntity.DataEntity) cache.get(cacheKey);
                        if (dataEntity != null) {
                            loadingView.hideAll();
                            applyData(dataEntity, false);
                        } else {
                            loadingView.showError(false, baseEntity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadingView.showLoading(false);
                                    loadData();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errCode) {
                // Same cache fallback as onOtherRet, but the error view shows the transport error
                // code instead of ret.
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (page == 1) {
                        ModuleDataEntity.DataEntity dataEntity = (ModuleDataEntity.DataEntity) cache.get(cacheKey);
                        if (dataEntity != null) {
                            loadingView.hideAll();
                            applyData(dataEntity, false);
                        } else {
                            loadingView.showError(false, errCode);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadingView.showLoading(false);
                                    loadData();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                try {
                    // Runs after any outcome, so the spinner stops even when onOtherRet leaves it
                    // running.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    pendingHeadRefresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Without arguments, tabId, channelId and sid stay 0 and inChannel stays false, so loadData
     * uses the tab endpoint with tabId 0.
     */
    private void findViews() {
        if (getArguments() != null) {
            tabId = getArguments().getInt("tab_id");
            channelId = getArguments().getInt("channel_id");
            sid = getArguments().getInt("sid");
            inChannel = getArguments().getBoolean("is_in_channel");
        }
        swipeRefreshLayout = (QFSwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        //设置进度条的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        parentRecyclerView = (ParentRecyclerView) rootView.findViewById(R.id.parent_recyclerview);
        parentRecyclerView.initLayoutManager();
        adapter = new HomeSpecialTopicAdapter(context, sid, tabId, getChildFragmentManager());
        parentRecyclerView.setAdapter(adapter);
        // Outside a channel, swipe is enabled only while item 0 is the first visible item, so a
        // downward drag mid-list scrolls the list instead of refreshing. The cast assumes a
        // LinearLayoutManager.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!inChannel) {
                    //获取第一个可见view的位置
                    if (recyclerView.getLayoutManager() != null) {
                        int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        swipeRefreshLayout.setEnabled(firstItemPosition == 0 ? true : false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);
                    }
                }
            }
        };
        cache = DataCache.getInstance(context);
        if (sid > 0) {
            cacheKey = "special_topic_cache_key_sid" + sid;
        } else {
            cacheKey = "special_topic_cache_key_tab_id" + tabId;
        }
        // The scroll listener and the empty-content branch skip re-enabling when inChannel is
        // true, so this disable lasts.
        if (inChannel) {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Feed and ext tabs are not checked. For example, top empty, head null and ext with null info
     * returns true, whatever the feed holds.
     */
    private boolean isContentEmpty(ModuleDataEntity.DataEntity dataEntity) {
        boolean topIsNull, headIsNull, extIsNull;
        topIsNull = dataEntity.getTop() == null || dataEntity.getTop().size() == 0;
        headIsNull = dataEntity.getHead() == null || dataEntity.getHead().size() == 0;
        extIsNull = dataEntity.getExt() == null || dataEntity.getExt().getInfo() == null;
        return topIsNull && headIsNull && extIsNull;
    }

    /**
     * Sets the same listener findViews already set; assigning it again replaces it and adds
     * nothing.
     */
    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * A null entity is ignored. Otherwise the adapter always gets the data, and the page-1 steps
     * follow.
     */
    private void applyData(ModuleDataEntity.DataEntity dataEntity, boolean saveCache) {
        if (dataEntity == null) {
            return;
        }
        adapter.setData(dataEntity);
        if (page == 1) {
            ModuleDataEntity.DataEntity.ExtEntity extEntity = dataEntity.getExt();
            if (extEntity != null) {
                // The entrance comes from the ext float_btn config. Outside a channel it is
                // attached to this fragment's root view, which must be a FrameLayout for the cast
                // to hold.
                floatEntrance = FloatButtonHelper.createEntrance(dataEntity.getExt().getFloat_btn(), context);
                if (inChannel) {
                    MyApplication.getBus().post(new FloatEntranceHolder(floatEntrance));
                } else {
                    FloatButtonHelper.showEntrance(floatEntrance, (FrameLayout) getView());
                }
            }
            if (saveCache) {
                cache.put(cacheKey, dataEntity);
            }
            if (sid > 0) {
                // Posted even when extEntity is null, so receivers get a holder with a null ext.
                MyApplication.getBus().post(new ExtraInfoHolder(extEntity));
            }
        }
    }
}
