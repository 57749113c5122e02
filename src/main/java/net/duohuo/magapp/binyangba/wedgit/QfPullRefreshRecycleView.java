/*
 * Combines a SwipeRefreshLayout and a RecyclerView laid out by a VirtualLayoutManager into a paged
 * feed list, where the caller makes the requests. Every load trigger goes through
 * LoadListener.refrishOrLoadMore with the shared page number: pull-down, startRefresh, reaching
 * the list end while idle, tapping the failed footer, or the loading view's retry. The caller
 * answers with setData, appendData, setLoadResult or showStatus, which set the adapter footer and
 * call stopRefresh to clear the loading flag. setAdapter must run before scrolling or any result
 * method, since those use the adapter without a null check.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

public class QfPullRefreshRecycleView extends LinearLayout {

    /**
     * Built in init and attached to the list; the scroll listener asks it for the last visible
     * position.
     */
    public VirtualLayoutManager layoutManager;
    public BaseQfDelegateAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recycleView;
    /**
     * Shared by all triggers; the result methods treat 1 as a refresh that clears the adapter
     * first.
     */
    public int page = 1;//当前页数
    /**
     * Set at the start of a load-more and cleared only in stopRefresh, so another idle scroll at
     * the end sends no request until a result or failure arrives.
     */
    public boolean loading = false;
    public Context context;
    /**
     * When null or empty, an empty first page shows nothing in the loading view.
     */
    public String requestTag;

    public BaseQfDelegateAdapter getAdapter() {
        return adapter;
    }
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    //加载数据的回调接口
    public interface LoadListener{
        public void refrishOrLoadMore(int page); //会传递当前页码，便于调用端传递给服务器端
    }
    /**
     * May stay null; every trigger checks it, so no request is sent without it.
     */
    public LoadListener listener;
    public LoadingView loadingView;
    public QfPullRefreshRecycleView(Context context) {
        super(context);
        init(context);
    }
    public QfPullRefreshRecycleView setLoadingView(LoadingView loadingView){
        this.loadingView = loadingView;
        // Retry shows the loading state again and asks for the current page without changing it.
        this.loadingView.setOnFailedClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QfPullRefreshRecycleView.this.loadingView.showLoading();
                if(listener!=null){
                    listener.refrishOrLoadMore(page);//发送请求
                }
            }
        });
        return this;
    }
    public QfPullRefreshRecycleView setRequestTag(String tag){
        this.requestTag = tag;
        return this;
    }
    public QfPullRefreshRecycleView setAdapter(BaseQfDelegateAdapter qfDelegateAdapter){
        this.adapter = qfDelegateAdapter;
        // Existing decorations are removed only when two or more are attached; with zero or one,
        // the module divider is added beside what is already there.
        if(recycleView.getItemDecorationCount()>1) {
            for (int i = recycleView.getItemDecorationCount() - 1; i >= 0; i--) {
                recycleView.removeItemDecorationAt(i);
            }
        }
        // The divider is handed the adapter's data list.
        recycleView.addItemDecoration(new ModuleDivider(context,adapter.getDataList()));
        adapter.setOnFooterClickListener(new BaseQfDelegateAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick(int type) {
                // Other footer states are ignored; the re-request uses the page already advanced
                // by the scroll listener, so the failed page is asked for again.
                if(type == 1106){//加载失败
                    if(listener!=null){
                        listener.refrishOrLoadMore(page);//发送请求
                    }
                }
            }
        });
        recycleView.setAdapter(adapter);
        return this;
    }
    public QfPullRefreshRecycleView setLoadListener(LoadListener loadListener){
        this.listener = loadListener;
        return this;
    }

    /**
     * Runs from both constructors; the layout is inflated into this view and must hold the two ids
     * looked up below.
     */
    public final void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.qf_layout_pull_refrish_list,this);
        refreshLayout = findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        recycleView = findViewById(R.id.rv_recycleview_list);
        layoutManager = new VirtualLayoutManager(this.context);
        //下拉刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // A pull-down always restarts from the first page.
                page=1;
                if(listener!=null){
                    listener.refrishOrLoadMore(page);
                }
            }
        });
        //recycleview滚动监听
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE){// 空闲状态
                    // True when the last visible index plus one equals the item count, e.g. 20
                    // items with index 19 visible gives 20 == 20.
                    if(layoutManager.findLastVisibleItemPosition()+1 == adapter.getItemCount()){//最后一个item可见
                        if(adapter.hasMore() && !loading){//有更多，且不在loading状态
                            loading = true;//设置为loading
                            adapter.setFooterState(1103);//显示loadingview
                            // Advanced before the call so the listener gets the next page, e.g. 2
                            // after the first page.
                            page++;//请求下一页
                            if(listener!=null){
                                listener.refrishOrLoadMore(page);
                            }
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recycleView.setLayoutManager(layoutManager);
    }
    /**
     * 设置item分割线
     */
    public QfPullRefreshRecycleView setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // Removes every decoration, iterating from the end so the remaining indices stay valid.
        for (int i = recycleView.getItemDecorationCount() - 1; i >= 0; i--) {
            recycleView.removeItemDecorationAt(i);
        }
        recycleView.addItemDecoration(itemDecoration);
        return this;
    }
    public QfPullRefreshRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * Data counts as present when any of top, head or feed is non-null and non-empty; on page 1
     * the adapter is cleared first, otherwise the data is appended.
     */
    public QfPullRefreshRecycleView setData(BaseEntity<ModuleDataEntity.DataEntity> body){
        boolean isrefresh = page == 1;
        if(body.getData()!=null&&((body.getData().getTop()!=null&&body.getData().getTop().size()>0)
                ||(body.getData().getHead()!=null&&body.getData().getHead().size()>0)
                ||(body.getData().getFeed()!=null&&body.getData().getFeed().size()>0))){
            adapter.setFooterState(1104);//加载成功
            if(isrefresh){//第一页
                adapter.clear();
                adapter.addData(body.getData());
            }else{
                adapter.addData(body.getData());
            }
        }else{
            if(isrefresh){//第一页
                // A loading view must be set when requestTag is non-empty, as it is used here
                // without a null check.
                if(!StringUtils.isEmpty(requestTag)){
                    loadingView.showEmptyText(requestTag,false);
                }
            }
            adapter.setFooterState(1105);//没有更多
        }
        refreshLayout.setRefreshing(false);
        stopRefresh();
        return this;
    }
    /**
     * For callers that fill the adapter themselves: a positive size marks success, while zero or
     * less marks no more items.
     */
    public void setLoadResult(int size){
        if(size > 0){
            adapter.setFooterState(1104);
        }else{
            adapter.setFooterState(1105);
        }
        refreshLayout.setRefreshing(false);
        stopRefresh();
    }
    /**
     * Differs from setData in two ways: it ignores head when deciding whether there is data, and
     * on page 1 it adds only the feed list after clearing. Later pages add the whole data. For
     * example, a first page with non-empty top and empty feed still clears the adapter.
     */
    public QfPullRefreshRecycleView appendData(BaseEntity<ModuleDataEntity.DataEntity> body){
        boolean isrefresh = page == 1;
        if(body.getData()!=null&&((body.getData().getTop()!=null&&body.getData().getTop().size()>0)
                ||(body.getData().getFeed()!=null&&body.getData().getFeed().size()>0))){
            adapter.setFooterState(1104);
            if(isrefresh){//第一页
                adapter.clear();
                adapter.addFeed(body.getData().getFeed());
            }else{
                adapter.addData(body.getData());
            }
        }else{
            if(isrefresh){//第一页
                if(!StringUtils.isEmpty(requestTag)){
                    loadingView.showEmptyText(requestTag,false);
                }
            }
            adapter.setFooterState(1105);
        }
        refreshLayout.setRefreshing(false);
        stopRefresh();
        return this;
    }
    /**
     * 设置是否可以下拉刷新
     */
    public QfPullRefreshRecycleView setRefreshEnabled(boolean flag) {
        refreshLayout.setEnabled(flag);
        return this;
    }
    public QfPullRefreshRecycleView stopRefresh(){
        refreshLayout.setRefreshing(false);
        loading = false;
        return this;
    }
    /**
     * Skipped while a refresh is already showing, so no duplicate request is sent. The request
     * goes out 300 ms after the spinner starts, and page is reset to 1 at that moment. Exceptions
     * are printed and swallowed.
     */
    public void startRefresh() {
        try{
            if(recycleView != null) {
                recycleView.scrollToPosition(0);
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            if (listener != null) {
                                listener.refrishOrLoadMore(page);
                            }
                        }
                    }, 300);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setRefreshing(boolean flag){
        refreshLayout.setRefreshing(flag);
    }
    public void resetPage(){
        page = 1;
    }
    /**
     * The failed footer is set on every call; the loading view shows the failure by status only
     * when page is 1.
     */
    public QfPullRefreshRecycleView showStatus(int status){
        adapter.setFooterState(1106);
        if(page ==1) {
            if(loadingView!=null){
                loadingView.showFailedByCode(status);
            }
        }
        stopRefresh();
        return this;
    }

    public BaseQfDelegateAdapter getmAdapter() {
        return adapter;
    }

    public VirtualLayoutManager getmLayoutManager() {
        return layoutManager;
    }

    public int getmPage() {
        return page;
    }

    /**
     * Overwrites the shared page; a value of 1 makes the next result method treat the data as a
     * refresh.
     */
    public void setmPage(int mPage) {
        this.page = mPage;
    }

    public void setmPageSize(int mPageSize) {
    }
}
