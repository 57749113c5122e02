/*
 * Shows one channel page. It reads a channel id from the fragment arguments or, when the activity
 * was opened with a VIEW intent, from the uri's cid query parameter. It then fetches the channel
 * through ChannelApi and fills a recycler with head, top and feed modules and a tabbed ViewPager
 * of columns. init registers with the app event bus and calls setupViews, bindListeners and
 * loadChannelData in that order, and onDestroy unregisters. Pull-to-refresh, the tab bar's center
 * double-click and both scroll-to-top methods reload through loadChannelData, setting pagerReady
 * first so an existing pager is reused rather than rebuilt.
 */
package net.duohuo.magapp.binyangba.fragment.channel;

import android.widget.FrameLayout;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.qfui.titlebar.TitleBar;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.api2.ChannelApi;
import app.event.EndMarkerItem;
import app.event.ScrollOffsetHolder;
import app.floatentry.FloatEntranceHolder;
import app.floatentry.FloatPlaceholder;
import app.floatbutton.FloatButtonHelper;
import app.gift.callback.OnCenterDoubleClickListener;
import app.ui.dialog.ShareDialog;

import app.network.ApiClient;
import app.util.Logger;

import retrofit2.Call;

import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseColumnFragment;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.ChannelModuleEntity;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.NoHScrollFixedViewPager;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;

public class ChannelFragment extends BaseHomeFragment {
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;
    @BindView(R.id.titlebar)
    public TitleBar titlebar;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.rv_content)
    public CustomRecyclerView rvContent;
    @BindView(R.id.tabLayout)
    public PagerSlidingTabStrip tabLayout;
    @BindView(R.id.vp_channel)
    public NoHScrollFixedViewPager viewpager;
    @BindView(R.id.divider_title)
    public View dividerTitle;
    @BindView(R.id.appBar)
    public AppBarLayout appBar;
    @BindView(R.id.srf_refresh)
    public QFSwipeRefreshLayout srfRefresh;
    /**
     * Comes from the "cid" argument, or from the uri's cid parameter, which takes precedence. A
     * null or "0" value stops init before any view setup or request, and the value is parsed as an
     * int when the pager adapter is built.
     */
    public String channelId;
    public ChannelPagerAdapter pagerAdapter;
    public ForumPlateHeadDelegateAdapter headAdapter;
    public VirtualLayoutManager layoutManager;
    /**
     * Filled from the ext title on each successful load, and used as the share text when the share
     * data has no content.
     */
    public String title = "";
    public ChannelModuleEntity.ExtBean.ShareBean shareBean;
    /**
     * Decides whether loadChannelData builds a new pager adapter. It is false on the first load,
     * so the pager is created then. Each reload sets it from pagerAdapter != null, so an existing
     * adapter is only updated with the new tabs.
     */
    public boolean pagerReady;
    /**
     * Set only when the response has tabs. It is false when head, top and feed are all present and
     * empty, and true otherwise. It is read through isContentShown.
     */
    public boolean contentShown = false;
    /**
     * Built on the first share and reused for later shares.
     */
    public ShareDialog shareHelper;
    /**
     * When true, floating entrances are removed instead of shown, both on bus events and on page
     * changes.
     */
    public boolean fromModule = false;

    /**
     * Packs the id and flag under the argument keys that init reads back.
     */
    public static ChannelFragment newInstance(String cid, boolean isFromModule) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putBoolean("isFromModule", isFromModule);
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_channel;
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onLazyLoad() {

    }


    @Override
    public void onDestroy() {
        // Lets the pager adapter refresh its columns before the fragment leaves the bus;
        // unregistering here pairs with the guarded register in init.
        if (pagerAdapter != null) {
            pagerAdapter.refreshColumns();
        }
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * The fragment's root view is cast to FrameLayout, so the layout root must be one. The
     * entrance is shown only when it exists and the page was not opened from a module; otherwise
     * any floating buttons are removed.
     */
    public void onEvent(FloatEntranceHolder floatEntranceHolder) {
        if (floatEntranceHolder != null && floatEntranceHolder.getEntrance() != null && !fromModule) {
            FloatButtonHelper.showEntrance(floatEntranceHolder.getEntrance(), (FrameLayout) getView());
        } else {
            FloatButtonHelper.removeFloatButtons((FrameLayout) getView());
        }
    }

    /**
     * Scroll offset events only refresh the tab bar avatar.
     */
    public void onEventMainThread(ScrollOffsetHolder scrollOffsetHolder) {
        updateTabBar();
    }

    @Override
    public void init() {
        // The isRegistered check keeps a repeated init from registering the fragment twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        try {
            if (getArguments() != null) {
                channelId = getArguments().getString("cid");
                fromModule = getArguments().getBoolean("isFromModule");
            }
            // opened from a link: the channel id comes from the uri
            if (Intent.ACTION_VIEW.equals(getActivity().getIntent().getAction())) {
                Uri uri = getActivity().getIntent().getData();
                if (uri != null) {
                    channelId = uri.getQueryParameter("cid");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, with cid "0" only a centered empty view appears: no layout manager is set,
        // no listeners are bound and no request is sent.
        if (channelId == null || channelId.equals("0")) {
            loadingView.showEmptyCentered(true);
            return;
        }
        loadingView.showLoading(true);
        // setupViews must run first because it creates the layoutManager that loadChannelData
        // passes to every new head adapter.
        setupViews();
        bindListeners();
        loadChannelData();
    }

    /**
     * Sends the request asynchronously and fills the page in onSuc when ret is 0. Any exception
     * while filling is caught and printed, so a bad response leaves the page partly updated rather
     * than crashing.
     */
    public final void loadChannelData() {
        ApiClient.create(ChannelApi.class).getChannel(channelId).enqueue(new QfCallback<BaseEntity<ChannelModuleEntity>>() {
            @Override
            public void onSuc(BaseEntity<ChannelModuleEntity> response) {
                try {
                    loadingView.dismissLoadingView();
                    if (response != null) {
                        if (response.getRet() == 0) {
                            // A fresh adapter is made for each successful response. It shares the
                            // recycler's view pool and the single layoutManager.
                            headAdapter = new ForumPlateHeadDelegateAdapter(context, rvContent.getRecycledViewPool(), layoutManager);
                            // Drops decorations from an earlier load so dividers do not stack,
                            // then adds one divider tied to the new adapter's sub-adapters.
                            for (int i = 0; i < rvContent.getItemDecorationCount(); i++) {
                                rvContent.removeItemDecorationAt(i);
                            }
                            rvContent.addItemDecoration(new ModuleDivider(context, headAdapter.getAdapters()));
                            // Items are ordered head first, then top, then feed: head replaces the
                            // list and the other two are appended.
                            headAdapter.replaceItems(response.getData().getHead());
                            headAdapter.addItems(response.getData().getTop());
                            headAdapter.addItems(response.getData().getFeed());
                            rvContent.setAdapter(headAdapter);
                            ChannelModuleEntity.ExtBean extBean = response.getData().getExt();
                            if (extBean != null) {
                                title = extBean.getTitle() + "";
                                shareBean = extBean.getShare();
                                List<ChannelModuleEntity.ExtBean.TabsBean> tabsBeans = extBean.getTabs();
                                if (!TextUtils.isEmpty(title)) {
                                    titlebar.setCenterTitle(title);
                                }
                                // 标题右上角的分享按钮
                                if (shareBean != null) {
                                    titlebar.getIvRightImage().setVisibility(View.VISIBLE);
                                } else {
                                    titlebar.getIvRightImage().setVisibility(View.INVISIBLE);
                                }
                                if (tabsBeans != null) {
                                    // The pager is created and attached to the tab strip only when
                                    // pagerReady is false. Otherwise the existing adapter receives
                                    // the new tabs below.
                                    if (!pagerReady) {
                                        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), tabsBeans, Integer.parseInt(channelId));
                                        viewpager.setAdapter(pagerAdapter);
                                        tabLayout.setViewPager(viewpager);
                                    }
                                    // The tab count sets visibility: one tab hides the strip but
                                    // shows the pager, several show both, and zero hides both.
                                    if (tabsBeans.size() > 0) {
                                        pagerAdapter.updateTabs(tabsBeans);
                                        tabLayout.notifyDataSetChanged();
                                        if (tabsBeans.size() == 1) {
                                            tabLayout.setVisibility(View.GONE);
                                            viewpager.setVisibility(View.VISIBLE);
                                        } else {
                                            tabLayout.setVisibility(View.VISIBLE);
                                            viewpager.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tabLayout.setVisibility(View.GONE);
                                        viewpager.setVisibility(View.GONE);
                                    }

                                    // For example, if head, top and feed are all empty and there
                                    // are no tabs, the empty image and message are shown. If there
                                    // are two tabs, contentShown is false but the tabs still show
                                    // and no empty view appears.
                                    if (response.getData().getTop() != null && response.getData().getTop().size() == 0 &&
                                            response.getData().getHead() != null && response.getData().getHead().size() == 0 &&
                                            response.getData().getFeed() != null && response.getData().getFeed().size() == 0) {
                                        contentShown = false;
                                        if (tabsBeans.size() == 0) {
                                            loadingView.showEmpty(R.mipmap.channel_colum_empty, "一定是我打开的方式不对，内容不存在或已被删除", true);
                                        }
                                    } else {
                                        contentShown = true;
                                    }
                                } else {
                                    tabLayout.setVisibility(View.GONE);
                                    viewpager.setVisibility(View.GONE);
                                    Logger.log("ChannelFragment", "tabsBeans为空");
                                }
                            } else {
                                tabLayout.setVisibility(View.GONE);
                                viewpager.setVisibility(View.GONE);
                                Logger.log("ChannelFragment", "extBean为空");
                            }
                        } else {
                            // A nonzero ret shows the failed state with that ret value; no retry
                            // listener is set on this path.
                            loadingView.showFailed(response.getRet());
                        }
                    } else {
                        Logger.log("ChannelFragment", "response为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ChannelModuleEntity>> call, Throwable err, int code) {
                try {
                    loadingView.showFailed(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadChannelData();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ChannelModuleEntity> response, int code) {
                try {
                    loadingView.showFailed(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Wires the share icon, pull-to-refresh, page changes and the app bar offset. Called once from
     * init, after setupViews.
     */
    public final void bindListeners() {
        titlebar.setRightImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // The spinner is stopped right after the request is queued, not when it returns, because
        // loadChannelData is asynchronous. A FloatPlaceholder is also posted to the bus.
        srfRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the pager as built when an adapter exists, so the reload keeps it.
                pagerReady = pagerAdapter != null;
                loadChannelData();
                MyApplication.getBus().post(new FloatPlaceholder());
                srfRefresh.setRefreshing(false);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page fragment must be a BaseColumnFragment for this cast. The selected
                // page's own float entrance replaces the current one, unless fromModule is set.
                pagerAdapter.setCurrentPosition(position);
                FloatEntrance floatEntrance = ((BaseColumnFragment) pagerAdapter.getItem(position)).getFloatEntrance();
                if (floatEntrance != null && !fromModule) {
                    FloatButtonHelper.showEntrance(floatEntrance, (FrameLayout) getView());
                } else {
                    FloatButtonHelper.removeFloatButtons((FrameLayout) getView());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A negative offset means the app bar is partly collapsed. Refresh is disabled then, so a
        // pull only refreshes when the bar is fully expanded; for example, an offset of -30
        // disables it and 0 enables it.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i < 0) {
                    srfRefresh.setEnabled(false);
                } else {
                    srfRefresh.setEnabled(true);
                }
            }
        });
    }


    /**
     * Creates the one VirtualLayoutManager that all head adapters use. The offscreen limit of 20
     * keeps up to 20 column pages on each side alive while swiping.
     */
    private void setupViews() {
        updateTabBar();
        srfRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        layoutManager = new VirtualLayoutManager(context);
        rvContent.setLayoutManager(layoutManager);
        tabLayout.setAllCaps(false);
        viewpager.setOffscreenPageLimit(20);
    }


    /**
     * End-marker events also just refresh the avatar.
     */
    public void onEventMainThread(EndMarkerItem endMarkerItem) {
        updateTabBar();
    }

    /**
     * mainTabBar is null before view binding and after unbind, so event handlers that arrive then
     * do nothing.
     */
    public final void updateTabBar() {
        if (mainTabBar != null) {
            mainTabBar.updateAvatar();
        }
    }

    @Override
    public void applyModule(Module module) {
        if (null != module) {
            mainTabBar.setVisibility(View.VISIBLE);
            titlebar.setVisibility(View.GONE);
            mainTabBar.bindModule(module);
            mainTabBar.setOnCenterDoubleClickListener(new OnCenterDoubleClickListener() {
                @Override
                public void onDoubleClick() {
                    scrollToTopAndRefresh();
                }
            });
        }
    }

    /**
     * 分享
     */
    public final void share() {
        // Does nothing until a load has supplied share data. The dialog is built once with type 3,
        // and the share text falls back to the channel title when the content is null.
        if (shareBean != null) {
            if (shareHelper == null) {
                ShareDialog.Builder builder = new ShareDialog.Builder(context, 3);
                shareHelper = builder.build();
            }
            ShareEntity shareEntity = new ShareEntity(
                    channelId + "", shareBean.getTitle(), shareBean.getUrl(),
                    shareBean.getContent() == null ? title : shareBean.getContent(),
                    shareBean.getPic(), 3,
                    0, 0, 1, shareBean.getDirect());

            LocalShareEntity local_share = new LocalShareEntity(shareBean.getUrl(), null);
            shareHelper.showShareContent(shareEntity, local_share, null);
        }
    }

    @Override
    public void scrollToTopAndRefresh() {
        try {
            rvContent.requestFocus();
            if (rvContent != null) {
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    rvContent.scrollToPosition(20);
                } else {
                    rvContent.scrollToPosition(0);
                }
                if (srfRefresh != null) {
                    if (srfRefresh.isRefreshing()) {
                        return;
                    }
                    srfRefresh.setRefreshing(true);
                    // Reloads after 500 ms, once the scroll settles, then stops the spinner as
                    // the pull-to-refresh listener does.
                    srfRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pagerReady = pagerAdapter != null;
                            loadChannelData();
                            MyApplication.getBus().post(new FloatPlaceholder());
                            srfRefresh.setRefreshing(false);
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
            rvContent.requestFocus();
            if (rvContent != null) {
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    rvContent.smoothScrollToPosition(20);
                } else {
                    rvContent.smoothScrollToPosition(0);
                }
                if (srfRefresh != null) {
                    if (srfRefresh.isRefreshing()) {
                        return;
                    }
                    srfRefresh.setRefreshing(true);
                    srfRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pagerReady = pagerAdapter != null;
                            loadChannelData();
                            MyApplication.getBus().post(new FloatPlaceholder());
                            srfRefresh.setRefreshing(false);
                        }
                    }, 500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports whether the last load with tabs had any head, top or feed content.
     */
    public boolean isContentShown() {
        return contentShown;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mainTabBar != null) {
                mainTabBar.updateAvatar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A user info update also refreshes the tab bar avatar.
     */
    public void onEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        updateTabBar();
    }
}
