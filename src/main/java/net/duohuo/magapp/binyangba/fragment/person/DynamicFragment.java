/*
 * Shows a user's activity feed in a list, loading pages from the user API and deciding from the
 * viewer's login state and the filter values (userWho, howLong, isFollow, isFan) whether to show
 * items, a permission message or an empty state. initViews reads those values from the fragment
 * arguments, registers with the app event bus and wires the list. PagingState or PageState events,
 * and onRefresh, replace the values and call loadDynamics. When the list is scrolled to the
 * bottom, LoadMoreListener advances page, and loadDynamics derives cursors from the last loaded
 * items before enqueueing the request. The shared page, loading and hasMore fields link the scroll
 * listener, the network callback and updateFooterState.
 */
package net.duohuo.magapp.binyangba.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.api2.UserApi;
import app.event.PageState;
import app.event.PagingState;
import app.forum.adapter.UserDynamicAdapter;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.ResultUserDynamicEntity;

import retrofit2.Call;

import app.base.common.core.scroll.ScrollHelper.ScrollableContainer;

/**
 * 动态
 */
public class DynamicFragment extends BaseLazyFragment implements ScrollableContainer {

    @BindView(R.id.lv_dynamics)
    public ListView lv_dynamics;

    @BindView(R.id.ll_dynamics)
    public LinearLayout ll_dynamics;

    /**
     * Backing list shared with the adapter: onSuc clears it for page 1 and appends each page, then
     * notifies the adapter.
     */
    public List<ResultUserDynamicEntity.UserDynamicEntity> dynamics;
    public UserDynamicAdapter adapter;

    public String uid;
    /**
     * A value of 1 means the first page, for which loadDynamics resets the cursors and onSuc
     * replaces the list. LoadMoreListener increments it and refreshData resets it.
     */
    public int page = 1;

    /**
     * Paging cursors sent with each request: the tid of the last loaded item whose source is 1,
     * and of the last whose source is 0. Both are 0 for the first page.
     */
    public long tidSourceOne = 0;
    public long tidSourceZero = 0;
    /**
     * Date year of the last loaded item, sent with later pages. It is empty for the first page.
     */
    public String requestYear;

    /**
     * Stops the scroll listener from starting a second request while one is pending. The listener
     * sets it and onAfter clears it.
     */
    public boolean loading = false;
    /**
     * Defaults to -1 when the argument is absent. getRestrictionMessage reacts to 1 to 4, and the
     * empty-result handling in onSuc checks for 0 when the viewer is logged out.
     */
    public int userWho = -1;
    public int howLong = -1; // 0 发表过动态 1 近半年 2 近一个月 3 近十天
    public int isFollow; //是否关注 0:没有，1:有
    public int isFan; //是否是粉丝 0:不是，1:是

    /**
     * Date of the last item of the previous page that had both day and month set. It is used to
     * blank a repeated date on the first item of the next page.
     */
    public String dateYear;
    public String dateDay;
    public String dateMonth;

    /**
     * Becomes false once a page returns fewer than 20 items, after which the scroll listener stops
     * asking for more.
     */
    public boolean hasMore = true;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews so bus events no longer reach this fragment.
        MyApplication.getBus().unregister(this);
    }

    /**
     * When the flag is set, the event's generic fields are reused as the filter (mode to isFan,
     * offset to isFollow, cursor to howLong, anchor to userWho) and the list reloads. page is not
     * reset here.
     */
    public void onEvent(PagingState pageState) {
        if (pageState.isFlag()) {
            isFan = pageState.getMode();
            isFollow = pageState.getOffset();
            howLong = pageState.getCursor();
            userWho = pageState.getAnchor();
            loadDynamics();
        }
    }

    /**
     * Same as the PagingState handler, but it takes the filter from a refreshing PageState
     * (pageCount, page, lastPos, selectedPos).
     */
    public void onEvent(PageState state) {
        if (state.isRefreshing()) {
            isFan = state.getPageCount();
            isFollow = state.getPage();
            howLong = state.getLastPos();
            userWho = state.getSelectedPos();
            loadDynamics();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamics;
    }

    @Override
    public void initViews() {
        // Checks registration first so that running initViews again does not register the fragment
        // twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        ll_dynamics.setBackgroundColor(getResources().getColor(R.color.white));
        if (getArguments() != null) {
            int position = getArguments().getInt("position");
            uid = getArguments().getString("uid");
            Logger.debug("uid====>" + uid);
            // Each filter value falls back to -1 when its key is missing, which the permission and
            // empty-state checks treat as "no restriction".
            userWho = getArguments().getInt("user_list_who", -1);
            howLong = getArguments().getInt("user_list_how_long", -1);
            isFollow = getArguments().getInt("user_list_is_follow", -1);
            isFan = getArguments().getInt("user_list_is_fan", -1);
        } else {
            Logger.debug("getArguments为空");
        }

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_placeholder, lv_dynamics, false);
        // The placeholder header takes list position 0, so adapter rows start at 1. With 20 rows
        // the last one sits at position 20, which lets LoadMoreListener compare the last visible
        // position directly with adapter.getCount().
        lv_dynamics.addHeaderView(headerView);

        lv_dynamics.setOnScrollListener(new LoadMoreListener());
        dynamics = new ArrayList<>();
        adapter = new UserDynamicAdapter(context, dynamics);
        lv_dynamics.setAdapter(adapter);
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }


    /**
     * Triggers the next page when scrolling stops with the last row visible and no request is
     * pending.
     */
    public class LoadMoreListener implements AbsListView.OnScrollListener {
        public int lastVisibleItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int totalItemCount = adapter.getCount();
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount
                    && !loading) {
                loading = true;
                // page only advances when more data is expected. The footer switches to state 1
                // before the request goes out.
                if (hasMore) {
                    page++;
                    adapter.setFooterState(1);
                    loadDynamics();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Records the last visible position on every scroll so the idle check in
            // onScrollStateChanged can use it.
            lastVisibleItem = view.getLastVisiblePosition();
        }
    }

    /**
     * Returns null when the viewer may see this feed, otherwise the string to show instead. Logged
     * out: 1 gives the login message, 3 or 4 the permission message, 2 the follow message. Logged
     * in: 4 always gives the permission message, 2 needs isFollow or isFan equal to 1, and 3 needs
     * isFan equal to 1. For example, a logged-in viewer with userWho 3 and isFan 0 gets the
     * permission message. Every other userWho returns null.
     */
    public final String getRestrictionMessage() {
        String message = null;
        if (!UserSession.getInstance().isLoggedIn()) {
            if (userWho == 1) {
                message = context.getResources().getString(R.string.check_no_login);
            } else if (userWho == 3 || userWho == 4) {
                message = context.getResources().getString(R.string.check_no_permission);
            } else if (userWho == 2) {
                message = context.getResources().getString(R.string.check_no_follow);
            }
        } else {
            if (userWho == 4) {
                message = context.getResources().getString(R.string.check_no_permission);
            } else if (userWho == 2) {
                if (isFollow == 1 || isFan == 1) {
                } else {
                    message = context.getResources().getString(R.string.check_no_follow);
                }
            } else if (userWho == 3) {
                if (isFan == 1) {
                } else {
                    message = context.getResources().getString(R.string.check_no_permission);
                }
            }
        }
        return message;
    }

    public void loadDynamics() {

        int userId = StringUtils.isEmpty(uid) ? 0 : Integer.valueOf(uid);
        try {
            // The restriction check is skipped when the uid is the logged-in user's own id.
            if (userId != UserSession.getInstance().getUserId()) {
                String message = getRestrictionMessage();
                if (!StringUtils.isEmpty(message)) {
                    // A restriction replaces the content with the message, and no request is sent.
                    loadingView.showPermissionMessage(message);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Walks back from the last loaded item. requestYear comes from the very last item, and
        // each cursor from the nearest item with that source. For example, a list ending with tid
        // 50 (source 0), tid 72 (source 1), tid 80 (source 1) gives tidSourceOne 80 and
        // tidSourceZero 50. The loop stops once both are found, and a source that never appears
        // keeps its previous cursor.
        if (page != 1) {   // 分页处理
            List<ResultUserDynamicEntity.UserDynamicEntity> dyList = adapter.getDynamics();
            boolean yearTag = false;
            boolean idTag = false;
            boolean auTag = false;
            for (int i = dyList.size() - 1; i > -1; i--) {
                ResultUserDynamicEntity.UserDynamicEntity dynamic = dyList.get(i);
                if (!yearTag) {
                    requestYear = dynamic.getDate_year();
                    yearTag = true;
                }

                if (dynamic.getSource() == 0 && !idTag) {
                    tidSourceZero = dynamic.getTid();
                    idTag = true;
                }

                if (dynamic.getSource() == 1 && !auTag) {
                    tidSourceOne = dynamic.getTid();
                    auTag = true;
                }

                if (idTag && auTag) {
                    break;
                }
            }
        } else { // 刷新
            requestYear = "";
            tidSourceZero = 0;
            tidSourceOne = 0;
        }
        Logger.info("requestUserDynamicData", "uid===>" + uid);
        UserApi userApi = ApiClient.create(UserApi.class);
        // page is sent as a string, together with the uid, both cursors and the year.
        Call<BaseEntity<ResultUserDynamicEntity>> call = userApi.getUserList(page + "", uid, tidSourceOne, tidSourceZero, requestYear);
        call.enqueue(new QfCallback<BaseEntity<ResultUserDynamicEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<ResultUserDynamicEntity>> call, Throwable t, int code) {
                // Only a first-page failure replaces the content with an error view whose click
                // shows loading and retries. Failures on later pages change nothing here.
                if (page == 1) {
                    loadingView.showFailedByCode(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoadingWithTitle(false);
                            loadDynamics();
                        }
                    });
                }
            }

            @Override
            public void onSuc(BaseEntity<ResultUserDynamicEntity> ret) {
                try {
                    if (ret.getRet() == 0) {
                        if (ret.getData() != null) {
                            int dSize = ret.getData().getData().size();
                            int userId = StringUtils.isEmpty(uid) ? 0 : Integer.valueOf(uid);
                            // First page with no items: the empty or permission view depends on
                            // whose feed it is and on the viewer's login state and howLong.
                            if (dSize == 0 && page == 1) { // 没有数据
                                String message = null;
                                if (userId != UserSession.getInstance().getUserId()) {
                                    if (!UserSession.getInstance().isLoggedIn()) {
                                        // 未登录
                                        if (userWho == 0) {
                                            message = context.getResources().getString(R.string.check_no_login_dynamic);
                                            loadingView.showPermissionMessage(message);
                                        }
                                    } else {
                                        // 已登录
                                        if (howLong == 3) {
                                            message = context.getResources().getString(R.string.check_time_daynamic, "十天");
                                        } else if (howLong == 2) {
                                            message = context.getResources().getString(R.string.check_time_daynamic, "一个月");
                                        } else if (howLong == 1) {
                                            message = context.getResources().getString(R.string.check_time_daynamic, "半年");
                                        }
                                        // Without a time limit (howLong 0 or the -1 default) the
                                        // plain empty view is shown. For limits 1 to 3 the
                                        // time-limit message is shown instead.
                                        if (howLong == 0 || howLong == -1) {
                                            loadingView.showEmptyDrawableText(ConfigHelper.getEmptyDrawable(context), "并没有发表过动态哦");
                                        } else {
                                            loadingView.showPermissionMessage(message);
                                        }
                                    }
                                } else {
                                    loadingView.showEmptyDrawableText(ConfigHelper.getEmptyDrawable(context), "并没有发表过动态哦");
                                }
                            } else {    // 日期
                                if (dSize > 0) {
                                    // If the new page's first item has the same year, month and
                                    // day as the remembered date, its day and month are blanked so
                                    // the date is not shown twice across the page boundary.
                                    ResultUserDynamicEntity.UserDynamicEntity dynamic = ret.getData().getData().get(0);
                                    String dateYear = dynamic.getDate_year();
                                    String dateDay = dynamic.getDate_day();
                                    String dateMonth = dynamic.getDate_month();

                                    if (dateYear.equals(DynamicFragment.this.dateYear) && dateDay.equals(DynamicFragment.this.dateDay) && dateMonth.equals(DynamicFragment.this.dateMonth)) {
                                        dynamic.setDate_day("");
                                        dynamic.setDate_month("");
                                    }

                                    // Scans backward for the last item of this page that has both
                                    // day and month, and remembers its date for the next page.
                                    for (int i = dSize - 1; i > -1; i--) {
                                        ResultUserDynamicEntity.UserDynamicEntity dyEntity = ret.getData().getData().get(i);
                                        String dateY = dyEntity.getDate_year();
                                        String dateD = dyEntity.getDate_day();
                                        String dateM = dyEntity.getDate_month();
                                        if (!StringUtils.isEmpty(dateD) && !StringUtils.isEmpty(dateM)) {
                                            DynamicFragment.this.dateDay = dateD;
                                            DynamicFragment.this.dateMonth = dateM;
                                            DynamicFragment.this.dateYear = dateY;
                                            break;
                                        }
                                    }
                                }

                                // For a feed that is not the viewer's own, the same login and
                                // howLong rules pick a footer message for non-empty pages, for
                                // example the ten-day limit when howLong is 3.
                                String message = null;
                                if (userId != UserSession.getInstance().getUserId()) {
                                    if (!UserSession.getInstance().isLoggedIn()) {
                                        // 未登录
                                        if (userWho == 0) {
                                            message = context.getResources().getString(R.string.check_no_login_dynamic);
                                        }
                                    } else {
                                        // 已登录
                                        if (howLong == 3) {
                                            message = context.getResources().getString(R.string.check_time_daynamic, "十天");
                                        } else if (howLong == 2) {
                                            message = context.getResources().getString(R.string.check_time_daynamic, "一个月");
                                        } else if (howLong == 1) {
                                            message = context.getResources().getString(R.string.check_time_daynamic, "半年");
                                        }
                                    }
                                }
                                if (page == 1) {
                                    dynamics.clear();
                                }
                                // Items are appended to the shared list. Page 1 cleared it first,
                                // so a refresh replaces the old items.
                                dynamics.addAll(ret.getData().getData());
                                if (!StringUtils.isEmpty(message)) {
                                    adapter.setFooterMessage(message);
                                }
                                adapter.notifyDataSetChanged();
                                // The page size decides whether more pages are requested.
                                updateFooterState(dSize);
                            }
                        } else {
                            // A success response without data sets the footer to state 3.
                            adapter.setFooterState(3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onOtherRet(BaseEntity<ResultUserDynamicEntity> ret, int code) {
                try {
                    // Shows the server's text as a toast and sets the footer to state 3. The ""
                    // prefix turns a null text into the string "null" rather than failing.
                    String message = "" + ret.getText();
                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    adapter.setFooterState(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                // Hides the loading view and clears loading, so the scroll listener can start the
                // next request.
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                loading = false;
            }
        });
    }

    /**
     * Resets page to 1 and hasMore, so the first page is reloaded and replaces the list. It sets
     * the adapter's footer retry to call loadDynamics again.
     */
    public final void refreshData() {
        page = 1;
        hasMore = true;
        loadDynamics();
        adapter.setListener(new UserDynamicAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                loadDynamics();
            }
        });
    }

    /**
     * A page of 20 or more keeps hasMore true with footer state 1. For example, 12 items sets
     * hasMore false and footer state 2, so scrolling stops loading. A negative size changes
     * nothing.
     */
    public final void updateFooterState(int size) {
        try {
            if (size >= 20) {
                //默认显示加载更多
                hasMore = true;
                adapter.setFooterState(1);
            } else if (size >= 0 && size < 20) {
                Logger.info("没有更多。。。");
                hasMore = false;
                adapter.setFooterState(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the list to the outer scroll coordination. canScroll delegates to
     * canScrollVertically, where a negative direction checks upward and a positive one downward.
     */
    @Override
    public View getScrollableView() {
        return lv_dynamics;
    }

    @Override
    public boolean canScroll(int i) {
        return lv_dynamics.canScrollVertically(i);
    }
}
