/*
 * Shows a paged, pull-to-refresh list of classified posts, with a top bar and a floating publish
 * button. onFirstShow builds the bar through setupModule, sets up the adapter and list, then calls
 * loadData; pull-to-refresh, scroll-to-top, retry and reaching the bottom all call loadData again.
 * Paging uses the shared lastStatus and cursor fields: 0 and 0 ask for the first page and make the
 * adapter replace its data, while the values from each reply fetch the next page, which is
 * appended. Bus events fill selectedIds and refresh the tab bar avatar.
 */
package net.duohuo.magapp.binyangba.classify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Right;

import app.util.PreferenceStore;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiCallback;
import app.api.ClassifyApi;
import app.dialog.TwoTitleDialog;
import app.dialog.model.ValueHolder;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseColumnFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.classify.activity.SelectClassifyActivity;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifyHomeAdapter;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;

public class ClassifyHomeFragment extends BaseColumnFragment {

    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.srf_refresh)
    public QFSwipeRefreshLayout srf_refresh;
    @BindView(R.id.v_divide)
    public View v_divide;
    @BindView(R.id.v_status_bar)
    public View v_status_bar;
    @BindView(R.id.iv_f_publish)
    public FloatingActionButton iv_f_publish;
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;
    /**
     * Vertical delta of the most recent onScrolled call, not a running total; only a positive
     * value lets the bottom-of-list check start the next page.
     */
    public int scrollOffset;
    /**
     * Set when a next-page request starts and cleared in onAfter, so a second idle stop at the
     * bottom cannot send an overlapping request.
     */
    public boolean loadingMore = false;
    public VirtualLayoutManager layoutManager;
    /**
     * lastStatus and cursor are sent with every request and replaced from each successful reply;
     * both are reset to 0 before any reload of the first page.
     */
    public int lastStatus;
    public int cursor;
    public ClassifyHomeAdapter adapter;
    public ClassifyApi<ModuleDataEntity> dataLoader;
    public TextView titleView;
    /**
     * Count taken from the last reply's ext; the congratulate dialog gets its titles only when it
     * is not 0.
     */
    public int newRefreshNum;
    public String homeTitle;
    public TwoTitleDialog congratulateDialog;
    /**
     * Stays true unless a configured bar color differs from "#ffffff"; it hides the divider and is
     * passed to the adapter as its search-compact flag.
     */
    public boolean isWhiteBar = true;
    /**
     * Values received from ValueHolder bus events, handed to the adapter on pull-to-refresh;
     * duplicates are kept because each event appends one value.
     */
    public List<Integer> selectedIds = new ArrayList<>();
    /**
     * Read from the "type" argument; 3 hides the whole top bar and changes the loading view call,
     * while other values keep the bar.
     */
    public int pageType = 2;

    @Override
    public void init() {
        // With no arguments pageType keeps 2; with arguments lacking "type", Bundle.getInt yields
        // 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            pageType = arguments.getInt("type");
        }
    }

    @Override
    public View getScrollView() {
        return rv_content;
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return null;
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Skipped before the views are bound. When a refresh is already running nothing new is
        // queued, so repeated taps cannot stack requests; otherwise the spinner shows at once and
        // the first page loads 300 ms later.
        if (rv_content != null) {
            rv_content.scrollToPosition(0);
            if (!srf_refresh.isRefreshing()) {
                srf_refresh.setRefreshing(true);
                srf_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastStatus = 0;
                        cursor = 0;
                        loadData();
                    }
                }, 300);
            }
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        // Same steps as scrollToTopAndRefresh, including the jump to position 0 rather than a
        // smooth scroll.
        if (rv_content != null) {
            rv_content.scrollToPosition(0);
            if (!srf_refresh.isRefreshing()) {
                srf_refresh.setRefreshing(true);
                srf_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastStatus = 0;
                        cursor = 0;
                        loadData();
                    }
                }, 300);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_home;
    }

    /**
     * 返回刷新控件的测量高度
     */
    @Override
    public int getLayoutResId() {
        // Returns the refresh view's measured height, which is 0 until it has been measured.
        return srf_refresh.getMeasuredHeight();
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onFirstShow() {
        // The top bar is built once the views exist: from the tab's module, or the default bar
        // when the page is opened on its own (ClassifyHomeActivity sets no module).
        if (titleView == null) {
            setupModule(module);
        }
        // pageType 3 passes false to showLoading; every other page passes true.
        if (pageType == 3) {
            loadingView.showLoading(false);
        } else {
            loadingView.showLoading(true);
        }
        // The check keeps a second show from registering the fragment twice; onDestroy unregisters
        // it.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        selectedIds.clear();
        //设置刷新颜色
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // setupModule has already run, so isWhiteBar holds its final value when it is passed to
        // the adapter; the divider is built from the adapter's sub-adapters, so the adapter must
        // exist before it.
        layoutManager = new VirtualLayoutManager(context);
        adapter = new ClassifyHomeAdapter(context, rv_content.getRecycledViewPool(), layoutManager);
        adapter.setSearchCompact(isWhiteBar);
        rv_content.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        dataLoader = new ClassifyApi<>();
        //重置分类相关的记录值
        PreferenceStore.getInstance().putFloat("classify_browse", 0.0F);
        PreferenceStore.getInstance().putFloat("classify_publish", 0.0F);
        PreferenceStore.getInstance().putFloat("classify_share", 0.0F);
        //首次加载数据
        loadData();

        // Listeners are attached only after adapter and layoutManager exist, which the refresh and
        // scroll handlers both use.
        bindListeners();
    }

    @OnClick({R.id.iv_f_publish})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_f_publish) {
            // Rapid taps and users who may not post are stopped before the category picker opens.
            if (AppUtils.isRapidClickDefault()) {//防止暴力点击悬浮按钮
                return;
            }
            if (!AppUtils.checkCanPost(context)) {
                return;
            }
            Intent intent = new Intent(context, SelectClassifyActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedIds.clear();
        MyApplication.getBus().unregister(this);
        PreferenceStore.getInstance().putFloat("classify_publish", 0.0F);
        PreferenceStore.getInstance().putFloat("classify_browse", 0.0F);
        PreferenceStore.getInstance().putFloat("classify_share", 0.0F);
    }

    /**
     * 请求列表数据
     */
    public final void loadData() {
        // The reply handling picks replace or append by whether cursor is still 0, so any caller
        // wanting the first page must reset lastStatus and cursor before calling.
        dataLoader.listInfosByStatus(lastStatus, cursor, new ApiCallback<ModuleDataEntity>() {

            @Override
            public void onSuccess(ModuleDataEntity moduleDataEntity) {
                super.onSuccess(moduleDataEntity);
                srf_refresh.setRefreshing(false);
                if (moduleDataEntity != null && moduleDataEntity.getRet() == 0) {
                    loadingView.dismissLoadingView();
                    if (moduleDataEntity.getData() != null) {
                        // The footer state depends only on whether this page's feed has items:
                        // 1104 when it has any, 1105 when it is null or empty.
                        if (null != moduleDataEntity.getData().getFeed() && moduleDataEntity.getData().getFeed().size() > 0) {
                            adapter.setFooterState(1104);
                        } else {
                            adapter.setFooterState(1105);
                        }
                        // Example: the first call goes out with cursor 0 and bindData replaces the
                        // list; if that reply carries cursor 20, the next bottom-of-list load
                        // sends 20 and addData appends.
                        if (cursor == 0) {
                            adapter.bindData(moduleDataEntity.getData());
                        } else {
                            adapter.addData(moduleDataEntity.getData());
                        }
                        // Stored after binding, so the next request continues from this reply.
                        lastStatus = moduleDataEntity.getData().getExt().getLastStatus();
                        cursor = moduleDataEntity.getData().getCursor();
                        newRefreshNum = moduleDataEntity.getData().getExt().getNew_refresh_num();
                        homeTitle = moduleDataEntity.getData().getExt().getHome_title();
                        Module moduleByType = ConfigProvider.getInstance(context).getModuleByType("category_message");
                        String moduleTitle = null;
                        if (moduleByType != null) {
                            Center center = moduleByType.getCenter();
                            if (null != center) {
                                moduleTitle = center.getTitle();
                            }
                        }
                        // Title precedence is the reply's home_title, then the configured
                        // category_message module's center title, then the fixed default; for
                        // example an empty home_title with a module title of "Market" shows
                        // "Market".
                        if (!TextUtils.isEmpty(homeTitle)) {
                            titleView.setText(homeTitle);
                        } else if (!TextUtils.isEmpty(moduleTitle)) {
                            titleView.setText(moduleTitle);
                        } else {
                            titleView.setText("分类信息");
                        }
                        // isAdded guards the getResources calls in showCongratulateDialog, which
                        // would throw once the fragment has left its activity.
                        if (isAdded()) {
                            showCongratulateDialog();
                        }
                    } else {
                        // A successful reply with no data object shows the centred empty state
                        // instead of the list.
                        loadingView.showEmptyCentered(true);
                    }
                } else { //请求失败
                    // A null body or a non-zero ret: on the first page the whole view switches to
                    // the failure state with a retry, while a later page only changes the footer,
                    // overriding the state 3 just set.
                    adapter.setFooterState(3);
                    if (cursor == 0) {
                        // moduleDataEntity can be null on this branch, so getRet() is only read
                        // when a body was parsed.
                        loadingView.showFailed(false, moduleDataEntity != null ? moduleDataEntity.getRet() : -1);
                        // Retry restarts from the first page rather than the page that failed.
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lastStatus = 0;
                                cursor = 0;
                                loadingView.showLoading(true);
                                loadData();
                            }
                        });
                    } else {
                        adapter.setFooterState(1106);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorStatus) {
                super.onError(request, e, errorStatus);
                // Errors reported here use the full failure view whatever page was being loaded,
                // and retry again restarts from the first page.
                loadingView.showFailed(true, errorStatus);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lastStatus = 0;
                        cursor = 0;
                        loadingView.showLoading(true);
                        loadData();
                    }
                });
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // Clearing loadingMore here releases the bottom-of-list check for the next
                    // page; the null check covers srf_refresh having been unbound when the reply
                    // arrives.
                    if (srf_refresh != null && srf_refresh.isRefreshing()) {
                        srf_refresh.setRefreshing(false);
                    }
                    loadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }
        });
    }

    /**
     * 绑定事件
     */
    public final void bindListeners() {
        //下拉刷新
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page; scrollOffset is reset so no next-page
                // load fires until the user scrolls down again, and the collected selectedIds
                // reach the adapter before the new data.
                lastStatus = 0;
                cursor = 0;
                scrollOffset = 0;
                adapter.setClickedIds(selectedIds);
                loadData();
            }
        });
        //滑动到底部时加载下一页
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // All five must hold: the list stopped, the last visible position is the final
                // adapter item, the adapter reports more pages, the last scroll moved down, and no
                // page is in flight. Example: with 25 items, position 24 visible gives 24 + 1 ==
                // 25.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && adapter.hasMore() && scrollOffset > 0 && !loadingMore) {

                    //加载下一页
                    loadingMore = true;
                    adapter.setFooterState(1103);
                    loadData();
                }
                // Any stop in scrolling brings the publish button back, even if a fast scroll had
                // hidden it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (iv_f_publish != null) {
                        iv_f_publish.show();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Deltas within 5 pixels either way leave the button as it is, so small jitters do
                // not toggle it.
                scrollOffset = dy;
                if (dy > 5) {//向下走，列表加大，隐藏FloatingActionButton
                    if (iv_f_publish != null) {
                        iv_f_publish.hide();
                    }
                } else if (dy < -5) {//向上走，列表减小，显现FloatingActionButton
                    if (iv_f_publish != null) {
                        iv_f_publish.show();
                    }
                }
            }
        });
    }

    public final void refreshTabBar() {
        // Called on resume and on UpdateUserInfoEvent; does nothing before the views are bound or
        // after unbinding.
        if (mainTabBar != null) {
            mainTabBar.updateAvatar();
        }
    }

    /**
     * 显示恭贺提示框
     */
    public final void showCongratulateDialog() {
        // The dialog is created once and reused for later replies.
        if (null == congratulateDialog) {
            congratulateDialog = new TwoTitleDialog(context);
        }
        // Titles are set 500 ms later and only while the fragment still has an activity; the count
        // is passed as a string into the congratulate_content format.
        if (newRefreshNum != 0) {//有刷新信息才显示刷新提示
            final String title = getResources().getString(R.string.congratulate_title);
            final String content = getResources().getString(R.string.congratulate_content, newRefreshNum + "");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        congratulateDialog.setTitles(title, content);
                    }
                }
            }, 500L);
        }
        // The confirm listener is set on every call, replacing the previous one with the same
        // dismiss action.
        congratulateDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                congratulateDialog.dismiss();
            }
        });
    }

    /**
     * @param event 用户更新的事件
     */
    public void onEvent(UpdateUserInfoEvent event) {
        refreshTabBar();
    }

    /**
     * Each event appends one id; they reach the adapter on the next pull-to-refresh.
     */
    public void onEvent(ValueHolder valueHolder) {
        selectedIds.add(valueHolder.getValue());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTabBar();
    }

    @Override
    public void setupModule(Module model) {
        // A configured module keeps its own bar colors, hides the status-bar spacer and removes
        // the publish button from its parent; with no module a default white bar is built here.
        if (mainTabBar != null) {
            if (model != null) {
                v_status_bar.setVisibility(View.GONE);
                String[] bar_color = model.getBar_color();
                // One non-white color is enough: {"#ffffff", "#f0f0f0", "#ffffff"} sets isWhiteBar
                // false and stops at index 1.
                for (int i = 0; i < bar_color.length; i++) {
                    if (!"#ffffff".equals(bar_color[i])) {
                        isWhiteBar = false;
                        break;
                    }
                }
                ((ViewGroup) iv_f_publish.getParent()).removeView(iv_f_publish);
            } else {
                model = new Module();
                String[] bar_color = {"#ffffff", "#ffffff", "#ffffff"};
                isWhiteBar = true;
                model.setBar_color(bar_color);
                // pageType 3 shows no bar at all; other pages get a spacer the height of the
                // status bar, a back button that finishes the activity, a black centered title and
                // a publish entrance on the right.
                if (pageType == 3) {
                    mainTabBar.setVisibility(View.GONE);
                    v_divide.setVisibility(View.GONE);
                    v_status_bar.setVisibility(View.GONE);
                } else {
                    v_status_bar.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(getActivity()));
                    v_status_bar.setLayoutParams(rl_param);
                    Left left = new Left();
                    left.setLeft_option(100);
                    model.setLeft(left);
                    //设置返回按钮
                    mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                    Center center = new Center();
                    center.setCenter_option(2);
                    center.setTitle_color("#000000");
                    model.setCenter(center);

                    Right right = new Right();
                    List<Entrance> entrances = new ArrayList<>();
                    Entrance entrance = new Entrance();
                    entrance.setIcon("icon_classify_publish");
                    // The entrance target is an app-scheme link built from the app_name_pinyin
                    // string, carrying need_login=true.
                    entrance.setDirect(AppUtils.getStringResource(R.string.app_name_pinyin) + "://publishclassify?need_login=true");
                    entrance.setTintColor("#000000");
                    entrances.add(entrance);
                    right.setFlat_entrances(entrances);
                    model.setRight(right);
                }
            }
            if (isWhiteBar) {
                v_divide.setVisibility(View.GONE);
            }
            // titleView is taken from the bar and blanked here; loadData fills it when a reply
            // arrives, so setupModule must run before the first reply.
            titleView = mainTabBar.getTvTitle();
            mainTabBar.bindModule(model);
            titleView.setText("");
        }
    }

    public static ClassifyHomeFragment newInstance(Bundle bundle) {
        return newInstanceWithFlag(bundle, false);
    }

    /**
     * newInstance passes false for the reload flag; the bundle becomes the arguments read in init.
     */
    public static ClassifyHomeFragment newInstanceWithFlag(Bundle bundle, boolean isReload) {
        ClassifyHomeFragment fragment = new ClassifyHomeFragment();
        fragment.setReload(isReload);
        fragment.setArguments(bundle);
        return fragment;
    }
}
