/*
 * Shows the hot feed for one topic in a paged list hosted by PaiTagActivity. newInstance stores
 * the topic id in the arguments. init registers on the bus, sets up the list, then reads the id
 * and the host activity. The first load runs when the fragment first becomes visible after init.
 * Later loads come from the list's load listener, from refreshData and from loadMore, and all of
 * them go through loadFeed. Scroll deltas past a size threshold go to an optional listener, and
 * SelectionState events update a like state in the adapter.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.network.ApiClient;
import app.util.Logger;

import app.api2.TopicSideApi;
import app.model.bean.SelectionState;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFloatEntity;
import net.duohuo.magapp.binyangba.fragment.pai.adapter.Pai_Hot_DelegateAdapter;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import retrofit2.Call;

/**
 * 帖子话题热门页
 */
public class Pai_Topic_HotFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    QfPullRefreshRecycleView qfPullRefreshRecycleView;

    /**
     * Read from the topic_id argument in initArguments and sent with every feed request.
     */
    private String topicId;
    private PaiTopicHotFragmentListener scrollListener;
    /**
     * Also serves as a readiness check: it stays null until init runs, and setUserVisibleHint
     * starts no load before then.
     */
    private PaiTagActivity tagActivity;
    /**
     * Pixel offset from a dimension resource, set in initRecyclerView; it is 0 until then.
     */
    private int scrollThreshold = 0;
    /**
     * Cleared on the first load, so later visibility changes do not load the feed again.
     */
    private boolean firstLoad = true;

    private Pai_Hot_DelegateAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_tag_hot;
    }

    @Override
    public void init() {
        // Paired with the unregister in onDestroy.
        MyApplication.getBus().register(this);
        initRecyclerView();
        initArguments();
    }

    private void loadFeed() {
        // The page comes from the list's own counter, so refreshData and loadMore set that counter
        // before calling here.
        ApiClient.create(TopicSideApi.class).fetchTopicInfo(qfPullRefreshRecycleView.getmPage(), topicId, 2)
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onAfter() {
                        // The activity can be gone by the time the response arrives; the null
                        // check skips the refresh-indicator update in that case.
                        PaiTagActivity activity = (PaiTagActivity) getActivity();
                        if (activity != null) {
                            activity.setRefeshing(false);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {
                        // Network failures and non-success result codes are both handed to the
                        // list, which shows a status for them.
                        qfPullRefreshRecycleView.showStatus(errorType);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> result, int errorCode) {
                        qfPullRefreshRecycleView.showStatus(errorCode);
                    }

                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                        loadingView.hideLoading();
                        // Both the list and the adapter receive the response; the adapter also
                        // gets the current page number.
                        qfPullRefreshRecycleView.appendData(data);
                        adapter.refreshData(data.getData().getFeed(), qfPullRefreshRecycleView.getmPage());
                    }
                });
    }

    private void initArguments(){
        tagActivity = (PaiTagActivity) getActivity();
        Bundle bundle = getArguments();
        // Requires the arguments to be set, as newInstance sets them.
        topicId = bundle.getString("topic_id");
    }

    private void initRecyclerView() {

        // The adapter shares the list's view pool and layout manager.
        qfPullRefreshRecycleView.setAdapter(adapter = new Pai_Hot_DelegateAdapter(getActivity(),
                qfPullRefreshRecycleView.getRecycleView().getRecycledViewPool(),qfPullRefreshRecycleView.getmLayoutManager()));
        qfPullRefreshRecycleView.setLoadListener(new QfPullRefreshRecycleView.LoadListener() {
            @Override
            public void refrishOrLoadMore(int tag) {
                Pai_Topic_HotFragment.this.loadFeed();
            }
        });
        qfPullRefreshRecycleView.setLoadingView(loadingView);
        qfPullRefreshRecycleView.setRequestTag(getActivity().getString(R.string.pai_topic_empty));
        // Pull-to-refresh is turned off here; refreshes come from outside through refreshData, and
        // onAfter clears the activity's refresh indicator.
        qfPullRefreshRecycleView.setRefreshEnabled(false);
        //获取滑动偏移量
        scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.fab_scroll_threshold);
        qfPullRefreshRecycleView.getRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx,
                                   int dy) {
                // Example: with a threshold of 10 px, a dy of 12 calls onScrollDown, a dy of -15
                // calls onScrollUp and a dy of 8 does nothing. The checks against 5 and -5 only
                // matter when the threshold is below 5.
                boolean isSignificantDelta = Math.abs(dy) > scrollThreshold;
                if (isSignificantDelta) {
                    PaiFloatEntity floatEntity = new PaiFloatEntity();
                    if (dy > 0) {
                        floatEntity.setIsScrollUp(false);
                    } else {
                        floatEntity.setIsScrollUp(true);
                    }
                    if (dy > 5) {
                        if (scrollListener != null)
                            scrollListener.onScrollDown();
                    } else if (dy < -5) {
                        if (scrollListener != null)
                            scrollListener.onScrollUp();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void refreshData() {
        // Resetting the page makes loadFeed fetch the first page again.
        qfPullRefreshRecycleView.resetPage();
        loadFeed();
        Logger.print("reFrishData/.......");
    }

    public void loadMore() {
        // Paging advances one page, then the next page is requested.
        qfPullRefreshRecycleView.setmPage(qfPullRefreshRecycleView.getmPage() + 1);
        loadFeed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(SelectionState selectionState) {
        // A local copy lets the null check and the call use the same reference.
        Pai_Hot_DelegateAdapter adapter = this.adapter;
        if (adapter != null)
            adapter.setLiked(selectionState.getPosition(), selectionState.isSelected());
    }

    @Override
    public void onResume(){
        super.onResume();
        // Rebinds every row each time the fragment resumes.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        // Loads the first page only once, and only after init has set tagActivity.
        if(isVisibleToUser && firstLoad && tagActivity != null){
            firstLoad = false;
            loadingView.showLoading(false);
            loadFeed();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Creates the fragment with the topic_id argument that initArguments later reads.
     */
    public static Pai_Topic_HotFragment newInstance(String topicId) {
        Pai_Topic_HotFragment hotFragment = new Pai_Topic_HotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        hotFragment.setArguments(bundle);
        return hotFragment;
    }

    public void setScrollListener(PaiTopicHotFragmentListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Scroll-direction callbacks, called only for deltas past scrollThreshold.
     */
    public interface PaiTopicHotFragmentListener {
        void onScrollUp();

        void onScrollDown();
    }
}
