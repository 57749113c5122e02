/*
 * Shows the signed-in user's replies as a paged list in a fragment. initViews wires
 * pull-to-refresh, the scroll listener and the adapter, then calls loadData for page 1. loadData
 * fetches the current page through UserApi.getMySides(1, page). The callbacks fill or clear the
 * adapter, set its footer state, and control the full-screen loading, empty and failed views. The
 * shared counter page moves forward only after a successful non-empty response. The adapter can
 * ask for a reload by sending message 1 to the fragment's handler.
 */
package net.duohuo.magapp.binyangba.activity.My.mypai;

import android.content.Context;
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

import app.network.ApiClient;

import app.api2.UserApi;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.MyPaiReplyAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.NewMyPublishOrReplyEntity;

public class MyReplyPaiFragment extends BaseFragment {
    public Context context;
    public MyPaiReplyAdapter adapter;
    @BindView(R.id.swiperefreshlayout)

    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)

    public RecyclerView recyclerView;
    /**
     * One-based page number sent to getMySides; a failed or empty response leaves it unchanged, so
     * the next load asks for the same page again.
     */
    public int page = 1;
    /**
     * Makes only the very first loadData call show the full-screen loading view; later loads rely
     * on the refresh spinner or the list footer.
     */
    public boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_reply_pai_list;
    }

    @Override
    public void initViews() {
        // Binds against the host activity; BaseFragment has already bound this fragment's own
        // annotated fields to its view.
        ButterKnife.bind(getActivity());
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuc clear the adapter before adding, so the list is
                // replaced rather than appended.
                page = 1;
                loadData();
            }
        });
        this.context = getContext();
        // The adapter gets the handler declared below, so it can post a message with what == 1 to
        // reload the current page.
        this.adapter = new MyPaiReplyAdapter(context,handler);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every onScrolled call and read when scrolling stops, because
            // onScrollStateChanged itself does not report which items are visible.
            public int lastVisiblePosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //newState 表示RecyclerView当前滚动的状态
                //“RecyclerView.SCROLL_STATE_IDLE”表示RecyclerView已经停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()
                        && adapter.getFooterState() != 2) {
                    // Runs only when scrolling has stopped, the last adapter position is visible
                    // and the footer is not in state 2; the footer is set to state 1 before the
                    // request starts.
                    adapter.setFooterState(1);
                    loadData();
                }

            }



            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loadData();
    }

    /**
     * Requests the current page and applies the result; pull-to-refresh, the end-of-list scroll,
     * the failed view's retry and the handler all call it.
     */
    public final void loadData() {
        if (firstLoad) {
            loadingView.showLoading();
            firstLoad = false;
        }
        ApiClient.getService(UserApi.class).getMySides(1,page).enqueue(new QfCallback<BaseEntity<NewMyPublishOrReplyEntity>>() {
            @Override
            public void onSuc(BaseEntity<NewMyPublishOrReplyEntity> entity) {
                try {
                    loadingView.hideAll();
                    int ret = entity.getRet();
                    if (ret == 0) {
                        // Size of the returned feed; on page 1 the old items are cleared first,
                        // and an empty first page shows the empty-resource view instead of the
                        // list.
                        int size = entity.getData().getFeed().size();
                        if (page == 1) {
                            adapter.clearData();
                            if (size==0){
                                loadingView.showEmptyResource(R.mipmap.icon_empty,
                                        "空空如也，暂时还没有回复哦~");
                            }
                        }
                        // Items are appended even when the list is empty; updateLoadMoreState then
                        // advances page or marks everything as loaded.
                        adapter.addData(entity.getData().getFeed());
                        updateLoadMoreState(size);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // A nonzero ret keeps the loaded items but marks the footer as failed;
                        // only a first-page failure replaces the screen with a retry view.
                        adapter.setFooterState(3);
                        if (page == 1) {
                            loadingView.showFailedWithTopOffset(false,ret);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<NewMyPublishOrReplyEntity>> call, Throwable throwable, int errorNum) {
                try {
                    // Transport failures follow the same path as a nonzero ret, with a toast
                    // added; the retry click reloads whatever page is current.
                    Toast.makeText(context, getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                    adapter.setFooterState(3);
                    if (page == 1) {
                        loadingView.showFailedWithTopOffset(false,errorNum);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                    // Only stops the spinner if the view is still bound and actually refreshing.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<NewMyPublishOrReplyEntity> entity, int errorNum) {
            }
        });
    }

    /**
     * Returns false, so the message is not marked as handled by this callback; any other what
     * value is ignored.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==1){
                loadData();
            }
            return false;
        }
    });

    // Footer states: 1 = more can be loaded, 2 = everything loaded, 3 = loading failed
    public final void updateLoadMoreState(int size) {
        // For example, on page 2 a response of 15 items moves page to 3 and sets footer state 1,
        // while 0 items sets state 2 and page stays 2.
        if (size > 0) {
            page += 1;
            adapter.setFooterState(1);
        } else if (size == 0) {
            adapter.setFooterState(2);
        }
    }

}
