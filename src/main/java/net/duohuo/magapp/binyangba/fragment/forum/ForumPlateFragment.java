/*
 * Shows one forum section: it takes the forum id from the fragment arguments or from the hosting
 * activity's intent (including a VIEW link), requests the section index from ForumApi, and fills a
 * header list, an ad frame, a tabbed pager of post pages, a sort-filter popup and a theme-type
 * popup from the reply. Fields such as fid, typeId, tabs, filterList, themeType and typeBeans are
 * written by the load callback and read later by click listeners, the page-change listener and
 * event-bus handlers. init runs first: it registers on the bus, binds views and listeners when fid
 * is non-empty, enqueues the load, and then creates both popups that the load callback uses.
 * handleIntent repeats this load for a new intent, and updateFavor toggles the forum's collected
 * state and announces it on the bus.
 */
package net.duohuo.magapp.binyangba.fragment.forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.TypesBean;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.StringUtils;
import app.util.DrawableTintUtil;
import app.util.PreferenceStore;

import app.api2.ForumApi;
import app.event.CountState;
import app.event.EndMarkerItem;
import app.forum.post.CountBox;
import app.forum.post.CountProvider;
import app.forum.post.ItemList;
import app.forum.post.LevelHolder;
import app.forum.post.OffsetBox;
import app.ui.FilterPopup;
import app.ui.TypePopup;
import app.ui.dialog.ShareDialog;
import app.gift.callback.OnCenterDoubleClickListener;
import app.util.AdBannerHelper;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPublishActivity;
import net.duohuo.magapp.binyangba.activity.Forum.SelectTypeActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.forum.ForumPlateFilterEntity;
import net.duohuo.magapp.binyangba.entity.forum.ForumPlateShareEntity;
import net.duohuo.magapp.binyangba.entity.forum.ThemeTypeEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowForumExtEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.ForumPlatePagerAdapter;
import net.duohuo.magapp.binyangba.wedgit.AlphaMaskLayout;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.NoHScrollFixedViewPager;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;
import net.duohuo.magapp.binyangba.wedgit.doubleclick.DoubleTapRelativeLayout;

import retrofit2.Call;

/**
 * 论坛板块
 */

public class ForumPlateFragment extends BaseHomeFragment {
    /**
     * Receives the feed ad when the load reply allows ads; onDestroy releases its first child.
     */
    @BindView(R.id.flAd)
    public FrameLayout flAd;

    @BindView(R.id.srf_refresh)
    public QFSwipeRefreshLayout srf_refresh;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.tabLayout)
    public PagerSlidingTabStrip tabLayout;

    @BindView(R.id.viewpager)
    public NoHScrollFixedViewPager viewpager;

    @BindView(R.id.barLayout)
    public AppBarLayout barLayout;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tv_forum_name)
    public TextView tv_forum_name;
    @BindView(R.id.iv_publish)
    public FloatingActionButton iv_publish;
    @BindView(R.id.imv_filter)
    public ImageView imv_filter;
    @BindView(R.id.aml_layout)
    public AlphaMaskLayout aml_layout;
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;
    @BindView(R.id.rl_toolbar)
    public DoubleTapRelativeLayout rl_toolbar;

    @BindView(R.id.imv_collect)
    public ImageView imv_collect;

    @BindView(R.id.iv_forward)
    public ImageView iv_forward;

    @BindView(R.id.icon_share)
    public LinearLayout icon_share;

    /**
     * Lists typeBeans. Tapping the forum name or the forward arrow opens it, anchored under the
     * name.
     */
    public TypePopup typePopup;

    public VirtualLayoutManager layoutManager;
    public ForumPlateHeadDelegateAdapter headAdapter;
    /**
     * Read from the intent extra "post_in_db_id", with -1 when absent, and stored in preferences
     * under "fail_post_id".
     */
    public long postDbId;
    public ProgressDialog progressDialog;

    /**
     * Copied into the CountState posted after a collect change; childPlatIndex goes out as its
     * limit only when this is true.
     */
    public boolean fromSourceAllPlat = false;
    public int childPlatIndex = -1;

    /**
     * Passed to the pager adapter as three slots; this class never writes them, so all three stay
     * null.
     */
    public String[] tabNames = new String[3];
    public List<ForumPlateFilterEntity> filterList;//筛选类别
    /**
     * When null or empty, only the empty view is shown and no request is made.
     */
    public String fid = null;
    public String forumName = null;
    public ForumPlatePagerAdapter pagerAdapter;
    public ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs;
    /**
     * Taken from the forum extension; a value of 1 sends the publish button to SelectTypeActivity
     * instead of the publish screen.
     */
    public int isSort;
    public ThemeTypeEntity themeType;//主题下面可选的列表
    public ForumApi forumApi = ApiClient.create(ForumApi.class);
    public ShareDialog shareDialog;
    public ForumPlateShareEntity shareEntity;
    /**
     * Holds the server tab id of the shown page, not its position. It is posted in a CountBox on
     * pull-to-refresh and in an OffsetBox from handleIntent.
     */
    public int selectedIndex = -1;
    /**
     * Lets one filter button toggle the popup and its icon; the dismiss listener resets it however
     * the popup closes.
     */
    public boolean filterShowing;
    public FilterPopup filterPopup;
    public boolean fromModule;
    /**
     * Set by pull-to-refresh so the reply does not replace the popup's filter list, which keeps
     * the user's choice. handleIntent clears it so a new forum gets its own list.
     */
    public boolean filterPending = false;//下拉刷新后不再重设筛选列表

    /**
     * Set once the pager, adapter and tab strip exist for the current fid. handleIntent clears it
     * only when the forum id changes.
     */
    public boolean pagerReady = false;
    /**
     * 0 means no theme filter. It is set from the link's "typeid" parameter, e.g. typeid=12 gives
     * 12; a value that is not a number leaves it at 0.
     */
    public int typeId = 0;//筛选主题id
    /**
     * The one list object handed to typePopup. After a load it holds the reply's types with the
     * type-0 entry at index 0.
     */
    public List<TypesBean> typeBeans;//父版块主题列表

    /**
     * Packs the forum id and the module flag into the arguments that init reads back.
     */
    public static ForumPlateFragment newInstance(String s, boolean b) {
        Bundle arg = new Bundle();
        arg.putString("fid", s);
        arg.putBoolean("isFromModule", b);
        ForumPlateFragment fragment = new ForumPlateFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void init() {
        // init can run more than once for the same instance, so this check avoids registering
        // twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        if (getArguments() != null) {
            fromModule = getArguments().getBoolean("isFromModule");
            fid = getArguments().getString("fid");
        }
        // Only a standalone screen reads the activity intent; inside a module the arguments alone
        // give fid.
        if (!fromModule) {
            postDbId = getActivity().getIntent().getLongExtra("post_in_db_id", -1);
            PreferenceStore.getInstance().put("fail_post_id", postDbId);
            getActivity().getIntent().getBooleanExtra("isGoToMain", false);
            try {
                Uri u = null;
                // A VIEW link carries fid and an optional typeid in its query. forumName is left
                // empty so the title comes from the reply.
                if ("android.intent.action.VIEW".equals(getActivity().getIntent().getAction())) {
                    u = getActivity().getIntent().getData();
                    if (u != null) {
                        fid = "" + u.getQueryParameter("fid");
                        String typeid = u.getQueryParameter("typeid");
                        try {
                            if (!TextUtils.isEmpty(typeid)) {
                                typeId = Integer.parseInt(typeid);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        forumName = "";
                        getActivity().isTaskRoot();
                    }
                } else {
                    fid = getActivity().getIntent().getStringExtra("fid");
                    // If the intent has no extras, the outer catch absorbs the exception and fid
                    // keeps the value read just before.
                    forumName = getActivity().getIntent().getExtras().getString("FNAME", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no forum id, views and listeners are never bound, so the toolbar buttons stay
        // inert.
        if (StringUtils.isEmpty(fid)) {
            loadingView.showEmptyCentered(true);
        } else {
            loadingView.showLoading(true);
            initViews();
            bindListeners();
            loadForumData();
        }

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // These extras are read even inside a module; updateFavor uses them.
        fromSourceAllPlat = getActivity().getIntent().getBooleanExtra("from_source_by_allplat", false);
        childPlatIndex = getActivity().getIntent().getIntExtra("f_child_plat_index", -1);

        initTypePopup();
        initFilterPopup();
        // Starts the filter popup on page 0; onPageSelected keeps it in step afterwards.
        filterPopup.selectTab(0);
    }

    /**
     * The forum name is disabled in initViews until the reply brings theme types, so until then
     * only the arrow can open the popup, and the arrow is not made visible here.
     */
    public final void initTypePopup() {
        typeBeans = new ArrayList<>();
        typePopup = new TypePopup(getActivity());
        tv_forum_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!typePopup.isShowing()) {
                    typePopup.show(tv_forum_name);
                }
            }
        });

        iv_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!typePopup.isShowing()) {
                    typePopup.show(tv_forum_name);
                }
            }
        });
    }

    //筛选主题弹窗
    public final void initFilterPopup() {
        // Each tap flips the popup: when opening, the icon is tinted in the main color; when
        // closing, it is tinted gray and the popup is hidden.
        filterPopup = new FilterPopup(getActivity());
        imv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!filterShowing) {
                    imv_filter.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_select), ConfigHelper.getColorMainInt(context)));
                    filterShowing = true;
                    filterPopup.show(toolbar);
                } else {
                    filterShowing = false;
                    imv_filter.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(context, R.color.color_666666)));
                    if (filterPopup != null) {
                        filterPopup.hide();
                    }
                }
                // Runs on both branches; the dismiss listener removes the mask again, so closing
                // still ends with no mask.
                aml_layout.showMask();
            }
        });
        // Covers closings that do not come through the button, so the flag, mask and icon never
        // stay in the open state.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                aml_layout.hideMask();
                filterShowing = false;
                imv_filter.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(context, R.color.color_666666)));
            }
        });
    }

    /**
     * handleIntent also calls this, so every call rebuilds the layout manager and header adapter
     * and resets the title, the name's enabled state and the filter icon until the next reply.
     */
    public final void initViews() {
        refreshMainTabBar();

        publishText = AppUtils.getStringResource(R.string.bbs_publish);

        // The publish button appears only when the string resource is exactly "1".
        if ("1".equals(publishText)) {
            iv_publish.show();
        } else {
            iv_publish.hide();
        }
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Removes the toolbar's default insets so the custom title row starts at the edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        tv_forum_name.setText("" + forumName);
        tv_forum_name.setEnabled(false);
        imv_filter.setVisibility(View.GONE);
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        headAdapter = new ForumPlateHeadDelegateAdapter(context, rv_content.getRecycledViewPool(), layoutManager);
        rv_content.addItemDecoration(new ModuleDivider(context, headAdapter.getAdapters()));
        rv_content.setAdapter(headAdapter);
        // Pull-to-refresh works only when the app bar is fully expanded (offset 0); at an offset
        // such as -40 it is disabled, so a downward drag expands the bar first.
        barLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i >= 0) {
                    srf_refresh.setEnabled(true);
                } else {
                    srf_refresh.setEnabled(false);
                }
            }
        });
    }

    /**
     * 设置发帖可见性
     */
    public String publishText = "1";

    /**
     * Requests page 1 of the section index for the current fid and typeId. Every retry, refresh
     * and handleIntent reload goes through here.
     */
    public final void loadForumData() {
        Call<BaseEntity<ModuleDataEntity.DataEntity>> listApi = forumApi.getForumSectionIndex(1, typeId, fid, 0, 0, null);
        listApi.enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {
                // Shows the failure state with a retry tap that starts this same load again.
                loadingView.showFailed(errorType);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadForumData();
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                loadingView.showFailed(data.getRet());
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                // The loading view is dismissed before the null check, so a reply without data
                // leaves the screen up but empty.
                loadingView.dismissLoadingView();
                if (data.getData() == null) {
                    return;
                }
                // Clears the old modules first, so a refresh replaces the header instead of
                // appending to it.
                headAdapter.clearModules();
                headAdapter.addItems(data.getData().getHead());

                if (AdBannerHelper.adVisible) {
                    AdBannerHelper.showFeedAd(getActivity(), data.getData().getTop(), flAd, "8_3");
                }
                ModuleDataEntity.DataEntity.ExtEntity ext = data.getData().getExt();
                if (ext != null) {
                    String tabIdLog = "getTab_id: " + ext.getTab_id();
                    tabs = ext.getTabs();
                    for (int i = 0; i < tabs.size(); i++) {
                        String tabNameLog = "getTab_name: " + tabs.get(i).getTab_name();
                        String tabItemIdLog = "getTab_id: " + tabs.get(i).getTab_id();
                    }
                    // The pager, its adapter and the tab strip are built only on the first
                    // successful load of a forum; later loads of it (pull to refresh, handleIntent
                    // with the same forum) reuse them, so a changed tab list from the server is not
                    // applied.
                    if (!pagerReady) {
                        viewpager.removeAllViews();
                        // Inside a module the pages belong to this fragment's child manager;
                        // standalone they use the manager this fragment is attached to.
                        FragmentManager fm = fromModule ? getChildFragmentManager() : getFragmentManager();
                        pagerAdapter = new ForumPlatePagerAdapter(fm, fid,
                                tabNames, typeId, tabs);
                        viewpager.setAdapter(pagerAdapter);
                        tabLayout.setViewPager(viewpager);
                        viewpager.setOffscreenPageLimit(3);
                        // Picks the last tab whose id equals the reply's default tab id. For ids
                        // [1, 2, 3] and default 2, index is 1 and selectedIndex becomes 2.
                        int index = -1;
                        for (int i = 0; i < tabs.size(); i++) {
                            if (ext.getTabid() == tabs.get(i).getTab_id()) {
                                index = i;
                            }
                        }
                        viewpager.setCurrentItem(index);
                        selectedIndex = tabs.get(index).getTab_id();
                        pagerReady = true;
                    }

                    forumExt = ext.getForum();
                    if (forumExt != null) {
                        filterList = forumExt.getSort();
                        // The filter icon shows only for a non-empty sort list.
                        if (filterList != null && filterList.size() > 0) {
                            imv_filter.setVisibility(View.VISIBLE);
                            if (!filterPending) {
                                filterPopup.setFilterList(filterList);
                            }
                        } else {
                            imv_filter.setVisibility(View.GONE);
                        }

                        themeType = forumExt.getType();
                        if (themeType != null) {
                            List<TypesBean> typesBeans = themeType.getTypes();
                            if (typesBeans != null && typesBeans.size() > 0) {
                                //先有typeid
                                if (typeId > 0) {
                                    //选中当前tag
                                    boolean isCheckedType = false;
                                    for (TypesBean types : typesBeans) {
                                        if (types.getTypeid() == typeId) {
                                            isCheckedType = true;
                                            types.setSelect(true);
                                            tv_forum_name.setText("" + types.getTypename());
                                            break;
                                        }
                                    }
                                    TypesBean all = new TypesBean();
                                    all.setTypeid(0);
                                    all.setTypename("全部");
                                    all.setSelect(!isCheckedType);
                                    typesBeans.add(0, all);
                                    if (!isCheckedType) {
                                        tv_forum_name.setText("" + ext.getForum().getName());
                                    }
                                } else {
                                    //没有typeid
                                    TypesBean all = new TypesBean();
                                    all.setTypeid(0);
                                    all.setTypename("全部");
                                    all.setSelect(true);
                                    typesBeans.add(0, all);
                                }

                                // Refills the same list object instead of replacing it, so
                                // typePopup and onEvent(LevelHolder) keep working on the list just
                                // set.
                                typeBeans.clear();
                                typeBeans.addAll(typesBeans);
                                iv_forward.setVisibility(View.VISIBLE);
                                tv_forum_name.setEnabled(true);
                                typePopup.setTypeList(typeBeans);
                            } else {
                                iv_forward.setVisibility(View.GONE);
                                tv_forum_name.setEnabled(false);
                            }
                        }
                        // Read here and used by the publish button to pick the next screen.
                        isSort = forumExt.getIs_sort();
                    }
                    shareEntity = ext.getShare();
                    // Sets the title, favorite icon and collect click handler from the reply's
                    // forum data.
                    bindForumInfo(ext.getForum());
                }
            }
        });
    }

    /**
     * 绑定事件
     */
    public final void bindListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user only gets the login screen; checkLoginAndBind is a second
                // gate, after which nothing happens if it fails.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    context.startActivity(loginIntent);
                } else {
                    if (!AppUtils.checkLoginAndBind(context, 1)) {
                        return;
                    }
                    if (isSort == 1) {
                        Intent intent = new Intent(context, SelectTypeActivity.class);
                        intent.putExtra("fname", "" + forumName);
                        intent.putExtra("fid", "" + fid);
                        context.startActivity(intent);
                    } else {

                        // Removes the type-0 entry that the load added to themeType's own list, so
                        // the publish screen gets only real types. typeBeans is a separate list
                        // and keeps the entry.
                        if (themeType != null) {
                            List<TypesBean> typesBeans = themeType.getTypes();
                            if (typesBeans != null && typesBeans.size() > 0) {
                                //移除"全部"选项
                                TypesBean currentTag = null;
                                for (TypesBean types : typesBeans) {
                                    if (types.getTypeid() == 0) {
                                        currentTag = types;
                                        break;
                                    }
                                }
                                if (currentTag != null) {
                                    typesBeans.remove(currentTag);
                                }
                            }
                        }
                        Intent intent = new Intent(context, ForumPublishActivity.class);
                        intent.putExtra("fname", "" + forumName);
                        intent.putExtra("fid", "" + fid);
                        intent.putExtra("ftheme", themeType);
                        intent.putExtra("f_is_sort", isSort);
                        context.startActivity(intent);
                    }
                }
            }
        });
        rl_toolbar.setListener(new OnCenterDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // A double tap on the toolbar reloads only the page now shown.
                pagerAdapter.refreshTab(viewpager.getCurrentItem());
            }
        });

        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the refresh so the filter list stays as chosen, reloads the header and
                // tabs, and posts the shown tab id so its list reloads too. The spinner stops when
                // an ItemList event arrives.
                filterPending = true;
                loadForumData();
                CountBox countBox = new CountBox();
                countBox.setCount(selectedIndex);
                MyApplication.getBus().post(countBox);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The third page (position 2) never shows the filter icon. Other pages show it
                // only when filters exist, and they move the popup to their own tab.
                if (position == 2) {
                    imv_filter.setVisibility(View.GONE);
                } else {
                    if (filterList != null && filterList.size() > 0) {
                        imv_filter.setVisibility(View.VISIBLE);
                    }
                    filterPopup.selectTab(position);
                }
                // Keeps selectedIndex on the tab id for refreshes and OffsetBox; before the first
                // load, tabs is null and the value is left alone.
                if (tabs != null) {
                    selectedIndex = tabs.get(position).getTab_id();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //分享
        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

    }

    /**
     * Does nothing until a load has supplied share data. The dialog is built once and reused, and
     * each tap fills it from the latest shareEntity.
     */
    public final void share() {
        if (shareEntity != null) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog.Builder(context, 6).build();
            }
            ShareEntity mShareEntity = new ShareEntity(fid, shareEntity.getTitle(), shareEntity.getUrl(), shareEntity.getDesc(), shareEntity.getImage(), 6, 0, 0, 1, shareEntity.getDirect());
            LocalShareEntity mLocalShare = new LocalShareEntity(shareEntity.getUrl(), null);
            shareDialog.showShareContent(mShareEntity, mLocalShare, null);
        }
    }

    /**
     * The title is replaced only without a theme filter, so a theme name chosen in the load is
     * kept. forumName always takes the reply's name for later use.
     */
    public void bindForumInfo(final InfoFlowForumExtEntity entity) {
        if (typeId == 0) {
            tv_forum_name.setText(entity.getName());
        }
        forumName = "" + entity.getName();
        if (entity.getIsfavor() == 0) {
            //没收藏
            imv_collect.setImageDrawable(DrawableTintUtil.tint(
                    ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected)
                    , ContextCompat.getColor(context, R.color.color_666666)));
        } else {
            //收藏了
            imv_collect.setImageDrawable(DrawableTintUtil.tint(
                    ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected)
                    , ConfigHelper.getColorMainInt(context)));
        }
        imv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    context.startActivity(loginIntent);
                    return;
                }
                // Reads the entity's current state on each tap, so after each success the next tap
                // asks for the opposite: isfavor 0 sends 1, and 1 sends 0.
                int favor = entity.getIsfavor() == 0 ? 1 : 0;
                if (favor == 1) {
                    progressDialog.setMessage("正在收藏...");
                } else {
                    progressDialog.setMessage("正在取消收藏...");
                }
                updateFavor(entity, favor);

            }
        });
    }

    /**
     * Disables the collect icon and shows the dialog until onAfter runs, so taps cannot stack
     * requests. Only on success are the entity, the icon and the bus updated; a failure or another
     * return code changes nothing and shows no message.
     */
    public final void updateFavor(final InfoFlowForumExtEntity entity, final int favor) {
        imv_collect.setEnabled(false);
        progressDialog.show();
        ApiClient.create(ForumApi.class).collectForum("" + entity.getFid(), favor).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onAfter() {
                imv_collect.setEnabled(true);
                progressDialog.dismiss();
            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                String message;
                if (favor == 0) {
                    entity.setIsfavor(0);
                    imv_collect.setImageDrawable(DrawableTintUtil.tint(
                            ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected)
                            , ContextCompat.getColor(context, R.color.color_666666)));
                    message = "取消收藏成功";
                } else {
                    entity.setIsfavor(1);
                    imv_collect.setImageDrawable(DrawableTintUtil.tint(
                            ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected)
                            , ConfigHelper.getColorMainInt(context)));
                    message = "收藏成功";
                }
                int fId = entity.getFid();
                String name = entity.getName();
                String logo = entity.getLogo();
                // Packs favor as count, forum id as position, name as subtitle and logo as title.
                // The all-forums flag goes in as checked, and the child index as limit only when
                // that flag is set.
                CountState countState = new CountState();
                countState.setCount(favor);
                countState.setChecked(fromSourceAllPlat);
                countState.setPosition(fId);
                countState.setSubtitle(name);
                countState.setTitle(logo);
                if (fromSourceAllPlat) {
                    countState.setLimit(childPlatIndex);
                }
                MyApplication.followForumPlate("" + fId, favor);
                MyApplication.getBus().post(countState);

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errorType) {
            }

        });
    }

    public InfoFlowForumExtEntity forumExt;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate;
    }

    /**
     * Refreshes the avatar shown in the main tab bar, if the bar is bound.
     */
    public final void refreshMainTabBar() {
        if (mainTabBar != null) {
            mainTabBar.updateAvatar();
        }
    }

    /**
     * A non-null module means the screen sits in the main tabs: the tab bar replaces the toolbar,
     * publishing is hidden, and a double tap on the bar's center reloads the shown page. A null
     * module changes nothing.
     */
    @Override
    public void setModule(Module module) {
        if (module != null) {
            mainTabBar.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            mainTabBar.bindModule(module);
            iv_publish.hide();
            mainTabBar.setOnCenterDoubleClickListener(new OnCenterDoubleClickListener() {
                @Override
                public void onDoubleClick() {
                    pagerAdapter.refreshTab(viewpager.getCurrentItem());
                }
            });
        }
    }


    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMainTabBar();
    }

    @Override
    public void scrollToTopAndRefresh() {

    }

    /**
     * Releases the ad view, leaves the bus, clears the saved post title in preferences, and hides
     * the filter popup before dropping it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flAd != null && flAd.getChildCount() > 0) {
            AdBannerHelper.releaseView(flAd.getChildAt(0));
        }
        MyApplication.getBus().unregister(this);
        PreferenceStore.getInstance().put("save_post_title", "");
        if (filterPopup != null) {
            filterPopup.hide();
            filterPopup = null;
        }
    }

    public void onEvent(final CountProvider event) {
        event.getCount();
        throw null;
    }

    /**
     * Each of these events only refreshes the avatar in the main tab bar.
     */
    public void onEventMainThread(EndMarkerItem event) {
        refreshMainTabBar();
    }

    public void onEvent(UpdateUserInfoEvent event) {
        refreshMainTabBar();
    }

    /**
     * The event's level is the chosen type id. The matching entry becomes the only selected one,
     * and the title shows forumName for type 0 or else that type's name. E.g. level 0 selects the
     * all-types entry. Exceptions while doing so are dropped.
     */
    public void onEvent(LevelHolder event) {
        typePopup.hide();
        try {
            for (int i = 0; i < typeBeans.size(); i++) {
                TypesBean typesBean = typeBeans.get(i);
                //该主题被筛选;
                if (typesBean.getTypeid() == event.getLevel()) {
                    typesBean.setSelect(true);
                    if (typesBean.getTypeid() == 0) {
                        tv_forum_name.setText(forumName);
                    } else {
                        tv_forum_name.setText(typesBean.getTypename());
                    }
                } else {//主题未选中
                    typesBean.setSelect(false);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Ends the pull-to-refresh spinner once a page reports its list.
     */
    public void onEvent(ItemList itemList) {
        srf_refresh.setRefreshing(false);
    }


    /**
     * 处理intent对象
     */
    public void handleIntent(Intent intent) {
        try {
            postDbId = intent.getLongExtra("post_in_db_id", -1);
            PreferenceStore.getInstance().put("fail_post_id", postDbId);
            fromSourceAllPlat = intent.getBooleanExtra("from_source_by_allplat", false);
            childPlatIndex = intent.getIntExtra("f_child_plat_index", -1);
            // Another forum's load builds its own pager, tabs and pages.
            if (!TextUtils.equals(fid, intent.getStringExtra("fid"))) {
                pagerReady = false;
            }
            fid = intent.getStringExtra("fid");

            if (getActivity() != null) {
                getActivity().getIntent().getBooleanExtra("isGoToMain", false);
            }

            forumName = intent.getExtras().getString("FNAME", "");

            // Cleared so the new reply sets the filter list again.
            filterPending = false;
            if (StringUtils.isEmpty(fid)) {
                loadingView.showEmptyCentered(false);
            } else {
                initViews();
                loadingView.showLoading(true);
                bindListeners();
                loadForumData();
            }
            // Posts the tab id selected before this reload; the new load is asynchronous and has
            // not replied yet.
            OffsetBox boxOffset = new OffsetBox();
            boxOffset.setOffset(selectedIndex);
            MyApplication.getBus().post(boxOffset);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
