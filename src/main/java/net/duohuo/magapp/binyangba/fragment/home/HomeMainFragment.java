/*
 * Shows one home channel as a paged module feed loaded from HomeApi. The feed supports
 * pull-to-refresh and load-more when the list reaches its end, and the last successful first page
 * is kept in DataCache as a fallback when a later first-page request fails. Setup starts in
 * onFirstUserVisible, which builds the views and adapter, wires the listeners and calls
 * loadHomeData. The shared page and cursor fields decide whether a response replaces the list or
 * is appended to it. A first-page success may start a Baidu location lookup, whose result goes
 * through messageHandler into fetchWeather, and it also places a float entrance either in this
 * view or on the event bus. ParallaxListener moves the image focus of a screen module while the
 * list scrolls.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.widget.FrameLayout;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;
import app.util.DataCache;

import java.util.List;

import app.api2.HomeApi;
import app.event.NameHolder;
import app.event.SearchCallback;
import app.floatentry.FloatEntranceHolder;
import app.floatentry.FloatPlaceholder;
import app.util.GpsUtils;
import app.util.LocationHelper;
import app.util.PermissionHelper;
import app.home.factory.ConfirmDialog;
import app.floatbutton.FloatButtonHelper;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowScreenAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseColumnFragment;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowWeatherEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.weather.HomeWeatherEntity;
import net.duohuo.magapp.binyangba.entity.weather.WeatherEntity;
import net.duohuo.magapp.binyangba.fragment.channel.ChannelFragment;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;

/**
 * Nothing is built until the first user-visible call, so views, adapter, cache and location
 * objects stay null until then. Every network, location and bus callback writes to the same fields
 * (page, cursor, adapter, loadingMore).
 */
public class HomeMainFragment extends BaseColumnFragment {
    /**
     * Built once in initViews by getDialog. When location fails, the location callbacks set its
     * content to the GPS settings prompt.
     */
    public ConfirmDialog locationDialog;
    /**
     * Read from the arguments in init. When true, pull-to-refresh is disabled, the float entrance
     * is posted on the bus instead of being shown here, and the empty view depends on the parent
     * ChannelFragment.
     */
    public boolean inChannel;
    /**
     * Receives the cached first page when a first-page request fails or returns a non-zero ret. It
     * is not written on success.
     */
    public ModuleDataEntity.DataEntity dataEntity;
    /**
     * Set from the handler's success message as either "city" or "city-district".
     * updateWeatherInfo copies it into the SearchCallback when no city was selected.
     */
    public String currentCity;
    /**
     * Sent as the channel argument of every getTabDataByChannel request; it is 0 when no arguments
     * were given.
     */
    public int channelId;
    @BindView(R.id.swipe)
    public QFSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.home_recyclerview)
    public RecyclerView home_recyclerview;
    /**
     * A one-based page number. Page 1 means the response replaces the list, is written to the
     * cache and drives weather and the float entrance. Higher pages are appended.
     */
    public int page = 1;
    /**
     * The cursor returned by the last successful response, sent with the next request. resetPaging
     * sets it back to 0 together with page.
     */
    public int cursor = 0;
    public InfoFlowDelegateAdapter adapter;
    public String cityName;
    /**
     * True when the last first page had a non-empty top list. Its value is copied into every
     * SearchCallback this class posts.
     */
    public boolean weatherShown;
    /**
     * Set just before a scroll-triggered load-more and cleared in onAfter. While a request is in
     * flight, further scroll events cannot increment page again.
     */
    public boolean loadingMore = false;
    /**
     * Holds the last successful first page under "home_fragment_cache_key". The failure paths read
     * it back only when page is 1.
     */
    public DataCache cache;
    public LocationHelper locationHelper;
    public LocationClient locationClient;
    /**
     * Re-read from preferences at the start of every loadHomeData. When it is non-empty,
     * locateCity does nothing and updateWeatherInfo posts the selected name.
     */
    public String selectedCity;
    public VirtualLayoutManager layoutManager;
    /**
     * At most one instance is attached to the list. showModuleData removes the previous one before
     * it may add a new one.
     */
    public ParallaxListener parallaxListener;


    /**
     * Packs the three values into arguments under the keys that init reads back, so they survive
     * the fragment being recreated by the system.
     */
    public static HomeMainFragment newInstance(int tabId, int channelId ,boolean inChannel ){
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        bundle.putInt("channel_id", channelId);
        bundle.putBoolean("is_in_channel", inChannel);

        HomeMainFragment fragment = new HomeMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    /**
     * Runs before onFirstUserVisible and only reads arguments. Without arguments, channelId stays
     * 0 and inChannel stays false.
     */
    @Override
    public void init() {
        if (getArguments() != null) {
            getArguments().getInt("tab_id");
            channelId = getArguments().getInt("channel_id");
            inChannel = getArguments().getBoolean("is_in_channel");
        }
        Logger.debug("HomeMainFragment", "init");
    }

    /**
     * The order matters. initViews creates the adapter and layoutManager that initListeners
     * attaches to, and loadHomeData runs last, once the callbacks have a list to fill. The
     * registration check stops a second registration if this runs again after onDestroyView has
     * unregistered.
     */
    @Override
    public void onFirstUserVisible() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        loadingView.showLoading(false);
        Logger.debug("HomeMainFragment", "onFirstUserVisible");
        resetPaging();
        initViews();
        initData();
        initListeners();
        loadHomeData();
    }
    /**
     * Creates the adapter, layout manager, cache and location objects that every later method
     * uses. An exception here is printed and swallowed, so later calls may then meet null fields.
     */
    public final void initViews() {
        try {
            locationDialog = getDialog();
            locationHelper = new LocationHelper();
            locationClient = new LocationClient(context);
            cache = DataCache.get(context);
            layoutManager = new VirtualLayoutManager(context);
            // With this set, child views are recycled when the manager is detached from the
            // RecyclerView.
            layoutManager.setRecycleChildrenOnDetach(true);
            home_recyclerview.setLayoutManager(layoutManager);
            // The adapter shares the RecyclerView's pool and the same VirtualLayoutManager, so its
            // sub-adapters lay out inside this one list.
            adapter = new InfoFlowDelegateAdapter(context, home_recyclerview.getRecycledViewPool(), layoutManager);
            home_recyclerview.setAdapter(adapter);
            home_recyclerview.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
            // Posted so it runs after layout. Before that, getHeight would return 0.
            home_recyclerview.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setRecyclerHeight(home_recyclerview.getHeight());
                }
            });
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // When embedded in a channel, refreshes come from outside through events or
            // scrollToTopAndRefresh, not from the user pulling.
            if(inChannel){
                swipeRefreshLayout.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public final void initData() {

    }

    /**
     * Must run after initViews, because it dereferences adapter, layoutManager and the views
     * directly.
     */
    public final void initListeners() {
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The adapter is released before page 1 is requested again. The list is then
                    // refilled by the clear and showModuleData in the first-page success or cache
                    // path.
                    releaseAdapter(adapter);
                    resetPaging();
                    loadHomeData();
                }
            });

            home_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Load-more fires only when scrolling stops with the last item visible. For
                    // example, with 30 items and the last visible position 29, 29 + 1 equals 30
                    // and the check passes.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        boolean hasLoadMore = adapter.isFooterLoadMore();
                        // page is incremented before the request so it asks for the next page. The
                        // footer is put into state 1103 while loadingMore blocks repeats.
                        if (hasLoadMore && !loadingMore) {
                            loadingMore = true;
                            page++;
                            adapter.setFooterState(1103);
                            loadHomeData();
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            adapter.setOnLoadMoreClickListener(new BaseQfDelegateAdapter.OnLoadMoreClickListener() {
                @Override
                public void onLoadMoreClick(int errorId) {
                    // Only footer error 1106, the state set by the failure paths, triggers a
                    // retry. page is not changed, so the same page is requested again with the
                    // current cursor.
                    if (errorId == 1106) {
                        loadHomeData();
                    }
                }
            });

            // Both the failed and empty views retry with the current page and cursor. A first-page
            // failure later replaces the failed-click listener with one that skips showLoading.
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeMainFragment.this.loadingView.showLoading(false);
                    HomeMainFragment.this.loadHomeData();
                }
            });

            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeMainFragment.this.loadingView.showLoading(false);
                    HomeMainFragment.this.loadHomeData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called before every reload from the top, so the next response is treated as a first page and
     * clears the adapter.
     */
    public final void resetPaging() {
        page = 1;
        cursor = 0;
    }
    /**
     * Requests one page for this channel with the current page, cursor and selected city.
     * QfCallback delivers the outcome to onFail, onOtherRet or onSuc, and onAfter clears the
     * refresh spinner and loadingMore. There is no cancellation, so a reply that arrives late
     * still writes to the shared fields.
     */
    public final void loadHomeData() {
        selectedCity = PreferenceStore.getInstance().getString("select_name", "");
        ApiClient.create(HomeApi.class).getTabDataByChannel(1,channelId,page,cursor, selectedCity)
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onAfter() {
                        try {
                            // The null check keeps onAfter from crashing if the callback runs
                            // after the view fields are gone. Any other exception is caught and
                            // printed.
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            loadingMore = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {
                        try {
                            // Footer state 1106 makes the footer clickable for a retry. This
                            // applies to every page, but only a first-page failure also touches
                            // the loading view or the cache.
                            adapter.setFooterState(1106);
                            adapter.setRecyclerHeight(home_recyclerview.getHeight());
                            if (page == 1) {
                                // The cached first page is shown instead of an error when it
                                // exists. The adapter is cleared first so the cached data is not
                                // appended to stale items.
                                dataEntity = (ModuleDataEntity.DataEntity) cache.getAsObject("home_fragment_cache_key");
                                if (dataEntity != null) {
                                    HomeMainFragment.this.loadingView.dismissLoadingView();
                                    adapter.clear();
                                    showModuleData(dataEntity);
                                    Logger.debug("HomeFragment", "onError===>ACache get ASObjet");
                                } else {
                                    HomeMainFragment.this.loadingView.showFailed(errorType);
                                    // Replaces the listener set in initListeners. This one reloads
                                    // without calling showLoading first.
                                    HomeMainFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            loadHomeData();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int errorType) {
                        try {
                            // State 3 stays only for the first page. Later pages overwrite it with
                            // 1106 so the footer offers a retry.
                            adapter.setFooterState(3);
                            if (page == 1) {
                                dataEntity = (ModuleDataEntity.DataEntity) cache.getAsObject("home_fragment_cache_key");
                                if (dataEntity != null) {
                                    adapter.clear();
                                    showModuleData(dataEntity);
                                    Logger.debug("HomeFragment", "onResponse===>ACache get ASObjet");
                                } else {
                                    HomeMainFragment.this.loadingView.showFailedRet(false, entity.getRet());
                                }
                            } else {
                                adapter.setFooterState(1106);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                        try {
                            adapter.setRecyclerHeight(home_recyclerview.getHeight());
                            // Only ret 0 counts as success. Any other ret follows the same
                            // cache-or-error handling as onOtherRet.
                            if (entity.getRet() == 0) {
                                if (HomeMainFragment.this.loadingView.isLoadingShowing()) {
                                    HomeMainFragment.this.loadingView.dismissLoadingView();
                                }
                                // Footer state 1104 is used when any of top, head or feed has
                                // items, and 1105 otherwise. A null list counts as empty here.
                                if ((entity.getData().getTop() != null && entity.getData().getTop().size() > 0) || (entity.getData().getHead() != null && entity.getData().getHead().size() > 0) || (entity.getData().getFeed() != null && entity.getData().getFeed().size() > 0)) {
                                    adapter.setFooterState(1104);
                                } else {
                                    adapter.setFooterState(1105);
                                }
                                // The empty view needs all three lists to be non-null and empty on
                                // page 1. The early return then leaves the list, the cache and
                                // cursor unchanged. A first page with a null list skips this
                                // branch and is rendered.
                                if (entity.getData().getTop() != null && entity.getData().getTop().size() == 0 &&
                                        entity.getData().getHead() != null && entity.getData().getHead().size() == 0 &&
                                        entity.getData().getFeed() != null && entity.getData().getFeed().size() == 0 &&
                                        page == 1) {
                                    HomeMainFragment.this.loadingView.dismissLoadingView();
                                    // The cast assumes the parent is a ChannelFragment. The empty
                                    // view is shown only when that parent reports no content of
                                    // its own.
                                    if(HomeMainFragment.this.inChannel){
                                       if(!((ChannelFragment) HomeMainFragment.this.getParentFragment()).isContentShown()){
                                            HomeMainFragment.this.loadingView.showEmptyCentered(false);
                                        }
                                    }else{
                                        HomeMainFragment.this.loadingView.showEmptyCentered(false);
                                    }
                                    return;
                                } else {
                                    HomeMainFragment.this.loadingView.dismissLoadingView();
                                }
                                // A first page replaces the list, overwrites the cache and updates
                                // the weather and float entrance. Later pages are only appended.
                                if (page == 1) {
                                    adapter.clear();
                                    showModuleData(entity.getData());
                                    cache.put("home_fragment_cache_key", entity.getData());
                                    updateWeatherInfo(entity.getData().getTop());
                                    ModuleDataEntity.DataEntity.ExtEntity ext = entity.getData().getExt();
                                    // Location starts only when ext.weather equals 1. locateCity
                                    // itself still does nothing when a city was selected.
                                    if(ext!=null && ext.getWeather()==1 ){
                                        locateCity();
                                    }

                                    // With no ext block there is no server float button, so the
                                    // entrance is null.
                                    floatEntrance= ext != null ? FloatButtonHelper.createEntrance(ext.getFloat_btn(),context ) : null;
                                    // Embedded fragments post the entrance on the bus, even when
                                    // it is null. Otherwise the root view, cast to FrameLayout,
                                    // receives either the server entrance or, when that is null,
                                    // the "dynamic" module entrance if the configuration has one.
                                    if (inChannel) {
                                        MyApplication.getBus().post(new FloatEntranceHolder(floatEntrance));
                                    } else {
                                        if (floatEntrance != null) {
                                            FloatButtonHelper.showEntrance(floatEntrance, (FrameLayout) getView());
                                        } else {
                                            com.qianfanyun.skinlibrary.bean.config.Module module = ConfigProvider.getInstance(context).getModuleByType("dynamic");
                                            if (module != null) {
                                                FloatButtonHelper.showModuleEntrance(module, (FrameLayout) getView(), 0);
                                            }
                                        }
                                    }
                                } else {
                                    showModuleData(entity.getData());
                                }
                                // The cursor is taken from every successful non-empty response, on
                                // both first and later pages, and is sent with the next request.
                                cursor = entity.getData().getCursor();
                            } else {
                                // Same handling as onOtherRet: use the cache or show the ret as an
                                // error on page 1, and set footer state 1106 on later pages.
                                adapter.setFooterState(3);
                                if (page == 1) {
                                    dataEntity = (ModuleDataEntity.DataEntity) cache.getAsObject("home_fragment_cache_key");
                                    if (dataEntity != null) {
                                        adapter.clear();
                                        showModuleData(dataEntity);
                                        Logger.debug("HomeFragment", "onResponse===>ACache get ASObjet");
                                    } else {
                                        HomeMainFragment.this.loadingView.showFailedRet(false, entity.getRet());
                                    }
                                } else {
                                    adapter.setFooterState(1106);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Runs only when no city was selected. It shows weather type -2 with a pending text, then
     * starts location only if PermissionHelper reports the permission. Results reach
     * messageHandler as what 2 with a city string, or what 1 on failure or when permission is
     * missing.
     */
    public final void locateCity() {
        if (StringUtils.isEmpty(selectedCity)) {
            HomeWeatherEntity weatherEntity = new HomeWeatherEntity();
            weatherEntity.setWeather_type(-2);
            weatherEntity.setWeather("获取天气中…");
            adapter.updateWeather(weatherEntity);
            boolean gpsPermission = PermissionHelper.checkHomeGpsPermission(context, HomeMainFragment.this);
            if (gpsPermission) {
                locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                    @Override
                    public void response(BaiduEntity entity) {
                        // Error codes 61 and 161 are treated as a fix. The city string is either
                        // the city alone or city and district joined by "-", for example "A" and
                        // "B" give "A-B".
                        if(entity.getErrorCode()==61 ||entity.getErrorCode()==161  ) {
                            Logger.print("定位城市：" + entity.getCity());
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            if(StringUtils.isEmpty(entity.getDistrict())){
                                bundle.putString("LOCATION_CITY", entity.getCity());
                            }else{
                                bundle.putString("LOCATION_CITY", entity.getCity() + "-" + entity.getDistrict());
                            }
                            message.setData(bundle);
                            message.what = 2;
                            messageHandler.sendMessage(message);
                        }else{
                            messageHandler.sendEmptyMessage(1);
                            // The prompt is skipped when location services are off and the dialog
                            // was dismissed before. Either dialog button stores that flag.
                            if(!GpsUtils.isLocationEnabled(context) && PreferenceStore.getInstance().getBoolean("is_location_dialog_opened",false)){
                                Logger.info("HomeMainFragment","GPS处于关闭状态且曾经打开过提示弹窗");
                            }else{
                                if (locationDialog != null && !locationDialog.isShowing()) {
                                    locationDialog.setContent("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                                }
                            }
                        }
                    }
                });
            } else {
                messageHandler.sendEmptyMessage(1);
            }
        }
    }



    /**
     * "refresh_data" reloads from page 1, and the first-page success clears the list.
     * "refresh_action" scrolls up and refreshes, and message 3 after 2000 ms stops the spinner
     * even if no reply has arrived.
     */
    public void onEvent(NameHolder nameHolder) {
        if ("refresh_data".equals(nameHolder.getName())) {
            Logger.debug("HomeMainFragment", "SelectCityEvent");
            resetPaging();
            loadHomeData();
        } else if ("refresh_action".equals(nameHolder.getName())) {
            if (!swipeRefreshLayout.isRefreshing()) {
                smoothScrollToTopAndRefresh();
                swipeRefreshLayout.setRefreshing(true);
                messageHandler.sendEmptyMessageDelayed(3, 2000);
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Location is stopped whenever the fragment pauses. The client is kept and reused by later
     * location calls.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Request code 124 is handled here and every other code goes to the superclass. On grant, it
     * runs the same location flow as locateCity but without the check for a previously dismissed
     * dialog. On denial, it reports failure and stores false under
     * "shouldRequestHomeGpsPermission".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 124) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                    @Override
                    public void response(BaiduEntity entity) {
                        if(entity.getErrorCode()==61 ||entity.getErrorCode()==161  ) {
                            Logger.print("定位城市：" + entity.getCity());
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            if(StringUtils.isEmpty(entity.getDistrict())){
                                bundle.putString("LOCATION_CITY", entity.getCity());
                            }else{
                                bundle.putString("LOCATION_CITY", entity.getCity() + "-" + entity.getDistrict());
                            }
                            message.setData(bundle);
                            message.what = 2;
                            messageHandler.sendMessage(message);
                        }else{
                            messageHandler.sendEmptyMessage(1);
                            if (locationDialog != null && !locationDialog.isShowing()) {
                                locationDialog.setContent("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                            }
                        }
                    }
                });
            } else {
                messageHandler.sendEmptyMessage(1);
                PreferenceStore.getInstance().putBoolean("shouldRequestHomeGpsPermission", false);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Both the bus unregistration and the client cleanup are guarded, so running after
     * onDestroyView has already done them is harmless.
     */
    @Override
    public void onDestroy() {
        try {
            if (MyApplication.getBus().isRegistered(this)) {
                MyApplication.getBus().unregister(this);
            }
            if (locationClient != null) {
                locationClient.stop();
                locationClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Releases the adapter and drops bus and location resources together with the view. A later
     * onFirstUserVisible would have to build them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseAdapter(adapter);
        if (MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().unregister(this);
        }
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Built in a field initializer with no Looper argument, so it uses the looper of the thread
     * that constructs the fragment. Location callbacks reach UI work only through it. Returning
     * false lets Handler's own handleMessage also run, which does nothing by default.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Case 2 is a location fix. The stored "loactionResult" flag becomes true, and
                    // the located city is used to fetch weather.
                    PreferenceStore.getInstance().putBoolean("loactionResult", true);
                    String currentCity = msg.getData().getString("LOCATION_CITY");
                    if(locationClient!=null){
                        locationClient.stop();
                    }
                    // After a fix, the stopped client is replaced with a fresh one, so the next
                    // location call starts from a new client.
                    locationClient = new LocationClient(context);
                    HomeMainFragment.this.currentCity = currentCity;
                    fetchWeather(currentCity);
                    break;
                case 1:
                    if(locationClient!=null){
                        locationClient.stop();
                    }
                    // Case 1 is a location failure. Weather type -1 with a manual-city text goes
                    // to the adapter, and a SearchCallback with an empty city name is posted.
                    PreferenceStore.getInstance().putBoolean("loactionResult", false);
                    HomeWeatherEntity weatherEntity = new HomeWeatherEntity();
                    weatherEntity.setWeather_type(-1);
                    weatherEntity.setWeather("定位失败，请手动设置城市");
                    adapter.updateWeather(weatherEntity);
                    SearchCallback searchCallback = new SearchCallback();
                    searchCallback.setWeatherIcon(cityName);
                    searchCallback.setCityName("");
                    searchCallback.setShowWeather(weatherShown);
                    MyApplication.getBus().post(searchCallback);
                    break;
                case 3:
                    // Case 3 only stops the refresh spinner. It is the delayed fallback scheduled
                    // by the "refresh_action" event.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Appends the data to the adapter, so callers clear the adapter first when they want a
     * replacement. The parallax listener is re-attached each time because the screen module's
     * position can move between loads.
     */
    public final void showModuleData(ModuleDataEntity.DataEntity data) {
        adapter.addData(data);
        if(parallaxListener!=null){
            home_recyclerview.removeOnScrollListener(parallaxListener);
        }
        int pos = adapter.findScreenAdapterPosition();
        // Position 0 is skipped, so a screen module that is the first sub-adapter gets no
        // parallax. The sub-adapter must be an InfoFlowScreenAdapter for the listener to be added.
        if(pos!=0 &&  adapter.getAdapters().get(pos) instanceof InfoFlowScreenAdapter){
           parallaxListener = new ParallaxListener(layoutManager,R.id.simpleDraweeView ,pos);
            home_recyclerview.addOnScrollListener(parallaxListener);
        }
    }


    /**
     * Called only on first-page success, with the top list. The SearchCallback is posted only when
     * a city was selected. Otherwise weatherShown is just recorded and the later fetchWeather
     * success posts its own callback.
     */
    public final void updateWeatherInfo(List<ModuleItemEntity> tops) {
        SearchCallback searchCallback = new SearchCallback();
        // Called with getTop() on page 1. A null top list counts as empty.
        if (tops != null && tops.size() > 0) {
            weatherShown = true;
            // The first top item is taken as the weather block. parseJson returns null for
            // non-JSONObject data, and then the icon is not read.
            InfoFlowWeatherEntity weatherEntity = parseJson(tops.get(0).getData(), InfoFlowWeatherEntity.class);
            if (!StringUtils.isEmpty(selectedCity)) {
                searchCallback.setCityName(selectedCity);
            } else {
                if (weatherEntity != null) cityName = weatherEntity.getIcon();
                searchCallback.setCityName(currentCity);
            }
            if (weatherEntity != null) searchCallback.setWeatherIcon(weatherEntity.getIcon());
        } else {
            weatherShown = false;
        }
        searchCallback.setShowWeather(weatherShown);
        if (!StringUtils.isEmpty(selectedCity)) {
            MyApplication.getBus().post(searchCallback);
        }
    }

    /**
     * Fetches weather for the located city. onFail, onOtherRet and any exception in onSuc all show
     * weather type -3 with a retry text. On success, the adapter gets weather type 1 and the city
     * name and icon are posted on the bus.
     */
    public final void fetchWeather(final String city) {
        ApiClient.create(HomeApi.class).getWeather(city)
                .enqueue(new QfCallback<BaseEntity<WeatherEntity>>() {
                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onFail(Call<BaseEntity<WeatherEntity>> call, Throwable t, int errorType) {
                        HomeWeatherEntity weatherEntity = new HomeWeatherEntity();
                        weatherEntity.setWeather_type(-3);
                        weatherEntity.setWeather("获取天气信息失败，稍后会自动重试");
                        adapter.updateWeather(weatherEntity);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<WeatherEntity> entity, int errorType) {
                        try {
                            HomeWeatherEntity weatherEntity = new HomeWeatherEntity();
                            weatherEntity.setWeather_type(-3);
                            weatherEntity.setWeather("获取天气信息失败，稍后会自动重试");
                            adapter.updateWeather(weatherEntity);
                        } catch (Exception e) {
                            HomeWeatherEntity weatherEntity = new HomeWeatherEntity();
                            weatherEntity.setWeather_type(-3);
                            weatherEntity.setWeather("获取天气信息失败，稍后会自动重试");
                            adapter.updateWeather(weatherEntity);
                        }

                    }

                    @Override
                    public void onSuc(BaseEntity<WeatherEntity> entity) {
                        try {
                            // A null data or weather object throws inside the try, so it falls
                            // through to the -3 placeholder instead of crashing.
                            HomeWeatherEntity weatherEntity = entity.getData().getWeather();
                            weatherEntity.setWeather_type(1);
                            adapter.updateWeather(weatherEntity);
                            SearchCallback searchCallback = new SearchCallback();
                            searchCallback.setWeatherIcon(weatherEntity.getWeather_pic());
                            searchCallback.setCityName(weatherEntity.getCity_name());
                            searchCallback.setShowWeather(weatherShown);
                            MyApplication.getBus().post(searchCallback);
                        } catch (Exception e) {
                            HomeWeatherEntity weatherEntity = new HomeWeatherEntity();
                            weatherEntity.setWeather_type(-3);
                            weatherEntity.setWeather("获取天气信息失败，稍后会自动重试");
                            adapter.updateWeather(weatherEntity);
                        }
                    }
                });
    }


    /**
     * Round-trips the object through a JSON string into the target class. Only a
     * ClassCastException, meaning the input is not a JSONObject, becomes null. Any other exception
     * reaches the caller.
     */
    public final <T> T parseJson(Object object, Class<T> cls) {
        try {
            JSONObject jsonObject = (JSONObject) object;
            String json = jsonObject.toJSONString();
            return JSON.parseObject(json, cls);
        } catch (ClassCastException e) {
            return null;
        }
    }


    /**
     * A float placeholder event reloads from page 1. The first-page success then recomputes the
     * float entrance.
     */
    public void onEvent(FloatPlaceholder floatPlaceholder ) {
        resetPaging();
        loadHomeData();
    }

    /**
     * Both buttons store "is_location_dialog_opened" as true, which later suppresses the prompt
     * while location services are off. OK also opens the system settings screen.
     */
    public final ConfirmDialog getDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PreferenceStore.getInstance().putBoolean("is_location_dialog_opened",true);
                dialog.dismiss();
            }
        });
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PreferenceStore.getInstance().putBoolean("is_location_dialog_opened",true);
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return dialog;
    }

    /**
     * When the first visible item is past 20, the list jumps to 20 and then to 0. For example,
     * from position 150 it goes 150, 20, 0. The reload is posted for one second later, and only
     * when no refresh is already running.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if(home_recyclerview!=null){
            if(layoutManager.findFirstVisibleItemPosition()>20){
                home_recyclerview.scrollToPosition(20);
            }
            home_recyclerview.scrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPaging();
                        loadHomeData();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Returning null exposes no separate scroll view; scrolling is driven by the methods in this
     * class.
     */
    @Override
    public View getScrollView() {
        return null;
    }

    /**
     * Same flow as scrollToTopAndRefresh, but the last step animates. The jump to 20 keeps the
     * animated distance short.
     */
    @Override
    public void smoothScrollToTopAndRefresh() {
        if(home_recyclerview!=null){
            if(layoutManager.findFirstVisibleItemPosition()>20){
                home_recyclerview.scrollToPosition(20);
            }
            home_recyclerview.smoothScrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
               new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPaging();
                        loadHomeData();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Null until a first-page success computes an entrance, and null whenever that response had no
     * ext block.
     */
    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    @Override
    public void applyModule(com.qianfanyun.skinlibrary.bean.config.Module module) {

    }

    @Override
    public int getLayoutResId() {
        return swipeRefreshLayout.getMeasuredHeight();
    }

    /**
     * Keeps the image in a screen module moving at a different rate from the list. Fresco's
     * setActualImageFocusPoint takes fractions of the image size and chooses which part stays
     * visible under focus-crop scaling.
     */
    public class ParallaxListener extends RecyclerView.OnScrollListener {
        public int viewId;
        public int position;
        public LinearLayoutManager layoutManager;

        public ParallaxListener(LinearLayoutManager layoutManager, int id, int position) {
            this.layoutManager = layoutManager;
            this.viewId = id;
            this.position = position;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // findViewByPosition returns null while the item is off screen, and then nothing
            // changes.
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                float top_p = view.getTop();
                SimpleDraweeView lin = view.findViewById(viewId);
                //取出图片视图并获取图片所在top
                if (lin != null) {
                    float top_c = lin.getTop();
                    top_p += top_c;
                    int hight_c = lin.getHeight();    //获取图片高度
                    int hight_p = recyclerView.getHeight(); //获取父recylerView的高度
                    // With a list height of 1000 and an image height of 400, an image top of 300
                    // gives v = 300 / 600 = 0.5 and a focus point of (0.5, 0.5). A top of 700 is
                    // above 600 and gives (1, 1.7). A top of -100 gives (0, -0.1).
                    PointF pointF;
                    if (top_p > hight_p - hight_c) {       //图片top进入父视图太高，此时不滑动
                        pointF = new PointF(1.0f, top_p / hight_p + 1);
                    } else if (top_p < 0) {     //只使视图的底部以视差滑动的速率移动,此时top为负值
                        pointF = new PointF(0.0f, top_p / hight_p);
                    } else {//正常滑动视差
                        float v = (float) (top_p / (hight_p - hight_c + 0.0));
                        pointF = new PointF(v, v);
                    }
                    lin.getHierarchy().setActualImageFocusPoint(pointF);
                }
            }
        }
    }
}
