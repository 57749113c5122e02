/*
 * Shows a paged feed of modules for one special topic or home tab in a RecyclerView driven by a
 * delegate adapter. setupViews builds the list and calls refresh, which resets page and cursor and
 * then calls reload. reload picks the endpoint, replaces the items for page 1 or appends them for
 * later pages, and sets the footer state. A scroll listener moves to the next page when the last
 * item comes to rest in view. The shared loading flag, set in reload and cleared in onAfter, stops
 * a second load-more while a request is pending, and a FloatConfig event on the application bus
 * restarts from page 1.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import app.network.ApiClient;
import app.util.Logger;
import app.util.PreferenceStore;

import app.api2.HomeApi;
import app.floatentry.FloatConfig;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.wedgit.floatrecyclerview.ChildRecyclerView;

import retrofit2.Call;

public class SpecialTopicChidFragment extends BaseLazyFragment {
    public ChildRecyclerView recyclerView;
    public VirtualLayoutManager layoutManager;
    public ForumPlateHeadDelegateAdapter adapter;//频道头部适配器

    /**
     * When greater than zero, reload calls the subject endpoint with sid; otherwise it calls the
     * tab endpoint with tabId.
     */
    public int sid;// 专题id
    public int tabId;
    public int tid;
    /**
     * Page number, counted from 1: refresh sets it back to 1 and each load-more trigger adds one
     * before reload.
     */
    public int page = 1;
    /**
     * Cursor returned by the last successful response and sent with the next request; refresh sets
     * it back to 0 so page 1 starts fresh.
     */
    public int cursor;
    /**
     * True from the start of reload until onAfter runs, and checked by the scroll listener so it
     * does not stack load-more requests.
     */
    public boolean loading = false;

    /**
     * Stores the ids and flag in the fragment's argument Bundle; init reads sid, tab_id and tid
     * back under the same keys.
     */
    public static SpecialTopicChidFragment newInstance(int sid, int tabId, int tid, boolean needGetFirstData) {
        Bundle args = new Bundle();
        args.putInt("sid", sid);
        args.putInt("tab_id", tabId);
        args.putInt("tid", tid);
        args.putBoolean("needGetFirstData",needGetFirstData);
        SpecialTopicChidFragment fragment = new SpecialTopicChidFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_column_topic_child;
    }

    @Override
    public void init() {
        // The check keeps a repeated init from registering this instance twice; onDestroy does the
        // matching unregister.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        if (getArguments() != null) {
            sid = getArguments().getInt("sid");
            tabId = getArguments().getInt("tab_id");
            tid = getArguments().getInt("tid");
            boolean needGetFirstData = getArguments().getBoolean("needGetFirstData");
        }
        // setupViews must run first, because initListeners attaches to the recyclerView and
        // adapter that it creates.
        setupViews();
        initListeners();
        Logger.debug("HomeSpecialTopicChildFragment", "init" + tid);
    }
    /**
     * Left empty because the first load already happens during init, through setupViews calling
     * refresh.
     */
    @Override
    public void lazyLoad() {

    }

    public ChildRecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void setupViews() {
        // rootView must already be inflated from getLayoutId's layout when init runs.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ForumPlateHeadDelegateAdapter(context,
                recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);
        // The divider is given the adapter's list of child adapters so it can space the module
        // blocks.
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        // Starts the first load as soon as the list is wired up.
        refresh();
    }

    public final void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //newState //RecyclerView.SCROLL_STATE_IDLE 停止滑动  SCROLL_STATE_DRAGGING 拖拽滑动   SCROLL_STATE_SETTLING 自动滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItem = layoutManager.findLastVisibleItemPosition();//最后一个可见位置
                    int endItem = adapter.getItemCount();//所有条目
                    // Example: with 20 items and the last visible index at 19, 19 + 1 equals 20,
                    // so a load-more starts, but only if the footer is in load-more mode and no
                    // request is in flight.
                    if ((lastItem + 1) == endItem && adapter.isFooterLoadMore() && !loading) {
                        loading = true;
                        // The page is raised before reload so the request asks for the next page;
                        // loading is set here as well so a second idle event cannot pass the check
                        // first.
                        page++;
                        // 1103：加载更多中
                        adapter.setFooterState(1103);
                        reload();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }


        });
        // Retry from the failed or empty state reloads the current page and cursor without
        // resetting them.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoadingWithTitle(false);
                reload();
            }
        });

        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoadingWithTitle(false);
                reload();
            }
        });
    }

    public final void refresh() {
        page = 1;
        cursor = 0;
        reload();
    }

    public final void reload() {
        loading = true;
        // Stored selection name, defaulting to an empty string, sent only on the tab endpoint.
        String selectName = PreferenceStore.getInstance().getString("select_name", "");
        Call<BaseEntity<ModuleDataEntity.DataEntity>> call;
        if(sid>0){
            call = ApiClient.create(HomeApi.class).getSubjectIndex(sid,tid,page,cursor);
        }else{
            call = ApiClient.create(HomeApi.class).getTabData(tabId,tid, 0,page,cursor,selectName);
        }
        call.enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                if (entity.getRet() == 0 && entity.getData() != null) {
                    // The cursor is saved on every successful response, page 1 included, so the
                    // next page continues from it.
                    cursor = entity.getData().getCursor();
                    if (loadingView.isLoadingShown()) {
                        loadingView.hideAll();
                    }


                    // 1104：有数据，加载完成；1105：没有更多数据
                    if (entity.getData().getTop() != null && entity.getData().getTop().size() > 0
                            || (entity.getData().getHead() != null && entity.getData().getHead().size() > 0)
                            || (entity.getData().getFeed() != null && entity.getData().getFeed().size() > 0)) {
                        adapter.setFooterState(1104);
                    } else {
                        adapter.setFooterState(1105);
                    }

                    // Page 1 replaces the list with the feed alone and shows the empty state when
                    // the feed is empty, even if top or head have data. Later pages hand the whole
                    // data entity to addData.
                    if (page == 1) {
                        if (entity.getData().getFeed() != null && entity.getData().getFeed().size() != 0) {
                            adapter.replaceItems(entity.getData().getFeed());
                        } else {
                            loadingView.showEmptyCentered(false);
                        }
                    } else {
                        adapter.addData(entity.getData());
                    }
                } else {
                    // A non-zero ret, or ret 0 with no data, shows the failure view carrying that
                    // ret.
                    loadingView.showFailedWithTopOffset(false, entity.getRet());
                }

            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                loadingView.showFailedWithTopOffset(false, ret);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errcode) {
                try {
                    loadingView.showFailedWithTopOffset(false, errcode);
                    // The failed-click listener is set again here with the same reload behaviour
                    // as the one from initListeners.
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            loadingView.showLoadingWithTitle(false);
                            reload();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                try {
                    // Clearing the flag lets the scroll listener start the next load-more.
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Bus event handler: any FloatConfig event reloads the list from page 1.
     */
    public void onEvent(FloatConfig entity) {
        refresh();
    }




}
