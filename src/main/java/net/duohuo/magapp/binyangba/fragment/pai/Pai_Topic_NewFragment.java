/*
 * Shows the paged post list for one topic. The factory stores the topic id in the arguments, and
 * init wires the list, reads the id back and requests the current page. Each response is handed to
 * the pull-refresh list, which keeps the page number; refresh resets that page and loadMore
 * advances it before reloading. Reply and like events from the app bus patch single adapter items.
 * Vertical scrolling past a pixel threshold tells an optional listener to hide or show a floating
 * button.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.network.ApiClient;
import app.util.PreferenceStore;

import app.api2.TopicSideApi;
import app.event.pai.PaiLikeEvent;
import app.event.pai.PaiReplyEvent;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.PaiDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFloatEntity;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import retrofit2.Call;

/**
 * 话题帖子列表
 */
public class Pai_Topic_NewFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public QfPullRefreshRecycleView qfPullRefreshRecycleView;
    public PaiDelegateAdapter adapter;
    public String topicId = "";
    //滑动
    public int scrollThreshold = 0;

    public ScrollFabListener listener;

    /**
     * Arguments survive fragment recreation, so the id is read back from the bundle in readTopicId
     * rather than kept only in a field.
     */
    public static Pai_Topic_NewFragment newInstance(String topicId) {
        Pai_Topic_NewFragment fragment = new Pai_Topic_NewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_tag_new;
    }

     /**
     * 初始化
     */
    @Override
    public void init() {
        PreferenceStore.getInstance().putBoolean("wifi_video", false);
        // Registration here, with unregistration in onDestroy, is what delivers the onEvent
        // methods below; the adapter they touch is created by initRecycler on the next line.
        MyApplication.getBus().register(this);
        initRecycler();
        // Must run before loadData, because the request sends topicId, which starts as an empty
        // string.
        readTopicId();
        loadData();
    }

    public final void readTopicId() {
        topicId = getArguments().getString("topic_id");
    }

    public final void initRecycler() {
        // The delegate adapter shares the list's own view pool and layout manager.
        adapter = new PaiDelegateAdapter(context, qfPullRefreshRecycleView.getRecycleView().getRecycledViewPool(), qfPullRefreshRecycleView.getmLayoutManager(), getFragmentManager());
        qfPullRefreshRecycleView.setAdapter(adapter);
        // Pull-to-refresh is off inside the list; onAfter instead stops the refresh indicator of
        // the hosting activity.
        qfPullRefreshRecycleView.setRefreshEnabled(false);
        // Each load-more from the list reruns loadData, which reads the page number the list
        // itself tracks.
        qfPullRefreshRecycleView.setLoadListener(page -> loadData());
        qfPullRefreshRecycleView.setLoadingView(loadingView);
        qfPullRefreshRecycleView.setRequestTag(getActivity().getResources().getString(R.string.pai_topic_empty));

        qfPullRefreshRecycleView.getRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollThreshold stays 0 until the dimension is read at the end of initRecycler.
                // The fab is toggled only when dy is beyond 5 pixels either way, so dy = 3 passes
                // a zero threshold but changes nothing.
                boolean isSignificantDelta = Math.abs(dy) > scrollThreshold;
                if (isSignificantDelta) {
                    PaiFloatEntity paiFloatEntity = new PaiFloatEntity();
                    if (dy > 0) {
                        paiFloatEntity.setIsScrollUp(false);
                    } else {
                        paiFloatEntity.setIsScrollUp(true);
                    }
                    if (dy > 5) {
                        if (listener!=null){
                            listener.hideFab();
                        }
                    } else if (dy < -5) {
                        if (listener!=null){
                            listener.showFab();
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.fab_scroll_threshold);
    }

    public void loadData() {
        // Requests the list's current page for this topic. On success the whole response goes to
        // the list; failures and other return codes become a status view of the reported type.
        ApiClient.create(TopicSideApi.class).fetchTopicInfo(qfPullRefreshRecycleView.getmPage(), topicId, 1).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int type) {
                qfPullRefreshRecycleView.showStatus(type);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> response) {
                qfPullRefreshRecycleView.setData(response);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> response, int type) {
                qfPullRefreshRecycleView.showStatus(type);
            }

            @Override
            public void onAfter() {
                //关闭Activity的刷新指示器
                if (getActivity() != null) {
                    ((PaiTagActivity) getActivity()).setRefeshing(false);
                }
            }
        });
    }

    public void refresh() {
        // Resets the page counter kept by the list, so the first page is requested again.
        qfPullRefreshRecycleView.resetPage();
        loadData();
    }

    public void loadMore() {
        // Advances the list's page counter, for example from 2 to 3, then requests that page.
        qfPullRefreshRecycleView.setmPage(qfPullRefreshRecycleView.getmPage() + 1);
        loadData();
    }


    @Override
    public void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //刷新评论
    public void onEvent(PaiReplyEvent event) {
        // The position comes from the event, so it must match the adapter's current item order.
        adapter.addReply(event.getPosition(), event.getReply());
    }

    //喜欢
    public void onEvent(PaiLikeEvent event) {
        adapter.setLiked(event.getPosition(), event.isSelected());
    }

    /**
     * Implemented by the host to react to scroll direction; both calls are skipped while no
     * listener is set.
     */
    public interface ScrollFabListener{
        void showFab();
        void hideFab();
    }

    public void setListener(ScrollFabListener listener) {
        this.listener = listener;
    }
}
