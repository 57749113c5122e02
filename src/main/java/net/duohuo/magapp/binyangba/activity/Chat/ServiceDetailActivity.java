/*
 * Shows a service account's profile and its paged message history in one list, and lets the user
 * turn the account's notices on or off or stop following its owner. initData resolves the service
 * id from a view intent or an extra, binds the views, builds the list and then calls refresh. Both
 * refresh and pull-to-refresh go through reloadData into loadPage, whose callback fills the
 * adapter's header data and item rows. The scroll listener's callback requests further pages using
 * the shared page, hasMore and loading fields. The expand button is made visible only after the
 * first page loads, because its menu reads the adapter's header data.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import app.api2.ChatGroupApi;
import app.api2.UserApi;
import module.app.base.core.data.DataLoader;
import app.util.AppUtils;
import app.home.state.PageStateCallback;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ServiceDetailAdapter;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.service.ServiceDetailEntity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServiceItemEntity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServiceMessageEntity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServiceNoticeStatusEntity;
import net.duohuo.magapp.binyangba.wedgit.BottomListDialog;
import net.duohuo.magapp.binyangba.wedgit.PreLoader.RecyclerViewMoreLoader;

import retrofit2.Call;

/**
 * 服务号个人页面
 */
public class ServiceDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_finish)
    public RelativeLayout rlFinish;
    @BindView(R.id.rl_expand)
    public RelativeLayout rlExpand;

    public DataLoader<ServiceDetailEntity> pager;
    /**
     * Owner uid taken from the first page's response and used for the profile link and unfollow;
     * it stays 0 until a first page succeeds.
     */
    public int userId;
    /**
     * Next page index to request: it starts at 1 and is incremented only when a response brings
     * items, so after page 1 succeeds it holds 2.
     */
    public int page = 1;
    /**
     * Stays 0 when a view intent has no usable sid, and becomes -1 when the service_id extra is
     * absent.
     */
    public int serviceId;
    /**
     * True from the moment a request is sent until its onAfter runs, and reported through
     * canScrollForward.
     */
    public boolean loading = false;
    public boolean hasMore = true;
    public ServiceDetailAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ProgressDialog progressDialog;
    public BottomListDialog moreDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_detail);
        // Integer.parseInt also throws NumberFormatException on a null string, so a missing sid
        // ends in the catch and leaves serviceId at 0.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String sid = uri.getQueryParameter("sid");
                try {
                    serviceId = Integer.parseInt(sid);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            serviceId = getIntent().getIntExtra("service_id", -1);
        }
        setSlideBack();
        // Binding must come before any use of toolbar or the list views, and setupRecyclerView
        // must run before refresh because reloadData calls methods on the adapter it creates.
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        setupRecyclerView();
        refresh();
    }

    @Override
    public void initViews() {
    }


    @OnClick({R.id.rl_finish, R.id.rl_expand})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_expand:
                // The options are rebuilt on every click from the current header data, so the
                // labels follow the latest notice and follow state.
                final List<String> options = new ArrayList<>();
                options.add(getString(R.string.view_person_home));
                // 关闭或打开通知
                if (adapter.getData().getIgnoreNotice() == 0) {
                    // 未关闭通知
                    options.add(getString(R.string.close_service_notice));
                } else {
                    // 已关闭通知
                    options.add(getString(R.string.open_service_notice));
                }
                // The unfollow option is added only when isFollow is exactly 1, so the menu has
                // either two or three entries.
                if (adapter.getData().getIsFollow() == 1) {
                    // 已关注
                    options.add(getString((R.string.cancel_follow)));
                }
                if (moreDialog == null) {
                    moreDialog = new BottomListDialog(context, options);
                }
                // A single dialog is created once and reused, and each click gives it the freshly
                // built list.
                moreDialog.setItems(options);
                moreDialog.setOnItemSelectListener(new BottomListDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int which) {
                        // The choice is matched by label rather than by index because the number
                        // of options varies. Both notice labels call the same request, since the
                        // server toggles the state and returns the new value.
                        if (options.get(which).equals(getString(R.string.view_person_home))) {
                            Intent intent = new Intent(context, PersonHomeActivity.class);
                            intent.putExtra("uid", "" + userId);
                            context.startActivity(intent);

                        } else if (options.get(which).equals(getString(R.string.close_service_notice))) {
                            fetchNoticeStatus();

                        } else if (options.get(which).equals(getString(R.string.open_service_notice))) {
                            fetchNoticeStatus();

                        } else if (options.get(which).equals(getString((R.string.cancel_follow)))) {
                            unfollow();

                        }
                        moreDialog.dismiss();
                    }
                });
                moreDialog.show();
                break;
        }
    }


    /**
     * Sends a follow request for userId with 0. On ret 0 it clears the local follow flag and
     * lowers the follower count by one (120 becomes 119), then redraws header row 0.
     */
    public final void unfollow() {
        showProgress("取消中...");
        ApiClient.createService(UserApi.class).follow(userId + "", 0).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                if (data.getRet() == 0) {
                    ServiceDetailEntity.DataEntity dataEntity = adapter.getData();
                    dataEntity.setIsFollow(0);
                    int followers = dataEntity.getFollowers();
                    followers--;
                    adapter.getData().setFollowers(followers);
                    adapter.notifyItemChanged(0);

                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int id) {

            }

            @Override
            public void onAfter() {
                // Runs after success or failure, so the progress dialog is closed either way.
                hideProgress();
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int id) {

            }
        });
    }

    /**
     * Sends the service id with no on or off value. The ignoreNotice returned by the server
     * replaces the local one, and header row 0 is redrawn to show the new state.
     */
    public final void fetchNoticeStatus() {
        showProgress("加载中...");
        ApiClient.createService(UserApi.class).changeServiceNoticeStatus(serviceId).enqueue(new QfCallback<BaseEntity<ServiceNoticeStatusEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ServiceNoticeStatusEntity.DataEntity> response) {
                if (response.getRet() == 0) {
                    adapter.getData().setIgnoreNotice(response.getData().getIgnoreNotice());
                    adapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ServiceNoticeStatusEntity.DataEntity>> call, Throwable t, int id) {
            }

            @Override
            public void onAfter() {
                hideProgress();
            }

            @Override
            public void onOtherRet(BaseEntity<ServiceNoticeStatusEntity.DataEntity> data, int id) {

            }
        });
    }

    public final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is created on first use and reused afterwards; each call only changes its title
     * before showing it.
     */
    public final void showProgress(String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, 0);
        }
        progressDialog.setTitle(title);
        progressDialog.show();
    }

    public final void setupRecyclerView() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false because the swipe spinner already shows progress; loadPage's
                // onAfter stops the spinner.
                reloadData(false);
            }
        });
        layoutManager = new LinearLayoutManager(context);
        // The adapter receives the handler so it can post message 1103, which triggers a full
        // refresh.
        adapter = new ServiceDetailAdapter(context, handler);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDividerDecoration(context));
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new PageStateCallback() {
            @Override
            public boolean isEnabled() {
                return hasMore;
            }

            @Override
            public void reset() {
                // Sets source id 1103, redraws the last row, and requests page, which already
                // points at the next unloaded page.
                adapter.setSourceId(1103);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                loadPage(page);
            }

            @Override
            public boolean canScrollBackward() {
                return false;
            }

            @Override
            public boolean canScrollForward() {
                return loading;
            }

            @Override
            public int getState() {
                return 0;
            }
        }));
        // Tapping the failed state reloads from page 1 with the loading view shown.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    // 适配器通过此 handler 请求重新加载
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1103 is handled; any other message is ignored.
            switch (msg.what) {
                case 1103:
                    refresh();
                    break;
            }


        }
    };

    public final void refresh() {
        reloadData(true);
    }

    /**
     * Clears the adapter and rewinds page to 1 before requesting it, so rows from earlier pages
     * never mix with the new first page.
     */
    public final void reloadData(boolean showLoadingView) {
        if (showLoadingView) {
            loadingView.showLoadingWithTitle(true);
        }
        adapter.reset();
        page = 1;
        loadPage(page);
    }

    public final void loadPage(final int pageIndex) {
        if (pager == null) {
            pager = new DataLoader<>();
        }
        // Set before the request is sent so that a second load cannot be requested while this one
        // is in flight.
        loading = true;
        ApiClient.create(ChatGroupApi.class).getServiceAccountInfo(serviceId, pageIndex).enqueue(new QfCallback<BaseEntity<ServiceDetailEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ServiceDetailEntity.DataEntity> response) {
                try {
                    // pageIndex is the captured argument, not the shared page field, so the branch
                    // matches the page that was actually requested.
                    if (pageIndex == 1) {
                        if (response.getData().getMessage() == null || response.getData().getMessage().size() == 0) {
                            adapter.setSourceId(1107);
                            hasMore = false;
                        } else {
                            adapter.setSourceId(1104);
                            // An empty first page leaves page at 1 and turns paging off, while a
                            // non-empty one advances page to 2.
                            page++;
                            hasMore = true;
                        }
                        loadingView.hideAll();
                        rlExpand.setVisibility(View.VISIBLE);
                        userId = response.getData().getUid();
                        // 构造UI数据源
                        adapter.setData(response.getData());
                        if (response.getData().getMessage() != null) {
                            adapter.addItems(toItems(response.getData().getMessage()));
                        }
                        // A full refresh is used because both the header data and the row list
                        // were replaced.
                        adapter.notifyDataSetChanged();
                    } else {
                        List<ServiceItemEntity> moreItems = response.getData().getMessage() == null
                                ? null : toItems(response.getData().getMessage());
                        // A later page with no items, or a null list, sets footer state 1105,
                        // stops paging and refreshes only the footer row.
                        if (moreItems == null || moreItems.size() == 0) {
                            adapter.setSourceId(1105);
                            hasMore = false;
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        } else {
                            adapter.setSourceId(1104);
                            page++;
                            hasMore = true;
                            adapter.addItems(moreItems);
                            // The inserted range ends just before the last adapter row. With 11
                            // rows after adding 4 items, the start is 11 - 1 - 4 = 6, so rows 6 to
                            // 9 are new and row 10 is the last row.
                            adapter.notifyItemRangeInserted(adapter.getItemCount() - 1 - moreItems.size(), moreItems.size());
                        }
                    }
                } catch (Exception e) {
                    // Any exception while applying the response, such as a null data object, is
                    // only printed, and the list keeps its previous rows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ServiceDetailEntity.DataEntity>> call, Throwable t, int id) {
                // Network failures show the failed state with the callback's id, while non-zero
                // ret codes below pass data.getRet() instead.
                loadingView.showFailedWithTopOffset(true, id);
            }

            @Override
            public void onAfter() {
                swipeRefreshLayout.setRefreshing(false);
                loading = false;
            }

            @Override
            public void onOtherRet(BaseEntity<ServiceDetailEntity.DataEntity> data, int id) {
                loadingView.showFailedWithTopOffset(true, data.getRet());
            }
        });
    }

    /**
     * Flattens each message's items into one list in order. The last item of each message gets
     * divider type 0 and the others get 1, so a message with three items yields 1, 1, 0. Each item
     * also gets its message's type and push time.
     */
    public final List<ServiceItemEntity> toItems(List<ServiceMessageEntity> entities) {
        List<ServiceItemEntity> items = new ArrayList<ServiceItemEntity>();
        for (ServiceMessageEntity entity : entities) {
            for (ServiceItemEntity item : entity.getItems()) {
                if (entity.getItems().indexOf(item) == entity.getItems().size() - 1) { // 每个item的最后一项，区别于adapter里最后一项(即正在加载。。。这一项)
                    item.setDividerType(0);
                } else {
                    item.setDividerType(1);
                }
                item.setType(entity.getType());
                item.setPushAt(entity.getPushAt());
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Spaces and paints the gap below each row using the divider type of the item above it.
     * Adapter position p maps to item index p - 1, so position 0 and the final row are skipped.
     */
    public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
        public Paint paint;
        public int thinHeight;
        public int thickHeight;
        public int inset;
        public int dividerColor = Color.parseColor("#E5E5E5");
        public int sectionColor = Color.parseColor("#F7F7F7");

        public ItemDividerDecoration(Context ctx) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(sectionColor);
            thinHeight = 1;
            // A 5dp band in the section color, drawn full width, separates one message from the
            // next.
            thickHeight = AppUtils.dpToPx(ctx, 5.0f);
            // Thin 1px lines between items of the same message start 20dp from the left edge.
            inset = AppUtils.dpToPx(ctx, 20.0f);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The check excludes position 0 and the adapter's last row; only rows in between get a
            // bottom offset.
            int position = recyclerView.getChildAdapterPosition(view);
            if (position > 0 //非第一个
                    && (position < adapter.getItemCount() - 1) //非最后一个
            ) {
                if (adapter.getItems().get(position - 1).getDividerType() == 0) {
                    outRect.bottom = thickHeight;
                } else {
                    outRect.bottom = thinHeight;
                }
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = recyclerView.getChildAdapterPosition(view);
                if (position > 0 //非第一个
                        && (position < adapter.getItemCount() - 1) //非最后一个
                ) {
                    if (adapter.getItems().get(position - 1).getDividerType() == 0) {
                        // Each rectangle starts at the view's bottom and fills exactly the gap
                        // that getItemOffsets reserved for that position.
                        int top = view.getBottom();
                        int bottom = top + thickHeight;
                        int right = parent.getWidth();
                        int left = 0;
                        paint.setColor(sectionColor);
                        c.drawRect(left, top, right, bottom, paint);
                    } else {
                        int top = view.getBottom();
                        int bottom = top + thinHeight;
                        int right = parent.getWidth();
                        int left = inset;
                        paint.setColor(dividerColor);
                        c.drawRect(left, top, right, bottom, paint);
                    }
                }
            }
        }

        /**
         * Adds nothing to the default drawing, so no decoration is drawn above the rows.
         */
        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }
    }

    /**
     * Closes the screen directly with finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
