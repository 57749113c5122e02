/*
 * Lists the user's own pai posts in a pull-to-refresh recycler view backed by MyPaiPublishAdapter,
 * fetching them page by page through UserApi.getMySides with a first argument of 0. initViews
 * wires the adapter, layout manager and listeners and starts the first loadData, which shows the
 * full-screen loading view only on that first call. A successful page 1 clears the adapter and
 * prepends a locally built entry ahead of the server feed. applyLoadResult then advances page only
 * when the server returned items. The handler given to the adapter reruns loadData on message 1,
 * and the loading flag keeps the scroll listener from firing twice.
 */
package net.duohuo.magapp.binyangba.activity.My.mypai;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;

import app.api2.UserApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.MyPaiPublishAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.NewMyPublishOrReplyEntity;
import net.duohuo.magapp.binyangba.entity.my.PaiImageEntity;

import retrofit2.Call;

/**
 * 我发布的瞬间
 */

public class MyPublishPaiFragment extends BaseFragment {
  @BindView(R.id.swiperefreshlayout)
  public SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  /**
   * Next page to request; refresh resets it to 1, and applyLoadResult advances it after a
   * non-empty page.
   */
  public int page = 1;
  /**
   * Makes loadData show the loading view on its first call only.
   */
  public boolean firstLoad = true;
  public MyPaiPublishAdapter adapter;
  public Context context;
  /**
   * Set by loadData and cleared in onSuc and onOtherRet; the scroll listener does not load while
   * it is true.
   */
  public boolean loading = false;
  /**
   * A message with what 1 reruns loadData with the current page, and other messages are ignored.
   * Returning false lets the Handler's own handleMessage run as well.
   */
  public Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      if (msg.what == 1) {
        loadData();
      }
      return false;
    }
  });

  @Override
  public int getLayoutId() {
    return R.layout.fragment_my_publish_pai_list;
  }

  @Override
  public void initViews() {
    ButterKnife.bind(getActivity());
    context = getContext();
    swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
        R.color.holo_orange_light, R.color.holo_red_light);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Refresh requests page 1 again, which makes onSuc clear the adapter and rebuild the
        // leading local entry.
        page = 1;
        loadData();
      }
    });
    adapter = new MyPaiPublishAdapter(context, getActivity(), handler);
    recyclerView.setAdapter(adapter);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // Updated on every scroll so the idle check can compare it with the item count.
      private int lastVisiblePosition;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Loads when scrolling stops at the last item, e.g. 11 items with last visible position
        // 10. Unlike refresh it leaves page as is, so it requests whatever page applyLoadResult
        // left after the previous response.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 ==
            adapter.getItemCount() && !loading) {
          adapter.setFooterState(1);
          loadData();
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();//获取最后一个可见的ITEM位置
        super.onScrolled(recyclerView, dx, dy);
      }
    });
    loadData();
  }

  public final void loadData() {
    loading = true;
    if (firstLoad) {
      loadingView.showLoading(false);
      firstLoad = false;
    }
    ApiClient.create(UserApi.class).getMySides(0, page).enqueue(new QfCallback<BaseEntity<NewMyPublishOrReplyEntity>>() {
      @Override
      public void onSuc(BaseEntity<NewMyPublishOrReplyEntity> result) {
        loadingView.dismissLoadingView();
        if (result.getRet() == 0) {
          // count is taken before the local entry is inserted, so only server items decide whether
          // page advances. An empty first page gives count 0 and footer state 2, even though the
          // list still shows the local entry.
          int count = result.getData().getFeed().size();
          if (page == 1) {
            adapter.clearData();
            // Builds a local entry with one 111 by 111 image, the current time in seconds as
            // dateline and empty content. It is placed at index 0 of the feed so it becomes the
            // first row after a fresh load.
            NewMyPublishOrReplyEntity.FeedEntity feedEntity = new NewMyPublishOrReplyEntity.FeedEntity();
            NewMyPublishOrReplyEntity.DataEntity dataEntity = new NewMyPublishOrReplyEntity.DataEntity();
            List<PaiImageEntity> list = new ArrayList<>();
            PaiImageEntity paiImageEntity = new PaiImageEntity();
            paiImageEntity.setUrl("2131559295");
            paiImageEntity.setH("111");
            paiImageEntity.setW("111");
            list.add(paiImageEntity);
            dataEntity.setImages(list);
            dataEntity.setDateline(System.currentTimeMillis() / 1000 + "");
            dataEntity.setContent("");
            feedEntity.setData(dataEntity);
            result.getData().getFeed().add(0, feedEntity);
          }
          adapter.addData(result.getData().getFeed());
          applyLoadResult(count);
        }
        loading = false;
      }

      @Override
      public void onAfter() {
        try {
          if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
              swipeRefreshLayout.setRefreshing(false);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFail(Call<BaseEntity<NewMyPublishOrReplyEntity>> call, Throwable t, int errType) {
        // On a network failure a toast shows and the footer goes to state 3. Page 1 also shows the
        // error view, whose retry click calls loadData again with the same page.
        try {
          //连接失败
          Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
          adapter.setFooterState(3);
          if (page == 1) {
            loadingView.showError(false, errType);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                loadData();
              }
            });
          }
        } catch (Resources.NotFoundException e) {
          e.printStackTrace();
        }
      }

      // A non-zero ret gets the same footer state and page-1 error view as a failure, but without
      // the toast. This path also clears loading.
      @Override
      public void onOtherRet(BaseEntity<NewMyPublishOrReplyEntity> result, int ret) {
        //非0的正常返回
        loadingView.dismissLoadingView();
        adapter.setFooterState(3);
        if (page == 1) {
          loadingView.showError(false, ret);
          loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              loadData();
            }
          });
        }
        loading = false;
      }
    });
  }

  @Override
  public void onDestroy() {
    adapter.unregisterBus();
    super.onDestroy();
  }

  /**
   * 检查结果
   */
  public final void applyLoadResult(int count) {
    // A non-empty page moves on with footer state 1, and an empty one keeps page and sets footer
    // state 2; 10 items on page 2 leave page at 3.
    if (count != 0) {
      page++;
      adapter.setFooterState(1);
    } else {
      adapter.setFooterState(2);
    }
  }

}
