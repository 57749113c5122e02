/*
 * Shows one forum section's post list in a pull-to-refresh recycler, loading pages from the
 * section index endpoint with filter type 0 and no filter string. initData reads the forum, type
 * and tab ids from the fragment arguments and builds the adapter. onFirstShow sends the first
 * request. Every later page or reload goes back through requestPage, which reads the current page
 * number from rv_content. Bus events drive the reloads: a ValueBox of 2 starts a refresh, a
 * CountBox matching tabId resets paging, and a LevelHolder switches typeId. The fragment is
 * unregistered in onPause, onStop and onDestroy and registered again in onResume, so a paused or
 * stopped instance gets no events.
 */
package net.duohuo.magapp.binyangba.fragment.forum;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import app.network.ApiClient;

import app.api2.ForumApi;
import app.forum.post.ItemList;
import app.forum.post.CountBox;
import app.forum.post.ValueBox;
import app.forum.post.LevelHolder;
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

public class ForumPlateHotFragment extends BaseLazyFragment {
    @BindView(R.id.rv_content)
    public QfPullRefreshRecycleView rv_content;
    public ForumPlateDelegateAdapter delegateAdapter;
    public ForumApi forumApi = ApiClient.create(ForumApi.class);
    public String forumId;
    /**
     * -1 is used when the arguments carry no typeid; each LevelHolder event overwrites it.
     */
    public int typeId = -1;
    /**
     * -1 is used when no tabid is passed; CountBox counts are compared against this value.
     */
    public int tabId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }

    @Override
    public void initData() {
        // The isRegistered guard lets both initData and onResume register without adding the same
        // instance twice.
        if (!MyApplication.getBus().isRegistered(this))
            MyApplication.getBus().register(this);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created with an
        // arguments bundle.
        forumId = bundle.getString("fid");
        typeId = bundle.getInt("typeid", -1);
        tabId = bundle.getInt("tabid", -1);
        initRecycler();
    }

    @Override
    public void onFirstShow() {
        // The loading overlay stays up until the first onSuc dismisses it.
        loadingView.showLoading(false);
        requestPage();
    }

    public final void requestPage() {
        // The page comes from rv_content, so callers must reset paging there before calling;
        // CountBox and LevelHolder call resetPage first.
        forumApi.getForumSectionIndex(rv_content.getmPage(), typeId, forumId, tabId, 0, null).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                loadingView.dismissLoadingView();
                rv_content.setData(entity);

                // An ItemList is posted after success and after other return codes, but never from
                // onFail.
                ItemList itemList = new ItemList();
                MyApplication.getBus().post(itemList);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {
                // Transport failures and non-success return codes both pass their code to
                // showStatus.
                rv_content.showStatus(errorType);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                rv_content.showStatus(ret);

                ItemList itemList = new ItemList();
                MyApplication.getBus().post(itemList);

            }

            @Override
            public void onAfter() {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ad containers are released here, before the bus registration is dropped.
        recycleGdtViews(delegateAdapter);

        MyApplication.getBus().unregister(this);
    }

    public void onEvent(ValueBox valueBox) {
        // Only value 2 refreshes this list; ForumPlatePublishFragment reacts to 1, so a single
        // ValueBox refreshes only one of the two fragments.
        if (valueBox.getValue() == 2) {
            refreshList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events stop while paused; onResume registers again.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MyApplication.getBus().isRegistered(this))
            MyApplication.getBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication.getBus().unregister(this);
    }


    public final void initRecycler() {
        delegateAdapter = new ForumPlateDelegateAdapter(context, rv_content.getRecycleView().getRecycledViewPool(), rv_content.getmLayoutManager());
        delegateAdapter.setTopStyle(2);
        rv_content.setLoadingView(loadingView);
        // Pull-to-refresh is switched off, so a refresh only starts through refreshList.
        rv_content.setRefreshEnabled(false);
        rv_content.setAdapter(delegateAdapter);
        rv_content.setLoadingView(loadingView);
        // The page argument is ignored because requestPage reads the page from rv_content itself.
        rv_content.setLoadListener(page -> requestPage());
    }


    public void refreshList() {
        // rv_content is null before binding and after unbind, and a refresh request is dropped
        // then.
        if (rv_content == null)
            return;
        rv_content.startRefresh();
    }

    public void onEvent(CountBox countBox) {
        // The count carries a tab id, so only the tab whose tabId matches frees its ad views and
        // reloads from the first page.
        if (countBox.getCount() == tabId) {
            recycleGdtViews(delegateAdapter);
            rv_content.resetPage();
            requestPage();
        }
    }

    /**
     * Every LevelHolder, whatever its tab, resets paging and reloads with its level as the new
     * typeId.
     */
    public void onEvent(LevelHolder levelHolder) {
        rv_content.resetPage();
        typeId = levelHolder.getLevel();
        requestPage();
    }

    /**
     * Walks the delegate's sub-adapters. For each InfoFlowGdtAdapter whose items hold a container
     * with an ad, it clears the ad through AdBannerHelper and detaches the container from those
     * items.
     */
    public void recycleGdtViews(ForumPlateDelegateAdapter delegateAdapter) {
        if (delegateAdapter != null && delegateAdapter.getAdapters() != null) {
            for (int j = 0; j < delegateAdapter.getAdapters().size(); j++) {
                if (delegateAdapter.getAdapters().get(j) instanceof InfoFlowGdtAdapter) {
                    InfoFlowGdtAdapter infoFlowGdtAdapter = (InfoFlowGdtAdapter) delegateAdapter.getAdapters().get(j);
                    if (infoFlowGdtAdapter != null && infoFlowGdtAdapter.getItems() != null) {
                        if (infoFlowGdtAdapter.getItems().getViewGroup() != null) {
                            ViewGroup adContainer = infoFlowGdtAdapter.getItems().getViewGroup();
                            if (adContainer != null && AdBannerHelper.hasAd(adContainer)) {
                                AdBannerHelper.clearAd(adContainer);
                                infoFlowGdtAdapter.getItems().setViewGroup(null);
                            }
                        }
                    }
                }
            }
        }
    }
}
