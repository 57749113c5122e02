/*
 * Lazily loads a paged list of users for one tab from TopicSideApi.fetchHotUsers into a
 * QfPullRefreshRecycleView, which supplies the page number and takes the whole response. All setup
 * happens in lazyLoad: bus registration, building the delegate adapter, reading tab_id, showing
 * the loading view and the first request. Both refresh and load-more go through refreshData to
 * requestData, so the page held by the view decides which page is fetched. PageState bus events
 * update the follow state on the adapter field when it is set.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.os.Bundle;

import butterknife.BindView;

import app.util.Logger;

import app.api2.TopicSideApi;
import app.event.PageState;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.pai.adapter.Pai24hActiveAdapter;
import net.duohuo.magapp.binyangba.fragment.pai.adapter.PaiActiveDeletgateAdapter;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import retrofit2.Call;

public class PaiActiveFragment extends BaseLazyFragment {


    @BindView(R.id.recyclerView)
    public QfPullRefreshRecycleView recyclerView;

    /**
     * Read from the tab_id argument in lazyLoad; it stays 0 until then.
     */
    public int tabId = 0;
    public Pai24hActiveAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai24hactive;
    }

    /**
     * Stores tabId under tab_id; lazyLoad calls getArguments() without a null check, so the
     * fragment needs arguments like the ones set here.
     */
    public static PaiActiveFragment newInstance(int tabId) {
        PaiActiveFragment fragment = new PaiActiveFragment();
        Bundle args = new Bundle();
        args.putInt("tab_id", tabId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty; all setup waits for lazyLoad.
     */
    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {

        MyApplication.getBus().register(this);
        // Must run before requestData, which reads the page from recyclerView.
        initRecyclerView();

        tabId = getArguments().getInt("tab_id");
        loadingView.showLoadingWithTitle(false);
        requestData();
    }

    public final void requestData() {

        ApiClient.createApi(TopicSideApi.class)
                .fetchHotUsers(recyclerView.getmPage(), tabId)
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {

                        // The full entity goes to the view, which handles placing the data for its
                        // current page.
                        loadingView.hideAll();
                        recyclerView.setData(entity);
                    }

                    @Override
                    public void onAfter() {
                        // Stops the pull-refresh indicator once the request has finished.
                        recyclerView.stopRefresh();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int errorNo) {
                        loadingView.hideAll();
                        recyclerView.showStatus(errorNo);
                    }

                    // Unlike onOtherRet, this path does not call loadingView.hideAll.
                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorNo) {
                        recyclerView.showStatus(errorNo);
                    }

                });
    }

    /**
     * Static entry point that re-requests data for the page the view currently holds.
     */
    public static void refreshData(PaiActiveFragment fragment) {
        fragment.requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Acts only when the event reports loading and adapter is not null, passing the event's page
     * size and current page to the adapter.
     */
    public void onEventMainThread(PageState event) {
        Logger.log("onEventMainThread", "24 active: " + event.isLoading());
        if (event.isLoading() && adapter != null) {
            adapter.setFollowState(event.getPageSize(), event.getCurrentPage());
        }
    }

    public final void initRecyclerView() {
        // The delegate adapter shares the inner RecyclerView's recycled view pool and layout
        // manager.
        PaiActiveDeletgateAdapter delegateAdapter = new PaiActiveDeletgateAdapter(getActivity(),
                recyclerView.getRecycleView().getRecycledViewPool(),
                recyclerView.getmLayoutManager());
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setLoadListener(new QfPullRefreshRecycleView.LoadListener() {
            @Override
            public void refrishOrLoadMore(int status) {
                refreshData(PaiActiveFragment.this);
            }
        });
        recyclerView.setLoadingView(loadingView);
    }
}
