/*
 * Shows a paged forum section list in a pull-to-refresh recycler and reloads it when bus events
 * change the query. `init` registers on the app event bus, reads the forum, type and tab ids from
 * the arguments and wires the adapter. The first request waits until `onFirstUserVisible`. Every
 * load sends the recycler's current page together with `typeId`, `forumId`, `tabId`,
 * `filterPosition` and `filterCondition`. The event handlers update those fields, reset the page
 * and call `loadData` again. Ad views are cleared on destroy and before a tab reload.
 */
package net.duohuo.magapp.binyangba.fragment.forum;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import app.network.ApiClient;
import app.util.Logger;

import app.api2.ForumApi;
import app.event.upload.CounterEvent;
import app.event.upload.PostUpdatedEvent;
import app.forum.post.CountBox;
import app.forum.post.ItemList;
import app.forum.post.LevelHolder;
import app.forum.post.SortItem;
import app.forum.post.ValueBox;
import app.util.AdBannerHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowGdtAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.ForumPlateDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import retrofit2.Call;

public class ForumPlateReplyFragment extends BaseLazyFragment {


    /**
     * Bound by the generated binding class; its page counter supplies the page number of each
     * request.
     */
    @BindView(R.id.rv_content)
    public QfPullRefreshRecycleView rv_content;

    /**
     * Created in setupRecyclerView, and scanned for ad sub-adapters by releaseAdViews.
     */
    public ForumPlateDelegateAdapter adapter;
    public ForumApi forumApi = ApiClient.create(ForumApi.class);



    /**
     * Stays -1 unless the arguments or a LevelHolder event set it; sent as a query parameter on
     * every load.
     */
    public  int typeId = -1;
    public String forumId;
    /**
     * Compared with a CountBox count to decide whether this instance reloads.
     */
    public int tabId=  -1;
    /**
     * Null until a confirmed SortItem sets it; filterPosition starts at 0.
     */
    public String filterCondition;
    public int filterPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }

    @Override
    public void init() {
        // Registered before any load, so events can change the query even before the first visible
        // load.
        MyApplication.getBus().register(this);
        Bundle bundle = getArguments();
        // Expects "fid" in the arguments; "typeid" and "tabid" fall back to -1 when absent.
        forumId=bundle.getString("fid");
        typeId =bundle.getInt("typeid",-1);
        tabId=bundle.getInt("tabid",-1);
        setupRecyclerView();
    }

    @Override
    public void onFirstUserVisible() {
        Logger.log("onFirstUserVisible","forumplatereplyfragment");
        // The loading overlay shown here is dismissed only in onSuc; on failure the recycler shows
        // a status instead.
        loadingView.showLoading(false);
        loadData();
    }

    public final void loadData() {
        // The page is read from rv_content at call time, so callers reset the page first to
        // restart from the beginning.
        forumApi.getForumSectionIndex(rv_content.getmPage(), typeId, forumId, tabId, filterPosition, filterCondition).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int code) {
                // A response with a non-success code is shown through the recycler's status view.
                rv_content.showStatus(code);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                rv_content.showStatus(code);

            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> baseEntity) {
                loadingView.dismissLoading();

                rv_content.setData(baseEntity);
                ItemList itemList = new ItemList();
                // An ItemList is posted on the bus after each successful load.
                MyApplication.getBus().post(itemList);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads are released before the bus is unregistered; a null adapter is skipped inside
        // releaseAdViews.
        releaseAdViews(adapter);
        MyApplication.getBus().unregister(this);
    }

    /**
     * Walks every sub-adapter and, for each InfoFlowGdtAdapter whose item holds a container with
     * an ad, clears the ad. A null adapter or adapter list makes this a no-op.
     */
    public void releaseAdViews(ForumPlateDelegateAdapter adapter) {
        if (adapter != null && adapter.getAdapters() != null) {
            for (int i = 0; i < adapter.getAdapters().size(); i++) {
                if (adapter.getAdapters().get(i) instanceof InfoFlowGdtAdapter) {
                    InfoFlowGdtAdapter infoFlowGdtAdapter = (InfoFlowGdtAdapter) adapter.getAdapters().get(i);
                    if (infoFlowGdtAdapter != null && infoFlowGdtAdapter.getItems() != null && infoFlowGdtAdapter.getItems().getViewGroup() != null) {
                        ViewGroup bannerContainer = infoFlowGdtAdapter.getItems().getViewGroup();
                        if (bannerContainer != null) {
                            if (AdBannerHelper.hasAd(bannerContainer)) {
                                AdBannerHelper.clearAd(bannerContainer);
                                // Drops the item's reference to the cleared container, so a later
                                // call finds no view group and skips it.
                                infoFlowGdtAdapter.getItems().setViewGroup(null);
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * A new level replaces typeId and restarts from the first page; resetPage must come before
     * loadData because loadData reads the page.
     */
    public void onEvent(LevelHolder levelHolder){
        rv_content.resetPage();
        typeId = levelHolder.getLevel();
        loadData();
    }

    public void onEvent(CountBox countBox){
        // Only the tab whose id matches reloads, e.g. with tabId 3 a count of 3 reloads and a
        // count of 2 is ignored.
        if (countBox.getCount()==tabId){
            rv_content.resetPage();
            releaseAdViews(adapter);
            loadData();
        }
    }

    public void onEvent(ValueBox valueBox){
        // A value of 0 stops the refresh indicator; any other value is ignored.
        if (valueBox.getValue()==0){
            stopRefreshing();
        }
    }

    public void onEvent(PostUpdatedEvent e) {
        // Guard for a view that is not bound; otherwise a post update reloads from the first page.
        if (rv_content == null) return;
        rv_content.resetPage();
        loadData();
    }

    public void onEvent(CounterEvent e) {
        // Same reload from the first page as for a post update.
        if (rv_content == null) return;
        rv_content.resetPage();
        loadData();
    }

    public void onEvent(SortItem sortItem){
        // Only a confirmed filter at position 0 applies; its count becomes filterPosition and its
        // title the condition sent to the server.
        if ("fliter_confirm".equals(sortItem.getKey())&&sortItem.getPosition()==0){
            filterPosition= sortItem.getCount();
            filterCondition=  sortItem.getTitle();
            rv_content.resetPage();
            loadData();
        }

    }
    public  void stopRefreshing(){
        if (rv_content == null){
            return;
        }
        rv_content.stopRefresh();
    }
    /**
     * The adapter shares the recycler's view pool and layout manager. Pull-to-refresh is disabled,
     * and every refresh or load-more goes to loadData, which takes the page from rv_content rather
     * than from the listener argument.
     */
    public final void setupRecyclerView() {
        adapter = new ForumPlateDelegateAdapter(context, rv_content.getRecycleView().getRecycledViewPool(), rv_content.getmLayoutManager());
        rv_content.setRefreshEnabled(false);
        rv_content.setAdapter(adapter);
        rv_content.setLoadingView(loadingView);

        rv_content.setLoadListener(new QfPullRefreshRecycleView.LoadListener() {
            @Override
            public void refrishOrLoadMore(int page) {
             loadData();
            }
        });
        adapter.setTopStyle(0);
    }
}
