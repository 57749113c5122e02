/*
 * Shows one user's classified posts as a paged, pull-to-refresh list and handles the actions a
 * user can take on each post. loadFeed is the single loader: it sends position, cursor and page to
 * ClassifyApi, replaces the list when cursor is 0 and appends otherwise. The pull-to-refresh
 * gesture, the scroll listener, the load-more listener and the reload after each action all call
 * it. The fields cursor, page and loadingMore are shared between these paths. CategoryInfo events
 * from the application bus open confirm dialogs whose buttons run deleteContent, takeDown,
 * markSold or refreshItem. initViews must run before any load, because the callbacks use adapter
 * and refreshLayout.
 */
package net.duohuo.magapp.binyangba.classify.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import com.squareup.okhttp.Request;

import java.util.Collections;

import app.api.ClassifyApi;
import app.dialog.model.CategoryInfo;
import app.network.ApiCallback;
import app.profile.TagBadge;
import app.home.factory.ConfirmDialog;
import app.home.factory.BindPhoneDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifyHomeAdapter;
import net.duohuo.magapp.binyangba.classify.adapter.HomeOneImageAdapter;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyCountExt;
import net.duohuo.magapp.binyangba.classify.entity.MyClassifyResultEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

/**
 * description: 分类信息
 */
public class MyClassifyFragment extends BaseLazyFragment {

    //下拉刷新
    public SwipeRefreshLayout refreshLayout;
    //recyclerview
    public RecyclerView recyclerView;
    //适配器
    public ClassifyHomeAdapter adapter;
    //VirtualLayoutManager
    public VirtualLayoutManager layoutManager;
    //是否正在加载more
    public boolean loadingMore = false;
    //列表数据请求接口
    public ClassifyApi<ModuleDataEntity> feedRequest;
    //常用接口
    public ClassifyApi<MyClassifyResultEntity> resultRequest;
    //刷新接口
    public ClassifyApi<MyClassifyResultEntity> moveRequest;
    //记录翻页
    public int page = 1;
    /**
     * Read from the "position" argument, defaulting to 0. It is sent as the list type in every
     * feed request, and both onEvent handlers compare against it so that only the matching
     * fragment reacts.
     */
    public int position;
    /**
     * A value of 0 means "start from the top": loadFeed clears the adapter in that case. After
     * each successful response the server's cursor is stored here, so the next call continues from
     * it.
     */
    public int cursor;
    /**
     * Created lazily and shared by the sold, take-down and refresh tips. Each use sets new content
     * and replaces the button listeners.
     */
    public BindPhoneDialog tipDialog;
    /**
     * A single progress dialog reused by all four item actions. Each action shows it before its
     * request and dismisses it in both onSuccess and onError.
     */
    public ProgressDialog loadingDialog;
    public ConfirmDialog confirmDialog;

    /**
     * The bundle is expected to carry an int under "position", which initViews reads. Without it
     * the fragment loads type 0.
     */
    public static MyClassifyFragment newInstance(Bundle bundle) {
        MyClassifyFragment fragment = new MyClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFirstShow() {
        // Resets paging before the first request so the response clears the adapter and is treated
        // as page 1.
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }


        cursor = 0;
        page = 1;
        loadFeed();
    }

    @Override
    public void initViews() {
        // Registration lets the onEvent handlers receive posts from the bus. It is paired with the
        // unregister in onDestroy.
        MyApplication.getBus().register(this);
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
        }
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter shares the RecyclerView's view pool and the same layout manager. It also
        // receives position, which it can use for its own rows.
        adapter = new ClassifyHomeAdapter(context, recyclerView.getRecycledViewPool(), layoutManager, position);
        recyclerView.setAdapter(adapter);

        // The divider is built from the adapter's list of sub-adapters, so the same list that
        // refreshItem reorders also drives the divider.
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        //设置加载更多
        adapter.setOnLoadMoreListener(new BaseQfDelegateAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                // Uses the current cursor and page unchanged. The index the listener receives is
                // ignored.
                loadFeed();
            }
        });

        //设置下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both values makes the response clear the list and allows the count
                // extension to be posted again.
                page = 1;
                cursor = 0;
                loadFeed();
            }
        });
        //监听滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // All four conditions must hold. For example, with 20 items and last visible index
                // 19, 19+1 equals 20, so a load starts if the adapter reports more data and no
                // load is already running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() && adapter.hasMore() && !loadingMore) {
                    // Set before the request and cleared in onAfter. Repeated idle scroll events
                    // therefore cannot start overlapping requests.
                    loadingMore = true;
                    // Marks a follow-up page so that onSuccess does not repost the count
                    // extension. Where the data continues is still decided by cursor.
                    page = 2;
                    adapter.setFooterState(1103);
                    loadFeed();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_classify;
    }

    /**
     * 请求数据
     */
    public void loadFeed() {
        // A single request object is created on first use and reused for every later page.
        if (feedRequest == null) {
            feedRequest = new ClassifyApi<>();
        }
        // The callback can run after any of the triggers above, so it reads cursor and page as
        // they are when the response arrives.
        feedRequest.listByTypeCursor(position, cursor, page, new ApiCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity entity) {
                super.onSuccess(entity);

                // The refresh spinner is stopped here as well as in onAfter, so it stops before
                // the list is rebuilt.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                // A ret of 0 means success. Any other value is shown through showFailedByCode with
                // a retry that keeps the current cursor.
                if (entity.getRet() == 0) {
                    loadingView.hideAll();
                    //根据返回条数设置底部状态
                    if (entity.getData() != null && entity.getData().getFeed() != null && entity.getData().getFeed().size() > 5) {
                        // The footer state depends only on this page's size. For example, 6 feed
                        // items give 1104, while 5 items or none give 1105.
                        adapter.setFooterState(1104);
                    } else {
                        adapter.setFooterState(1105);
                    }
                    // A cursor of 0 marks a fresh load. Clearing first makes the new results
                    // replace the old list instead of being appended to it.
                    if (cursor == 0) {
                        adapter.clear();
                        if (entity.getData() == null || entity.getData().getFeed() == null || entity.getData().getFeed().size() == 0) {
                            //空数据状态
                            if (loadingView != null) {
                                loadingView.showEmptyDefault();
                                // Retrying from the empty view resets cursor to 0 so the list is
                                // rebuilt from the top. page is not reset here.
                                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        cursor = 0;
                                        loadingView.showLoading();
                                        loadFeed();
                                    }
                                });
                            }
                        }
                    }
                    // Data is appended whenever it is present, even with an empty feed. The cursor
                    // then advances to the server's value for the next page.
                    if (entity.getData() != null) {
                        adapter.addData(entity.getData());
                        //取出最后一页数据的cursor
                        cursor = entity.getData().getCursor();
                        // The count extension is posted only for page 1 loads, so pages loaded by
                        // scrolling do not repost it.
                        if (entity.getData().getExt() != null && page == 1) {
                            ClassifyCountExt ext = entity.getData().getExt().getClassifyCount();
                            if (ext != null) {
                                MyApplication.getBus().post(ext);
                            }
                        }
                    }
                } else {
                    if (loadingView != null) {
                        // The retry calls loadFeed with the cursor and page still in place,
                        // repeating the same request.
                        loadingView.showFailedByCode(entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadFeed();
                            }
                        });
                    }
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // onAfter runs on both the success and error paths in this flow, so the spinner
                // and loadingMore are reset either way.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Clearing this flag lets the scroll listener trigger the next page.
                loadingMore = false;
            }

            @Override
            public void onError(Request request, Exception error, int statusCode) {
                super.onError(request, error, statusCode);
                // On a network error the status code picks the failure view. Retrying shows the
                // loading view with its title and repeats the same request.
                loadingView.showFailedByCode(statusCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingView.showLoadingWithTitle(true);
                        loadFeed();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews so the bus stops delivering events to this
        // fragment.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Handles item-action events for this list only. Category ids 5, 4, 3, 2 and 1 each set up a
     * dialog or a reload; any other id is ignored.
     */
    public void onEvent(CategoryInfo event) {
        if (event == null || event.getPosition() != position)
            return;

        switch (event.getCategoryId()) {
            case 5://删除
                // The dialog is reused. setOnClickListener replaces the previous listener, so the
                // OK button acts on the group id of the latest event.
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(context);
                }
                confirmDialog.setContent("确定要删除此内容？", "确定", "取消");
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        deleteContent(event.getGroupId(), event.getUserStatus());
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
            case 4://刷新
                // Reloads from the first page straight away and fills the tip without sending any
                // request for the item itself.
                cursor = 0;
                page = 1;
                loadFeed();
                if (tipDialog == null) {
                    tipDialog = new BindPhoneDialog(context);
                }
                tipDialog.setTipContent("刷新成功", "内容已移至“显示中”", "知道了");
                tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                break;
            case 3://下架

                if (tipDialog == null) {
                    tipDialog = new BindPhoneDialog(context);
                }
                // The OK button runs takeDown for this event's group id.
                tipDialog.setConfirmContent("确定要下架信息？", "一旦下架，该内容将不再显示在此分类下，所有用户均不可见且不允许再次上架", "确定", "取消");
                tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        takeDown(event.getGroupId(), event.getUserStatus());
                    }
                });
                tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                break;
            case 2://成交

                if (tipDialog == null) {
                    tipDialog = new BindPhoneDialog(context);
                }
                tipDialog.setConfirmContent("确定此信息已成交？", "成交后，内容状态将被更新，其他用户仍然可见", "确定", "取消");
                tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        // The event's user status is passed as the second argument, which markSold
                        // uses as the adapter index for setSoldLog.
                        markSold(event.getGroupId(), event.getUserStatus());
                    }
                });
                tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                break;
            case 1://1次刷新
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(context);
                }
                confirmDialog.setContent("确定要使用1次刷新？", "确定", "取消");
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // Passing false selects the branch that moves the item to the top instead
                        // of removing it.
                        refreshItem(event.getGroupId(), event.getUserStatus(), false);
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * 删除
     */
    public final void deleteContent(int groupId, int position) {
        // Shows the progress dialog, then calls hideInfo for the group. On ret 0 it reloads the
        // whole list from page 1; on an error it only closes the dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
        }
        loadingDialog.setMessage("正在加载中");
        loadingDialog.show();
        if (resultRequest == null) {
            resultRequest = new ClassifyApi<>();
        }

        resultRequest.hideInfo(groupId, new ApiCallback<MyClassifyResultEntity>() {
            @Override
            public void onSuccess(MyClassifyResultEntity entity) {
                super.onSuccess(entity);
                // The dialog is dismissed before the result is checked, so it also closes when ret
                // is nonzero.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (entity.getRet() == 0) {
                    cursor = 0;
                    page = 1;
                    loadFeed();
                }
            }

            @Override
            public void onError(Request request, Exception error, int statusCode) {
                super.onError(request, error, statusCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * 下架
     */
    public final void takeDown(int groupId, int position) {
        // Follows the same flow as deleteContent but calls reportInfo. The position argument is
        // not used.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
        }
        loadingDialog.setMessage("正在加载中");
        loadingDialog.show();
        if (resultRequest == null) {
            resultRequest = new ClassifyApi<>();
        }

        resultRequest.reportInfo(groupId, new ApiCallback<MyClassifyResultEntity>() {
            @Override
            public void onSuccess(MyClassifyResultEntity entity) {
                super.onSuccess(entity);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (entity.getRet() == 0) {
                    cursor = 0;
                    page = 1;
                    loadFeed();
                }
            }

            @Override
            public void onError(Request request, Exception error, int statusCode) {
                super.onError(request, error, statusCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * 标记成交
     */
    public final void markSold(int groupId, int position) {
        // Calls cancelTop and, unlike the other actions, does not reload the list. It updates one
        // row through setSoldLog only when the server reports done equal to 1.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
        }
        loadingDialog.setMessage("正在加载中");
        loadingDialog.show();
        if (resultRequest == null) {
            resultRequest = new ClassifyApi<>();
        }

        resultRequest.cancelTop(groupId, new ApiCallback<MyClassifyResultEntity>() {
            @Override
            public void onSuccess(MyClassifyResultEntity entity) {
                super.onSuccess(entity);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // All three checks must pass. With ret 0 but null data, or done of 0, the row is
                // left unchanged.
                if (entity.getRet() == 0 && entity.getData() != null && entity.getData().getDone() == 1) {
                    adapter.setSoldLog(position, entity.getData().getAddLog());
                }
            }

            @Override
            public void onError(Request request, Exception error, int statusCode) {
                super.onError(request, error, statusCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Calls refreshInfo on its own request object. On ret 0, isCharge chooses between removing the
     * row and moving its sub-adapter to the top. Errors only close the progress dialog.
     */
    public final void refreshItem(int groupId, int position, boolean isCharge) {
        if (loadingDialog == null)
            loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("正在加载中");
        loadingDialog.show();
        if (moveRequest == null) {
            moveRequest = new ClassifyApi<>();
        }

        moveRequest.refreshInfo(groupId, new ApiCallback<MyClassifyResultEntity>() {
            @Override
            public void onSuccess(MyClassifyResultEntity entity) {
                super.onSuccess(entity);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (entity.getRet() == 0) {
                    // When isCharge is true, the row at position is removed and the "moved to
                    // showing" tip is filled.
                    if (isCharge) {
                        adapter.removeItem(position);
                        if (tipDialog == null) {
                            tipDialog = new BindPhoneDialog(context);
                        }
                        tipDialog.setTipContent("刷新成功", "内容已移至“显示中”", "知道了");
                        tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                            }
                        });
                    } else {
                        //将该条信息移到列表顶部
                        if (position >= 0 && position < adapter.getAdapters().size()) {
                            // A position of 0 is already at the top, so only the refresh log is
                            // applied.
                            if (position > 0) {
                                // Moves the adapter at position down to index 0 by adjacent
                                // swaps, shifting every earlier adapter up one slot. With position
                                // 2, the swaps are (2,1), (1,0), and the adapter that was
                                // at 2 ends up first.
                                for (int i = position; i > 0; i--) {
                                    Collections.swap(adapter.getAdapters(), i, i - 1);
                                }
                                // Writes the reordered list back so the adapter rebuilds its
                                // layout from it.
                                adapter.setAdapters(adapter.getAdapters());

                                // Tells the view that row position moved to row 0, to match
                                // the index used in the swaps. The range refresh below rebinds
                                // every row except the last one.
                                adapter.notifyItemMoved(position, 0);
                                // Rebinds the row now at the top so it shows the moved item's
                                // content.
                                adapter.notifyItemChanged(0);
                                adapter.notifyItemRangeChanged(0, adapter.getItemCount() - 1);

                                // Scrolls to the top so the moved item is in view.
                                recyclerView.scrollToPosition(0);

                                // Renumbers each HomeOneImageAdapter to its new index. For
                                // example, after moving index 2 to the top, the adapters that were
                                // at 0 and 1 now hold 1 and 2.
                                for (int i = 0; i < adapter.getAdapters().size(); i++) {
                                    DelegateAdapter.Adapter a = (DelegateAdapter.Adapter) adapter.getAdapters().get(i);
                                    if (a instanceof HomeOneImageAdapter) {
                                        ((HomeOneImageAdapter) a).setPosition(i);
                                    }
                                }
                            }
                            // Uses index 0 because the moved item is now first. When position was
                            // 0 it was already there.
                            adapter.setRefreshLog(0, entity.getData().getAddLog());
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception error, int statusCode) {
                super.onError(request, error, statusCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });


    }

    /**
     * Reacts to a TagBadge differently depending on which list this fragment shows. Instances with
     * other position values ignore the event.
     */
    public void onEvent(TagBadge event) {
        // The list at position 2 reloads from the first page on any TagBadge, with no check of its
        // content.
        if (position == 2) {
            page = 1;
            cursor = 0;
            loadFeed();
        }

        if (position == 3) {
            // The list at position 3 acts only on events named "MyClassifyFragment3" with rank
            // 9000.
            if (event != null && event.getName().equals("MyClassifyFragment3") && event.getRank() == 9000) {
                String groupId = event.getDescription();
                try {
                    // The description is parsed and used as the index for removeItem. For example,
                    // "12" removes item 12.
                    int id = Integer.parseInt(groupId);
                    adapter.removeItem(id);
                    if (tipDialog == null) {
                        tipDialog = new BindPhoneDialog(context);
                    }
                    String content;
                    // A total of 2 gives the "moved to under review" text; 1 and any other value
                    // give "moved to showing".
                    if (event.getTotal() == 1) {
                        content = "内容已移至“显示中”";
                    } else if (event.getTotal() == 2) {
                        content = "内容已移至“审核中”";
                    } else {
                        content = "内容已移至“显示中”";
                    }
                    tipDialog.setTipContent("支付成功", content, "知道了");
                    tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                } catch (NumberFormatException e) {
                    // A non-numeric description ends up here: nothing is removed and no tip is
                    // filled.
                    e.printStackTrace();
                }
            }
        }
    }

}
