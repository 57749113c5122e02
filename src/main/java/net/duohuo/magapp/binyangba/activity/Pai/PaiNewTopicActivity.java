/*
 * Lists the latest topics in a pull-to-refresh list with paging. initContent inflates the layout,
 * binds the views, builds the adapter, shows the loading view, registers on the app event bus and
 * fetches the first page. Refreshes and later pages come back through refrishOrLoadMore into the
 * same loadTopics call. Follow-state events from the bus are passed to the adapter so the shown
 * topics match.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qianfanyun.skinlibrary.ConfigProvider;

import app.api2.TopicSideApi;
import app.common.core.base.event.pai.FollowStateEvent;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.pai.adapter.PaiTopicDelegateAdapter;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import app.network.ApiClient;

import retrofit2.Call;

public class PaiNewTopicActivity extends BaseActivity implements QfPullRefreshRecycleView.LoadListener {

    public static final int TRYAGAIN = 1;
    @BindView(R.id.tv_title)
    public TextView tvTitle; // 标题：最新话题
    @BindView(R.id.recyclerView)
    public QfPullRefreshRecycleView recyclerView; //内容列表
    @BindView(R.id.pai_newtopic_imb_back)
    public RelativeLayout pai_newtopic_imb_back; //返回
    @BindView(R.id.pai_newtopic_toolbar)
    public Toolbar toolbar;
    public PaiTopicDelegateAdapter topicAdapter;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initContent();
    }

    /**
     * Order matters here. The layout must be set before ButterKnife.bind looks up views, and
     * setupViews must create topicAdapter before bus registration, because onEvent uses it.
     */
    public final void initContent() {
        setContentView(R.layout.fragment_pai_newtopic);
        ButterKnife.bind(this);
        setSlideBack();
        setupViews();
        loadingView.showLoadingWithTitle(true);
        MyApplication.getBus().register(this);
        loadTopics(recyclerView.getmPage());
    }

    /**
     * 设置View和基本事件
     */
    public final void setupViews() {

        // The title is "最新" followed by the topic wording from the app config, so the label
        // follows the configured name.
        String topic_name = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getTopic_name();
        tvTitle.setText("最新" +  topic_name);
        toolbar.setContentInsetsAbsolute(0, 0);
        pai_newtopic_imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The adapter shares the list's recycled view pool and layout manager instead of creating
        // its own.
        topicAdapter = new PaiTopicDelegateAdapter(context, recyclerView.getRecycleView().getRecycledViewPool(), recyclerView.getmLayoutManager(), 1);
        //初始化列表
        recyclerView.setAdapter(topicAdapter);
        recyclerView.setLoadListener(this);
        recyclerView.setLoadingView(loadingView);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Runs through the app bus between registration in initContent and unregister in onDestroy,
     * and a null event is ignored.
     */
    public void onEvent(FollowStateEvent e) {
        if (e != null) {
            topicAdapter.updateFollowState(e.getUserId(), e.getFollowState());
        }
    }

    @Override
    public void refrishOrLoadMore(int page) {
        loadTopics(page);
    }

    public final void loadTopics(final int page) {
        //获取网络客户端
        TopicSideApi topicSideApi = ApiClient.create(TopicSideApi.class);
        topicSideApi.fetchLatestTopics(page).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int id) {
                // On a failed call or an unexpected ret, the list shows a status for that code
                // instead of data, and the loading view stays as it is.
                recyclerView.showStatus(id);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> rootData) {
                // The full-screen loading view is hidden only once a response arrives
                // successfully.
                loadingView.hideAll();
                recyclerView.setData(rootData);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> datas, int ret) {
                recyclerView.showStatus(ret);
            }

            @Override
            public void onAfter() {

            }
        });
    }
}
