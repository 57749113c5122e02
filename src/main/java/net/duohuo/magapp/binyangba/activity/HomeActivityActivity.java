/*
 * Shows a paged list of home activities from HomeApi.getActivities in a RecyclerView, with
 * pull-to-refresh and load-more on scroll. initData binds the views, sets up the list and its
 * listeners, requests the first page and then attaches the scroll listener. The shared page
 * counter is reset to 1 on refresh, raised by one at the list end, and re-sent as is on retries.
 * The loading flag blocks a second load-more while one is running, and onAfter clears it. Back
 * goes to the main tab when the screen was opened with isGoToMain or as the root of a deep-link
 * task.
 */
package net.duohuo.magapp.binyangba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api2.HomeApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.HomeActivityAdapterNew;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

/**
 * 首页活动页面
 */

public class HomeActivityActivity extends BaseActivity {

    /**
     * Message what value that makes handler re-request the current page.
     */
    public static final int TRYAGAIN = 1;

    /**
     * When true, back opens the main tab instead of finishing; resolved in initView from the extra
     * and the deep-link rule.
     */
    public boolean goToMain = false;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.btn_back)
    public RelativeLayout btn_back;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public VirtualLayoutManager layoutManager;

    public LinearLayoutManager linearLayoutManager;

    protected List<HashMap<String,String>> list = new ArrayList<>();

    public HomeActivityAdapterNew adapter;

    /**
     * Page number sent with every request; refresh resets it to 1 and reaching the list end
     * increments it.
     */
    public int page = 1;

    public HomeApi homeService = ApiClient.create(HomeApi.class);

    android.os.Handler handler = new android.os.Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN:
                    requestData(page);
                    break;
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the bound views exist, and binding
        // must precede initView, which dereferences toolbar and the other bound fields.
        setContentView(R.layout.activity_homeactivity);
        ButterKnife.bind(this);
        setSlideBack();
        initView();
        requestData(page);
        initScrollListener();
    }

    @Override
    public void initViews() {

    }

    public final void initView() {
        toolbar.setContentInsetsAbsolute(0,0);

        // The extra is only a default; for ACTION_VIEW intents the task-root check below overrides
        // it.
        goToMain = getIntent().getBooleanExtra("isGoToMain", false);

        if(getIntent() != null){
            //外部打开当前页面
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())){
                //如果直接通过uri创建的activity，并且当前栈
                if (isTaskRoot()){
                    goToMain = true;
                }else {
                    goToMain = false;
                }
            }
        }

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuc clear the adapter before adding the fresh data.
                page =1;
                requestData(page);
            }
        });


        // Created before the adapter because the adapter receives it, and scroll checks read
        // positions from it.
        layoutManager = new VirtualLayoutManager(this);

        adapter = new HomeActivityAdapterNew(this, mRecyclerView.getRecycledViewPool(), layoutManager);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        adapter.setEventListener(new BaseQfDelegateAdapter.AdapterEventListener() {
            @Override
            public void onEvent(int event) {
                // 1106 is the footer state showLoadError sets; when the adapter raises it, the
                // current page is requested again without changing page.
                if (event == 1106) {
                    requestData(page);
                }
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void initScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Load-more fires only when scrolling stops with the last item visible, e.g.
                    // 20 items and last visible position 19 gives 19 + 1 == 20, and only if the
                    // adapter has more and no request is in flight.
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {

                        if(adapter.hasMore() && !loading){
                            loading = true;
                            adapter.setFooterState(1103);
                            // Incremented before the request, so after a failure page keeps the
                            // new value and a retry asks for the same page.
                            page = page + 1;
                            requestData(page);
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
    }

    @Override
    public void onBackPressed() {
        if(goToMain){
            goToMainTab();
        } else {
            finish();
        }
    }

    /**
     * 滚动到最顶部
     */
    public void scrollToTop() {
        if (mRecyclerView != null){
            // Jumping to position 20 first when far down keeps the smooth scroll to at most about
            // 20 items.
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                mRecyclerView.scrollToPosition(20);
            }
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * True while a load-more request runs; set only in the scroll listener and cleared in onAfter.
     */
    public boolean loading;


    public final void showLoadError(int code) {
        // Every failure sets footer 1106; the full-screen error with a retry click is shown only
        // when the first page failed.
        adapter.setFooterState(1106);
        if(page == 1){
            loadingView.showFailedByCode(code);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(page);
                }
            });
        }
    }

    public final void requestData(final int pageIndex) {
        // The request sends the page field, not pageIndex; pageIndex only decides clearing, and
        // all callers pass page.
        homeService.getActivities(page).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity >>() {
            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity >> call, Throwable t, int errType) {
                showLoadError(errType);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity > net) {
                try {
                    if (loadingView.isLoadingShown()) {
                        loadingView.hideAll();
                    }
                    // Footer 1104 if any of top, head or feed has items, otherwise 1105.
                    if((net.getData().getTop() !=null && net.getData().getTop().size()>0) || (net.getData().getHead() !=null && net.getData().getHead().size()>0) || (net.getData().getFeed() !=null && net.getData().getFeed().size()>0)){
                        adapter.setFooterState(1104);
                    }else {
                        adapter.setFooterState(1105);
                    }
                    // The first page replaces the list; later pages are appended.
                    if(pageIndex == 1){
                        adapter.clear();
                        adapter.addDataEntity(net.getData());
                    }else {
                        adapter.addDataEntity(net.getData());
                    }
                } catch (Exception e) {
                    // Exceptions, such as a NullPointerException when getData() returns null, are
                    // printed and swallowed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity > net, int errorCode) {
                // The error shown uses the response's ret code rather than errorCode.
                showLoadError(net.getRet());
            }

            @Override
            public void onAfter() {
                if (swiperefreshlayout != null) {
                    // Stops the refresh spinner and clears loading so the next load-more can
                    // trigger.
                    swiperefreshlayout.setRefreshing(false);
                }
                loading = false;

            }
        });
    }

}
