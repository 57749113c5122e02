/*
 * Shows a paged list of reward records, requested from WalletApi with type 2, in a RecyclerView
 * with pull-to-refresh. initView sets up the adapter and starts the first request. initListeners
 * adds a refresh that restarts from page 1 and a scroll listener that asks for the next page. The
 * request callback and the listeners share page, hasMore and loading: a non-empty response
 * advances page, an empty one clears hasMore, and loading holds off a second scroll request while
 * one is in flight. The adapter is given LoadMoreHandler, which reloads the current page when it
 * receives message 1103.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import app.api2.WalletApi;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.MyRewardBalanceEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.MyRewardBalanceAdapter;

import retrofit2.Call;

public class MyRewardGoldFragment extends BaseFragment {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public MyRewardBalanceAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Created with the fragment and handed to the adapter in initView; onDestroy drops this
     * reference.
     */
    public LoadMoreHandler handler = new LoadMoreHandler(this);
    /**
     * Next page to request, starting at 1; it moves on only after a non-empty successful response,
     * so a failed or empty request asks for the same page again.
     */
    public int page = 1;
    /**
     * Cleared by an empty response and set again only by pull-to-refresh; while false, scrolling
     * to the end starts no request.
     */
    public boolean hasMore = true;
    /**
     * True from the start of loadRewardBalance until onAfter, on success and failure alike.
     */
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_asset_balance;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(context);
        // the same type 2 is passed to the reward list request
        adapter = new MyRewardBalanceAdapter(context, handler, 2);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The request is queued before the loading view is shown; that view stays up until a
        // callback hides it or replaces it with a failure screen.
        loadRewardBalance();
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }

        initListeners();
    }

    public final void loadRewardBalance() {
        // Set before enqueue so that an idle scroll event arriving during the request sees it and
        // does not start another.
        loading = true;
        ApiClient.create(WalletApi.class).getRewardList(2, page).enqueue(new QfCallback<BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>>>() {
            @Override
            public void onSuc(BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>> rst) {
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                // A null or empty page means the end of the list. Footer state 1105 marks that,
                // page is not advanced and no more is asked for until a refresh.
                if (rst.getData() != null && rst.getData().size() > 0) {
                    // A refresh resets page to 1, so its rows replace the old list instead of
                    // being appended. Example: after a refresh, page 1 replaces the rows and page
                    // becomes 2; the next scroll to the end requests page 2 and appends it.
                    if (page == 1) {
                        adapter.replaceData(rst.getData());
                    } else {
                        adapter.addData(rst.getData());
                    }
                    adapter.setFooterState(1104);
                    page++;

                } else {
                    hasMore = false;
                    adapter.setFooterState(1105);
                    // The full-screen empty view is shown only when the adapter reports exactly
                    // one item, of view type 1203. An empty page after rows were already loaded
                    // only changes the footer.
                    if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                        loadingView.showEmptyWithDrawable(ConfigHelper.getEmptyDrawable(context), "还没有任何记录哦～", false);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>>> call, Throwable t, int code) {
                // With a loading view present, a failure covers the screen, and its retry reloads
                // the same page because page was not advanced. Without one, only the footer
                // changes, to 1106.
                if (loadingView != null) {
                    loadingView.showFailedWithTopOffset(false, code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadRewardBalance();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }

            }

            @Override
            public void onOtherRet(BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>> listBaseEntity, int code) {
                // Handled like a network failure, but the failure screen gets the ret value from
                // the response body instead of the callback code.
                if (loadingView != null) {
                    loadingView.showFailedWithTopOffset(false, listBaseEntity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadRewardBalance();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }


            @Override
            public void onAfter() {
                // onAfter runs after every outcome, so loading is cleared and any refresh spinner
                // stops whether the request succeeded or failed.
                loading = false;
                if (swipeRefreshLayout != null) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    public final void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting hasMore lets the list load again after its end was reached. This path
                // does not check loading.
                page = 1;
                hasMore = true;
                loadRewardBalance();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read when the scroll goes idle.
            public int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loading more starts only when scrolling stops with the last item, normally the
                // footer, in view, more pages remain and no request is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (hasMore && !loading) {
                        // Example: 20 rows plus a footer make 21 items; when position 20 is the
                        // last one visible, 20 + 1 == 21 and the next page is requested.
                        adapter.setFooterState(1103);
                        loadRewardBalance();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    // loads the list again when it receives message 1103
    public class LoadMoreHandler extends Handler {
        public WeakReference<MyRewardGoldFragment> fragmentRef;

        public LoadMoreHandler(MyRewardGoldFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) {
                return;
            }
            switch (msg.what) {
                case 1103:
                    // Reloads whatever page is current; page and hasMore are not reset.
                    loadRewardBalance();
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the handler after super.onDestroy has run.
        handler = null;
    }
}
