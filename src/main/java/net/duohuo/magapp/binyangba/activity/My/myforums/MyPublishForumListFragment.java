/*
 * Lists the current user's posts in an info-flow RecyclerView, with pull-to-refresh and load-more
 * paging. initViews wires the refresh layout, the VirtualLayoutManager and delegate adapter, a
 * scroll listener and the loading view's retry handlers, then shows the loading view and calls
 * loadData. loadData requests the page held in page from getMyThreads. Its callbacks hide or show
 * the loading view, set the adapter footer, and replace or append data. The loading flag, set at
 * the start of each request and cleared in onAfter, stops the scroll listener from starting a
 * second request.
 */
package net.duohuo.magapp.binyangba.activity.My.myforums;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import app.api2.UserApi;

import app.network.ApiClient;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

/**
 * 我的-我的发帖
 */
public class MyPublishForumListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Guards paging: stays true from the start of loadData until onAfter runs.
     */
    public boolean loading = false;
    /**
     * 1-based page number; page 1 is a fresh load that replaces the list.
     */
    public int page = 1;
    public VirtualLayoutManager layoutManager;
    public InfoFlowDelegateAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_publis_forum_list;
    }

    @Override
    public void initViews() {
        getContext();
        //下拉刷新的颜色变化
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });

        //RecyclerView + Adapter 初始化
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the RecyclerView's view pool and the layout manager, so the layout
        // manager must be built and set first.
        adapter = new InfoFlowDelegateAdapter(context,recyclerView.getRecycledViewPool(), layoutManager);
        // The divider is built from the adapter's sub-adapters, so it has to come after the
        // adapter.
        ModuleDivider moduleDivider = new ModuleDivider(context,adapter.getAdapters());
        recyclerView.addItemDecoration(moduleDivider);
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging needs three conditions: scrolling has stopped with the last position
                    // visible, the adapter reports more data, and no request is in flight. For
                    // example, with 21 items the last visible position must be 20.
                    if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                            && adapter.hasMore() && !loading) {
                        // Setting loading here, before the call, blocks a second trigger until
                        // loadData sets it again.
                        loading = true;
                        page++;//上滑分页加载更多
                        adapter.setFooterState(1103);
                        loadData();
                    }

                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Both retry handlers reload the current page rather than resetting it to 1.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoadingWithTopOffset(false);
                loadData();
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoadingWithTopOffset(false);
                loadData();
            }
        });
        loadingView.showLoadingWithTopOffset(false);
        loadData();
    }

    public void loadData() {
        loading = true;
        ApiClient.create(UserApi.class).getMyThreads(0,page)
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> result) {
                        // Any exception thrown while handling the result, such as one from a null
                        // data object, is printed and swallowed, so the screen stays as it was.
                        try {
                            if (result.getRet() == 0) {
                                if (loadingView.isShowing()) {
                                    loadingView.hideAll();
                                }
                                // Any non-empty top, head or feed list counts as data. Footer 1104
                                // is set when at least one of them has items, and 1105 when all
                                // are null or empty.
                                if (result.getData().getTop() != null && result.getData().getTop().size() > 0 || result.getData().getHead() != null && result.getData().getHead().size() > 0 || result.getData().getFeed() != null && result.getData().getFeed().size() > 0) {
                                    adapter.setFooterState(1104);
                                } else {
                                    adapter.setFooterState(1105);
                                }
                                // Page 1 clears the adapter before adding, so a refresh replaces
                                // the old list; later pages append.
                                if (page == 1) {//首次拉取
                                    adapter.clear();
                                    adapter.addData(result.getData());
                                } else {
                                    adapter.addData(result.getData());
                                }
                            } else {
                                // For a nonzero ret the footer is set to 3, and on later pages it
                                // is then overwritten with 1106. Only page 1 swaps in the failure
                                // view.
                                adapter.setFooterState(3);
                                if (page == 1) {//首次拉取
                                    loadingView.showFailedWithTopOffset(false,result.getRet());
                                } else {
                                    adapter.setFooterState(1106);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable error,int code) {
                        try {
                            // On a transport failure, every page sets footer 1106, and page 1 also
                            // shows the full failure view with the code.
                            adapter.setFooterState(1106);
                            if (page == 1) {//首次拉取
                                loadingView.showFailed(code);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> result,int ret) {

                    }

                    @Override
                    public void onAfter() {
                        try {
                            // The null check guards the refresh layout field before the spinner is
                            // stopped. Clearing loading afterwards lets the next scroll to the end
                            // page again.
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            loading = false;
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }
                });
    }
}
