/*
 * Shows the current user's center screen and keeps it filled with data from the network, falling
 * back to a per-user cache. init registers on the app bus, builds the VirtualLayoutManager and
 * MyDelegateAdapter, then calls refreshData, so anything that calls loadData must run after init.
 * loadData calls api.fetchUserCenter; on success the data goes to adapter.updateHeadData and is
 * saved under getUserCacheKey, and on a failed request or a non-success ret loadFromCache replays
 * the cached entity or shows a failure view with retry. Bus events start reloads, either directly
 * or through RefreshHandler's RELOAD_DATA message, and refresh the tab bar avatar; applyModule
 * configures the top bar.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Right;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.StringUtils;
import app.util.DataCache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api.UserInfoRequest;
import app.event.EndMarkerItem;
import app.event.LoadingItem;
import app.event.ModuleItemHolder;
import app.event.ScrollOffsetHolder;
import app.model.pai.PaiPlaceholder;
import app.profile.EmptyTag;
import app.api2.UserCenterApi;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.MyDelegateAdapter;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;

public class MyFragment extends BaseHomeFragment {
    public MyDelegateAdapter adapter;

    public VirtualLayoutManager layoutManager;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public UserInfoRequest<ModuleDataEntity> userInfoRequest;
    /**
     * Created in init; bus events send it RELOAD_DATA so that a reload can be delayed or replaced
     * by a newer one.
     */
    public RefreshHandler handler;
    public DataCache cache;
    public UserCenterApi api;

    public MyFragment() {
        // Built in the constructor so the API object exists before init runs loadData.
        api = ApiClient.create(UserCenterApi.class);
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    public static MyFragment newInstance(Bundle bundle) {
        MyFragment fragment = new MyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public MainTabBar tabBar;

    @Override
    public void onFirstShow() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void init() {
        // The guard keeps a second init from registering twice; onDestroy unregisters.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // With no item animator, adapter updates redraw at once without the default change
        // animations.
        recyclerView.setItemAnimator(null);
        tabBar = rootView.findViewById(R.id.mainTabBar);
        cache = DataCache.getInstance(context);
        handler = new RefreshHandler(this);
        setupViews();
        // Must come after setupViews, because the load callbacks write into the adapter.
        refreshData();
    }


    @Override
    public void pause() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Before init the views are null, so the call does nothing.
        if (recyclerView != null) {
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            // Starts a reload only when none is running. The reload runs 300 ms later with
            // showloading false: the swipe spinner shows progress instead of the full loading
            // view, and loadData's onAfter turns the spinner off.
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
                refreshLayout.postDelayed(() -> {
                    loadData(false);
                }, 300);
            }
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        try {
            if (recyclerView != null) {
                // Unlike scrollToTopAndRefresh, this jumps through the RecyclerView rather than
                // the layout manager's offset call. Any exception is only logged.
                recyclerView.scrollToPosition(0);
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    refreshLayout.postDelayed(() -> {
                        loadData(false);
                    }, 300);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Badges are re-read on every resume; adapter is null until init has run.
            adapter.updateMessageBadges(layoutManager);
        }
    }

    public final String getUserCacheKey() {
        // Each account gets its own cache entry, e.g. user id 42 gives "userCenter42", so
        // switching users never shows another user's cached page.
        return "userCenter" + UserSession.getInstance().getUserId();
    }

    public void refreshData() {
        // The first load and event-driven loads show the full loading view; the swipe and
        // scroll-to-top paths pass false instead.
        loadData(true);
    }

    public final void setupViews() {
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        layoutManager = new VirtualLayoutManager(context);
        adapter = new MyDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        // The divider reads the adapter's sub-adapters, so the adapter has to be created first.
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(() -> loadData(false));
    }


    /**
     * Reads the entry for the current user on an io thread and handles the result on the main
     * thread. A cached DataEntity hides the loading view and rebinds the header. A missing entry,
     * or one of another type, goes to onError, which shows the failure view for the code passed
     * in.
     */
    public final void loadFromCache(int code) {
        Observable.create(new ObservableOnSubscribe<ModuleDataEntity.DataEntity>() {
            @Override
            public void subscribe(ObservableEmitter<ModuleDataEntity.DataEntity> emitter) throws Exception {
                String key = getUserCacheKey();
                Object cacheData = cache.get(key);
                if (cacheData != null) {
                    if (cacheData instanceof ModuleDataEntity.DataEntity) {
                        emitter.onNext((ModuleDataEntity.DataEntity) cacheData);
                    } else {
                        // A value of the wrong type is handled the same way as a cache miss.
                        emitter.onError(new Throwable());
                    }
                } else {
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<ModuleDataEntity.DataEntity>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(ModuleDataEntity.DataEntity dataEntity) {
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                adapter.updateHeadData(dataEntity);
            }

            @Override
            public void onError(Throwable e) {
                // code is the ret of the failed request, so the failure view reports the network
                // or server result rather than the cache miss; tapping it retries with the full
                // loading view.
                loadingView.showFailedByCode(code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData();
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadData(final boolean showloading) {
        if (userInfoRequest == null) {
            userInfoRequest = new UserInfoRequest<>();
        }
        // showloading is true only on the refreshData path.
        if (showloading) {
            if (loadingView != null) {
                loadingView.showLoadingWithTitle(true);
            }
        }
        // Success shows and caches the new data. Both failure callbacks fall back to loadFromCache
        // with their ret. onAfter clears the swipe spinner.
        api.fetchUserCenter().enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onFail(retrofit2.Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable exception, int ret) {
                //网络失败或者服务器挂了，读取缓存
                loadFromCache(ret);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> response, int ret) {
                //服务器业务异常
                loadFromCache(ret);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> response) {
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                adapter.updateHeadData(response.getData());
                // Saved after display so that a later failed request can replay this data.
                saveToCache(response.getData());
                // The reward text is updated only when both data and ext are present; otherwise
                // the previous value stays.
                if (response.getData() != null && response.getData().getExt() != null) {
                    MyApplication.setRewardTxt(response.getData().getExt().getReward_txt());
                }
            }

            @Override
            public void onAfter() {
                try {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void applyModule(Module module) {
        if (tabBar != null) {
            // With no module supplied, builds a default bar: white bar colors, a back button that
            // finishes the activity, the given left and center options with the title "我", and one
            // right entrance whose link is the app's pinyin name plus "://setting".
            if (module == null) {
                module = new Module();
                module.setBar_color(new String[]{"#ffffff", "#ffffff", "#ffffff"});
                tabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
                module.setLeft(new Left().setLeft_option(100));
                module.setCenter(new Center().setCenter_option(2).setTitle("我").setTitle_color("#333333"));
                List<Entrance> entranceList = new ArrayList<>();
                Entrance entrance = new Entrance();
                entrance.setIcon("icon_my_set").setDirect(AppUtils.getStringResource(R.string.app_name_pinyin) + "://setting");
                entranceList.add(entrance);
                module.setRight(new Right().setFlat_entrances(entranceList));
                // Pull-to-refresh is turned off only in the default-module case; a supplied module
                // leaves it as it is.
                refreshLayout.setEnabled(false);
            }
            tabBar.bindModule(module);
        }
    }

    /**
     * The adapter change is posted to the UI thread whatever thread delivered the event. The event
     * is dropped when the holder or its item is null, or when the fragment has no activity.
     */
    public void onEvent(final ModuleItemHolder holder) {
        if (holder == null || holder.getItem() == null) {
            return;
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.bindUserItem(holder.getItem());

                }
            });
        }
    }

    public void onEvent(EmptyTag emptyTag) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            });
        }
    }

    /**
     * Sets the header text to the user's signature, or to the fallback string when it is empty.
     */
    public void onEvent(LoadingItem loadingItem) {
        String sign = UserSession.getInstance().loadUser().getSign();
        if (StringUtils.isEmpty(sign)) {
            sign = getString(R.string.user_sign_empty);
        }
        adapter.setHeaderText(sign);
    }

    public void onEvent(EndMarkerItem endMarkerItem) {
        // Schedules a reload 100 ms later instead of reloading at once.
        handler.sendEmptyMessageDelayed(RefreshHandler.RELOAD_DATA, 100);
        if (tabBar != null) {
            tabBar.updateAvatar();
        }
    }

    public void onEvent(PaiPlaceholder paiPlaceholder) {
        refreshData();
    }

    public void onEvent(ScrollOffsetHolder scrollOffsetHolder) {
        // Drops any pending delayed reload before sending an immediate one. For example, an
        // EndMarkerItem followed within 100 ms by this event gives one reload, not two.
        if (handler.hasMessages(RefreshHandler.RELOAD_DATA)) {
            handler.removeMessages(RefreshHandler.RELOAD_DATA);
        }
        handler.sendEmptyMessage(RefreshHandler.RELOAD_DATA);
        if (tabBar != null) {
            tabBar.updateAvatar();
        }
    }

    /**
     * Updates the avatar first, then reloads with the full loading view.
     */
    public void onEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        if (tabBar != null) {
            tabBar.updateAvatar();
        }
        refreshData();
    }

    @SuppressLint("HandlerLeak")
    public class RefreshHandler extends Handler {
        static final int RELOAD_DATA = 1;
        public WeakReference<MyFragment> fragment;

        public RefreshHandler(MyFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case RELOAD_DATA:
                    refreshData();
                    break;
            }
        }
    }

    @SuppressLint("CheckResult")
    public final void saveToCache(final ModuleDataEntity.DataEntity entity) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(getUserCacheKey());
            }
        }).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String key) throws Exception {
                cache.put(key, entity);
            }
        });
    }
}
