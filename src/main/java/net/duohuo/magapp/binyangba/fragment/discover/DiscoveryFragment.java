/*
 * Shows a discover page as a feed of modules fetched from DiscoverApi.getDiscover and drawn by an
 * InfoFlowDelegateAdapter inside a pull-to-refresh RecyclerView. initViews registers with the app
 * bus, shows the loading view, wires the list, tab bar and retry handlers in setupRecyclerView,
 * and then fetches. Each reload path ends in loadData: the pull gesture, a tab-bar double tap, the
 * retry or empty taps, the scroll-to-top calls and two bus events. Its callback replaces the
 * adapter's modules on ret 0 or shows a failure state, and clears the spinner in onAfter.
 * setupRecyclerView must run before loadData or the bus handlers, because they use the
 * infoFlowAdapter and refreshListener it creates.
 */
package net.duohuo.magapp.binyangba.fragment.discover;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.network.ApiClient;

import app.api2.DiscoverApi;
import app.event.EndMarkerItem;
import app.event.ScrollOffsetHolder;
import app.gift.callback.OnCenterDoubleClickListener;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import net.duohuo.magapp.binyangba.activity.photo.CaptureActivity;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;

import retrofit2.Call;

public class DiscoveryFragment extends BaseHomeFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.swiperefreshlayout)
    public QFSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;

    /**
     * Created in setupRecyclerView and shared by the RecyclerView and the adapter, which receives
     * the same instance.
     */
    public VirtualLayoutManager layoutManager;
    //下拉刷新监听器
    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Null until setupRecyclerView runs; loadData clears it and refills it on each successful
     * response.
     */
    public InfoFlowDelegateAdapter infoFlowAdapter;

    @Override
    public void initViews() {

        // BaseFragment has already bound this fragment's @BindView fields to its view; this line
        // binds the activity's own fields.
        ButterKnife.bind(getActivity());
        // The bus delivers the user-info, ScrollOffsetHolder and EndMarkerItem events to the
        // handlers below until onDestroy unregisters it, not onDestroyView.
        MyApplication.getBus().register(this);
        try {
            // The base class may already supply a loading view; one is built here only when it is
            // missing, because setupRecyclerView and loadData call it without a null check.
            if (this.loadingView == null) {
                this.loadingView = new LoadingView(getActivity());
            }
            loadingView.showLoadingWithTitle(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This must come before loadData, because the request callback writes into
        // infoFlowAdapter, which this call creates.
        setupRecyclerView();

        refreshTabBar();

        loadData();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onEvent(UpdateUserInfoEvent commEvent) {
        refreshTabBar();
    }

    /**
     * Reloads the whole feed behind the loading overlay; the null check ignores events that arrive
     * before setupRecyclerView has built the listener.
     */
    public void onEventMainThread(ScrollOffsetHolder offsetHolder) {
        if (refreshListener != null) {
            loadingView.showLoadingWithTitle(true);
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 125, the camera permission, is handled here; other codes only reach
        // the superclass.
        if (requestCode == 125) {
            // 摄像头权限请求结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is refreshed on every resume so changes made on other screens show up.
        refreshTabBar();

    }

    @Override
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // While a refresh is running, the list only scrolls, so a second request does not
            // start on top of the first.
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                // The Handler binds to the calling thread's looper, and loadData starts 1000 ms
                // after the spinner appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        // Same as scrollToTopAndRefresh, but the scroll is animated and a null swipeRefreshLayout
        // is also checked.
        if (recyclerView != null && swipeRefreshLayout != null) {
            recyclerView.smoothScrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 1000);
            }
        }
    }

    /**
     * 加载数据
     */
    public final void loadData() {
        // Each call builds a new request and runs it asynchronously; every result is handled in
        // the callback below.
        Call<BaseEntity<ModuleDataEntity.DataEntity>> call = ApiClient.create(DiscoverApi.class)
                .getDiscover();
        call.enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                try {
                    // A ret of 0 means success; any other ret is shown on the failure view with
                    // that code.
                    if (data.getRet() == 0) {
                        //请求成功隐藏loading页面
                        if (loadingView.isLoadingShown()) {
                            loadingView.hideAll();
                        }
                        // Resetting before adding makes a refresh replace the feed instead of
                        // appending to it.
                        infoFlowAdapter.resetModules();
                        infoFlowAdapter.addData(data.getData());
                    } else {
                        loadingView.showFailedWithTopOffset(true,data.getRet());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                // Network or transport failures pass their code to the same failure view used for
                // a bad ret.
                loadingView.showFailedWithTopOffset(true,code);
            }

            @Override
            public void onAfter() {
                try {
                    // This stops the pull-to-refresh spinner after the request ends; the null
                    // check covers a view that has already been unbound.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                // The failure view shows the code read from the entity's own ret.
                loadingView.showFailedWithTopOffset(true,data.getRet());
            }
        });
    }

    public final void setupRecyclerView() {
        layoutManager = new VirtualLayoutManager(context);
        // Item views go back to the recycled pool when the RecyclerView detaches from the window.
        layoutManager.setRecycleChildrenOnDetach(true);

        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        };

        // The adapter gets the RecyclerView's recycled view pool and the same layout manager set a
        // few lines below.
        infoFlowAdapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(infoFlowAdapter);
        // The divider is given the adapter's sub-adapter list so it can space the modules.
        recyclerView.addItemDecoration(new ModuleDivider(context, infoFlowAdapter.getAdapters()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        ///////设置swipeRefreshLayout/////
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // The pull gesture uses the same listener that the bus events call directly, so both run
        // loadData.
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.findLastVisibleItemPosition();

            }
        });


        // A double tap on the tab bar's centre sends the user back to the top and reloads.
        mainTabBar.setOnCenterDoubleClickListener(new OnCenterDoubleClickListener() {
            @Override
            public void onCenterDoubleClick() {
                scrollToTopAndRefresh();
            }
        });

        // The failed and empty states both go back to the loading view and request again.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加载失败，点击
                loadingView.showLoadingWithTitle(true);
                loadData();
            }
        });

        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据为空，点击
                loadingView.showLoadingWithTitle(true);
                loadData();
            }
        });
    }

    public final void refreshTabBar() {
        // Bus events and onResume can call this at any time, so the tab bar may not be bound yet.
        if (mainTabBar != null) {
            mainTabBar.updateAvatar();
        }
    }

    /**
     * Returns a new fragment with the given arguments attached; args may be null.
     */
    public static DiscoveryFragment newInstance(Bundle args) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void applySkin(Module module) {
        // The skin module only applies once the tab bar is bound; before that the call does
        // nothing.
        if (mainTabBar != null) {
            mainTabBar.bindModule(module);
        }
    }

    /**
     * Refreshes the avatar, then does a full reload like the ScrollOffsetHolder handler does.
     */
    public void onEventMainThread(EndMarkerItem commEvent) {
        refreshTabBar();
        if (refreshListener != null) {
            loadingView.showLoadingWithTitle(true);
            refreshListener.onRefresh();
        }
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onUserVisible() {
    }
}
