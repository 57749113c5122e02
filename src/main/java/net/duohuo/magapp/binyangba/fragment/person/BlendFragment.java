/*
 * Shows a user's module feed for a uid in a RecyclerView, using a BlendDelegateAdapter under a
 * VirtualLayoutManager. The type argument picks which UserListApi call is made and how pages are
 * tracked: type 1 pages by lastPostId, lastSideId and lastYear from the response ext, and type 5
 * pages by cursor. A request is made once at start and again when an idle scroll leaves the last
 * item visible. Every response goes through the one shared callback, which replaces or appends
 * data, updates the footer state and stores the next page keys. The isLoading flag is shared
 * between the scroll listener and the callback, and the event bus registration feeds like-state
 * changes into the adapter.
 */
package net.duohuo.magapp.binyangba.fragment.person;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.api2.UserListApi;
import app.model.bean.SelectionState;
import app.model.bean.ToggleState;

import app.network.ApiClient;
import app.util.StringUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import app.base.common.core.scroll.ScrollHelper.ScrollableContainer;
import net.duohuo.magapp.binyangba.base.BaseScrollFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.BlendDelegateAdapter;

import retrofit2.Call;

/**
 * 将模块融合进一个fragment中
 */
public class BlendFragment extends BaseScrollFragment implements ScrollableContainer {

    /**
     * Filled in by BlendFragment_ViewBinding's constructor and set back to null by its unbind.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private BlendDelegateAdapter adapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Set true by requestData and by the scroll listener, and cleared in the callback's onAfter.
     * While it is true, the scroll listener starts no further request.
     */
    private boolean isLoading = false;
    /**
     * Read from the arguments in initData. It picks the endpoint in requestData and the merge
     * rules in onSuc.
     */
    private int type;
    private int uid;

    /**
     * type 为 1 时按 lastPostId、lastSideId、lastYear 分页，type 为 5 时按 cursor 分页
     */
    private int lastSideId;
    private int lastPostId;
    private String lastYear;
    /**
     * Starts at 0. For type 5 a zero cursor marks the first page, so that response replaces the
     * adapter's data instead of being appended.
     */
    private int cursor;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_blend;
    }

    /**
     * The order matters: uid and type must be read before requestData switches on them, and
     * initView must build the adapter before setPosition and before any response arrives. With no
     * arguments, uid and type stay 0 and the request takes the fetchUserList branch.
     */
    @Override
    public void initData() {
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
        if (getArguments() != null) {
            uid = getArguments().getInt("uid", 0);
            type = getArguments().getInt("type", 0);
        }
        initView();
        requestData();
        adapter.setPosition(uid);
        addLoadMoreListener();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
    }

    @Override
    public void setupModule(Module module) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus handler. It forwards the item position and selected flag to the adapter, and it runs
     * only while the fragment is registered (from initView to onDestroy).
     */
    public void onEvent(ToggleState state) {
        adapter.updateLikeState(state.getPosition(), state.isSelected());
    }

    public void onEvent(SelectionState state) {
        adapter.updateLikeState(state.getPosition(), state.isSelected());
    }

    /**
     * The isRegistered check keeps a second initView call from registering twice. The adapter must
     * exist before ModuleDivider, which takes its sub-adapters. The empty year and zero ids are
     * what onSuc treats as the first type-1 page.
     */
    @Override
    public void initView() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        layoutManager = new VirtualLayoutManager(context);
        adapter = new BlendDelegateAdapter(context, mRecyclerView.getRecycledViewPool(), layoutManager);
        mRecyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        lastYear = "";
        lastPostId = 0;
        lastSideId = 0;
    }

    /**
     * Stores uid and type in the arguments bundle under the keys that initData reads back.
     */
    public static BlendFragment newInstance(int uid, int type) {
        BlendFragment fragment = new BlendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    /**
     * Builds the call for the current type: 5 passes the cursor, 4 asks for the profile with no
     * paging, and 1 or any other value pass the three type-1 paging fields. The result goes to the
     * shared callback.
     */
    private void requestData() {
        isLoading = true;
        Call<BaseEntity<ModuleDataEntity.DataEntity>> call;
        switch (type) {
            case 5:
                call = ApiClient.create(UserListApi.class).fetchUserInfoes(cursor, uid);
                break;
            case 4:
                call = ApiClient.create(UserListApi.class).fetchUserProfile(uid);
                break;
            case 1:
                call = ApiClient.create(UserListApi.class).fetchUserList(uid, lastYear, lastSideId, lastPostId);
                break;
            // The default label sits before case 0, so any type other than 1, 4 or 5 falls into
            // the same fetchUserList call.
            default:
            case 0:
                call = ApiClient.create(UserListApi.class).fetchUserList(uid, lastYear, lastSideId, lastPostId);
                break;
        }
        call.enqueue(callback);
    }

    private void addLoadMoreListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // True when the last item is on screen. For example, with 20 items the last
                    // visible index is 19, and 19 + 1 == 20.
                    if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        if (adapter.hasMore() && !isLoading) {
                            isLoading = true;
                            // The footer is set to state 1103 before deciding whether a request is
                            // actually sent.
                            adapter.setFooterState(1103);
                            if (type == 1) {
                                // For type 1, both ids at zero and an empty year after a load means
                                // the server reported no further page. State 1105 is shown instead of
                                // requesting again. isLoading stays true here, so later scrolls do
                                // nothing more.
                                if (lastPostId == 0 && lastSideId == 0 && StringUtils.isEmpty(lastYear)) {
                                    adapter.setFooterState(1105);

                                } else {
                                    requestData();
                                }
                            } else {//其他的加载更多
                                requestData();
                            }
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * One callback serves every request, so each handler checks type and the paging fields to
     * decide how to apply the result.
     */
    QfCallback<BaseEntity<ModuleDataEntity.DataEntity>> callback = new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

        @Override
        public void onAfter() {
            // This is the only place isLoading is cleared, which reopens load-more.
            isLoading = false;
        }

        @Override
        public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable throwable, int ret) {
            // Shows the failure view for the code. Tapping it calls requestData with the unchanged
            // paging state, so the same page is asked for again. Any exception thrown here is
            // printed rather than propagated.
            try {
                loadingView.showFailedByCode(ret);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
            // A null payload shows the default empty view. Otherwise the footer is set to state
            // 1104 first, and later branches may overwrite it.
            if (data.getData() != null) {
                adapter.setFooterState(1104);
                if (type == 1) {
                    // These checks use the paging values from before this response. The first
                    // type-1 page, with an empty year and zero ids, replaces the data; later pages
                    // update the footer and are appended.
                    if (StringUtils.isEmpty(lastYear) && lastSideId == 0 && lastPostId == 0) {
                        adapter.replaceDataEntity(data.getData());
                    } else {
                        adapter.updateFooterState(data);
                        adapter.addData(data.getData());
                    }
                } else if (type == 5) {
                    if (cursor == 0) {
                        adapter.replaceDataEntity(data.getData());
                    } else {
                        adapter.updateFooterState(data);
                        adapter.addData(data.getData());
                    }

                } else if (type == 4) {
                    // Type 4 is a single unpaged response: it is appended and the footer is set to
                    // state 1107.
                    adapter.addData(data.getData());
                    adapter.setFooterState(1107);
                }
                if (data.getData().getExt() != null) {
                    if (type == 1) {
                        // These keys are stored only when ext is present, and the next type-1
                        // request sends them.
                        lastPostId = data.getData().getExt().getLast_post_id();
                        lastSideId = data.getData().getExt().getLast_side_id();
                        lastYear = data.getData().getExt().getLast_year();
                        String text = data.getData().getExt().getText();
                        // If all three keys are empty or zero and there is no text, the footer
                        // becomes state 1107. If text is present, it becomes the adapter's empty
                        // text and the footer becomes state 1105. Non-zero keys with no text leave
                        // the footer as set above.
                        if (lastPostId == 0 && lastSideId == 0 && StringUtils.isEmpty(lastYear) && StringUtils.isEmpty(text)) {
                            adapter.setFooterState(1107);
                        } else {
                            if (!StringUtils.isEmpty(text)) {
                                adapter.setEmptyText(text);
                                adapter.setFooterState(1105);
                            }
                        }

                    }
                }
                if (type == 5) {
                    // The cursor is updated after the data is applied, so the next
                    // scroll-triggered request sends the new cursor.
                    cursor = data.getData().getCursor();
                }
                loadingView.dismissLoadingView();
            } else {
                loadingView.showEmptyDefault();
            }
        }

        @Override
        public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
            try {
                loadingView.showFailedByCode(ret);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
