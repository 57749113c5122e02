/*
 * Shows a paged list of the user's threads in a pull-to-refresh recycler view driven by
 * InfoFlowDelegateAdapter; the threads come from UserApi.getMyThreads with a first argument of 1.
 * initViews wires the layout manager, adapter, divider and listeners, then makes the first
 * loadData call behind the loading view. Pull-to-refresh resets page to 1. Scrolling to the last
 * item while the adapter reports more raises page by one. The failed and empty views retry the
 * current page. Page 1 replaces the adapter's data and later pages append, while the loading flag
 * keeps the scroll listener from starting a second request.
 */
package net.duohuo.magapp.binyangba.activity.My.myforums;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import app.network.ApiClient;

import app.api2.UserApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;

public class MyReplyForumListFragment extends BaseFragment {
  @BindView(R.id.swiperefreshlayout)
  public SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  public VirtualLayoutManager layoutManager;
  public InfoFlowDelegateAdapter adapter;
  /**
   * Set when a request starts and cleared in onAfter; the scroll listener checks it before paging.
   */
  public boolean loading = false;
  /**
   * Page number sent to getMyThreads; a value of 1 makes the next response replace the list
   * instead of appending.
   */
  public int page = 1;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_my_reply_forum_list;
  }

  @Override
  public void initViews() {
    ButterKnife.bind(getActivity());
    swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
        R.color.holo_orange_light, R.color.holo_red_light);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Refresh restarts from the first page so onSuc clears the adapter before adding the new
        // data.
        page = 1;
        loadData();
      }
    });
    layoutManager = new VirtualLayoutManager(context);
    layoutManager.setRecycleChildrenOnDetach(true);
    recyclerView.setLayoutManager(layoutManager);
    // The adapter shares the recycler's view pool and layout manager, so the layout manager must
    // exist first. The divider reads the adapter's sub-adapters, so it must be added after.
    adapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
    recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Pages only when scrolling has stopped and the last item is visible: with 20 items, last
        // visible position 19 gives 19 + 1 == 20. hasMore and !loading hold it back once the list
        // is exhausted or while a request is in flight.
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
            layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
            && adapter.hasMore() && !loading) {
          loading = true;
          page++;
          // Footer state 1103 is set before the request; onSuc or onFail replace it when the
          // response arrives.
          adapter.setFooterState(1103);
          loadData();
        }
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
    loadingView.setOnFailedClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadingView.showLoading(false);
        loadData();
      }
    });
    loadingView.setOnEmptyClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadingView.showLoading(false);
        loadData();
      }
    });
    // The first load runs behind the full-screen loading view, which onSuc dismisses on a ret of
    // 0.
    loadingView.showLoading(false);
    loadData();
  }

  public void loadData() {
    loading = true;
    ApiClient.create(UserApi.class).getMyThreads(1, page).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
      @Override
      public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> result) {
        try {
          // Only a ret of 0 adds data. Any other ret shows the error view on page 1 or footer
          // state 1106 on later pages.
          if (result.getRet() == 0) {
            if (loadingView.isShowing()) {
              loadingView.dismissLoadingView();
            }
            // Footer 1104 is set when any of top, head or feed holds at least one item, and 1105
            // when all three are null or empty; feed with 5 items and top null gives 1104.
            if (result.getData().getTop() != null && result.getData().getTop().size() > 0 ||
                result.getData().getHead() != null && result.getData().getHead().size() > 0 ||
                result.getData().getFeed() != null && result.getData().getFeed().size() > 0) {
              adapter.setFooterState(1104);
            } else {
              adapter.setFooterState(1105);
            }
            // Page 1 clears the adapter first, so a refresh replaces the list rather than
            // appending to it.
            if (page == 1) {
              adapter.clear();
              adapter.addData(result.getData());
            } else {
              adapter.addData(result.getData());
            }
          } else {
            adapter.setFooterState(3);
            if (page == 1) {
              loadingView.showError(false, result.getRet());
            } else {
              adapter.setFooterState(1106);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onAfter() {
        try {
          // Stops the pull-to-refresh spinner if it is showing, then clears loading so the scroll
          // listener can page again.
          if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
              swipeRefreshLayout.setRefreshing(false);
            }
          }
          loading = false;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errType) {
        try {
          // A network failure sets footer state 1106. On page 1 the full-screen failed view also
          // shows, and its click listener retries the same page.
          adapter.setFooterState(1106);
          if (page == 1) {
            loadingView.showFailed(errType);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Left empty; a non-zero ret that reaches onSuc is handled in its else branch.
      @Override
      public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> result, int ret) {
      }
    });
  }
}
