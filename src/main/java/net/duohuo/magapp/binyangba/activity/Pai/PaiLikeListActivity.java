/*
 * Lists the users tied to one target, fetched page by page into a pull-to-refresh list. The
 * intent's list_type picks the source: type 2 queries the forum API with the target id parsed as
 * an integer, and any other value falls back to type 1, which asks the topic-side API for the
 * users who liked it. initData reads those extras, sets up the list and loads the list's current
 * page. Later loads come through refrishOrLoadMore, and both sources use the same callback shape
 * to hand results or error statuses back to the list.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.api2.ForumApi;
import app.api2.TopicSideApi;
import app.event.PagingState;

import app.network.ApiClient;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

/**
 * 赞过的人,参与过的人
 */
public class PaiLikeListActivity extends BaseActivity implements QfPullRefreshRecycleView.LoadListener {
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.recyclerView_participate_list)
    public QfPullRefreshRecycleView recyclerView;

    /**
     * These are intent extra keys; TARGET_ID's value is side_id, yet it also carries the forum id
     * when the type is TYPE_FORUM.
     */
    public static final String LIST_TYPE = "list_type";      //列表类型
    public static final String TARGET_ID = "side_id";        //目标Id
    public static final int TYPE_PAI = 1;
    public static final int TYPE_FORUM = 2;
    public static final int FootView_GET_DATA_AGAIN = 1204;
    public int listType;
    public String sideId;

    /**
     * Stays true until the first successful response, so the full-screen loading view is only
     * shown before the first page arrives.
     */
    public boolean firstLoad = true;


    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_praise_list);
        ButterKnife.bind(this);
        setSlideBack();
        // Registers on the app event bus for PagingState posts; onDestroy unregisters so the bus
        // stops holding this activity.
        MyApplication.getBus().register(this);
        // Any value other than TYPE_FORUM is treated as TYPE_PAI, and a missing extra defaults to
        // 1, which is also TYPE_PAI.
        if (getIntent().getIntExtra(LIST_TYPE, 1) == TYPE_FORUM) {
            listType = TYPE_FORUM;
        } else {
            listType = TYPE_PAI;
        }
        sideId = getIntent().getStringExtra(TARGET_ID);
        setupRecyclerView();
        // The first request uses whatever page the list currently reports, the same offset source
        // that later refreshes use.
        loadData(recyclerView.getmPage());
    }

    public final void setupRecyclerView() {
        recyclerView.setLoadListener(PaiLikeListActivity.this);
        recyclerView.setLoadingView(loadingView);
        recyclerView.setAdapter(new BaseQfDelegateAdapter(this, recyclerView.getRecycleView().getRecycledViewPool(), recyclerView.getmLayoutManager()) {
            @Override
            public void addAdapters(List<QfModuleAdapter> moduleAdapters, ModuleItemEntity modules) {

            }
        });
        initListener();
    }

    public final void initListener() {
        //关闭当前界面
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, which here simply finishes.
                onBackPressed();
            }
        });


    }

    /**
     * Builds a fresh callback for each request. Network failures and non-success return codes both
     * pass their error type to the list's status display. Success hides the loading view, clears
     * firstLoad and gives the whole entity to the list.
     */
    public final QfCallback<BaseEntity<ModuleDataEntity.DataEntity>> createCallback() {
        return new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {
                recyclerView.showStatus(errorType);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int errorType) {
                recyclerView.showStatus(errorType);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                loadingView.hideAll();
                firstLoad = false;
                recyclerView.setData(entity);
            }

            @Override
            public void onAfter() {

            }
        };
    }

    /**
     * For TYPE_FORUM, sideId must hold a decimal integer, because it is parsed with
     * Integer.parseInt before the request is built.
     */
    public final void loadData(int offset) {
        if (listType == TYPE_PAI) {
            ApiClient.create(TopicSideApi.class).fetchLikeUsers(offset, sideId)
                    .enqueue(createCallback());
        } else {
            // Only the forum branch shows the loading view before sending its request.
            dismissLoading();
            ApiClient.create(ForumApi.class).getRecommendResult(Integer.parseInt(sideId),offset)
                    .enqueue(createCallback());
        }
    }

    //仅在首次加载时显示加载界面
    public final void dismissLoading() {
        // Shows the loading view without a title, and only while firstLoad is still true, so
        // refreshes and later pages do not cover the list.
        if (firstLoad) {
            loadingView.showLoadingWithTitle(false);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void refrishOrLoadMore(int offset) {
        loadData(offset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(PagingState event) {
        if (event.isFlag()) {
            int total = event.getTotal();
            int offset = event.getOffset();
        }
    }
}
