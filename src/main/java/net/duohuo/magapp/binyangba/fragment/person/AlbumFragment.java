/*
 * Shows a user's photo albums in a paged ListView, fetched with UserApi.getGallery using an anchor
 * id: initData builds the list and adapter, onLoadData asks for the first page with anchor 0, and
 * later pages use the adapter's last side id. The who, howLong, isFollow and isFan values come
 * from the arguments, and a PageState or PagingState bus event can replace them, which clears the
 * list and reloads it. For another user's albums, getEmptyTip can block the request and show a
 * permission message instead. The loading flag keeps the scroll listener from starting a second
 * request before the current one ends.
 */
package net.duohuo.magapp.binyangba.fragment.person;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import app.forum.adapter.AlbumAdapter;
import app.forum.adapter.UserDynamicAdapter;
import app.api2.UserApi;
import app.event.PageState;
import app.event.PagingState;

import butterknife.BindView;

import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;

import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseScrollFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.UserAlbumEntity;

import retrofit2.Call;

import app.base.common.core.scroll.ScrollHelper.ScrollableContainer;

/**
 * 个人相册
 */
public class AlbumFragment extends BaseScrollFragment implements ScrollableContainer {
    /**
     * Set by AlbumFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.lv_ablum)
    public ListView mListView;
    public AlbumAdapter adapter;
    public Context context;
    /**
     * Set true only by the scroll listener; onSuc and onOtherRet clear it.
     */
    public boolean loading = false;
    /**
     * Anchor for a first-page load; this class only ever assigns it 0.
     */
    public int page = 0;
    public int uid = 0;
    /**
     * -1 means unset; getEmptyTip and the empty-page branch choose their message by this value.
     */
    public int who = -1;
    /**
     * Values 1, 2 and 3 pick a time-limited message; 0 or -1 means no limit text.
     */
    public int howLong = -1;
    /**
     * A value of 1 means the relation holds, both here and in isFan.
     */
    public int isFollow = -1;
    public int isFan = -1;

    public class LoadMoreListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int lastposition = mListView.getLastVisiblePosition();
            int count = adapter.getCount();
            Logger.debug("lastposition:" + lastposition + "____count:" + count);
            // The header view shifts list positions by one, so with 10 albums the positions run
            // 1..10, and the load starts once position 9 or later is visible.
            if (scrollState == SCROLL_STATE_IDLE && lastposition >= count - 1) {
                if (!loading) {
                    loading = true;
                    // The request runs asynchronously, so the footer shows state 1 before the
                    // reply arrives.
                    loadAlbum(uid, adapter.getLastSideId());
                    adapter.setFooterState(1);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    public static AlbumFragment newInstance(int uid, int who, int howLong, int isFollow, int isFan) {
        // The keys here must match the ones initData reads back.
        AlbumFragment f = new AlbumFragment();
        Bundle b = new Bundle();
        b.putInt("uid", uid);
        b.putInt("user_list_who", who);
        b.putInt("user_list_how_long", howLong);
        b.putInt("user_list_is_follow", isFollow);
        b.putInt("user_list_is_fan", isFan);
        f.setArguments(b);
        return f;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        prepareLoad();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onFirstShow() {
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Only a refreshing event counts; its generic fields are mapped onto the visibility values,
     * and the list is cleared and reloaded from anchor 0.
     */
    public void onEvent(PageState ps) {
        if (ps.isRefreshing()) {
            isFan = ps.getPageCount();
            isFollow = ps.getPage();
            howLong = ps.getLastPos();
            who = ps.getSelectedPos();
            page = 0;
            adapter.clearAlbums();
            loadAlbum(uid, page);
        }
    }

    /**
     * Same reset and reload as the PageState handler, triggered by the flag and using this event's
     * fields.
     */
    public void onEvent(PagingState ps) {
        if (ps.isFlag()) {
            isFan = ps.getMode();
            isFollow = ps.getOffset();
            howLong = ps.getCursor();
            who = ps.getAnchor();
            page = 0;
            adapter.clearAlbums();
            loadAlbum(uid, page);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    /**
     * Returns the tip shown instead of another user's albums, or null when they may be viewed.
     */
    public final String getEmptyTip() {
        // Needs context, so it must not run before initData. Logged out: who 1 gives the login
        // tip, 2 gives the follow tip, 3 or 4 give the permission tip. Logged in: who 4 is always
        // blocked, who 2 passes if isFollow or isFan is 1, and who 3 passes only if isFan is 1.
        // Example: logged in, who 2, isFollow 0, isFan 1 returns null, so the albums load.
        String tip = null;
        if (!UserSession.getInstance().isLoggedIn()) {
            if (who == 1) {
                tip = context.getResources().getString(R.string.check_no_login);
            } else if (who == 3 || who == 4) {
                tip = context.getResources().getString(R.string.check_no_permission);
            } else if (who == 2) {
                tip = context.getResources().getString(R.string.check_no_follow);
            }
        } else {
            if (who == 4) {
                tip = context.getResources().getString(R.string.check_no_permission);
            } else if (who == 2) {
                if (isFollow != 1 && isFan != 1) {
                    tip = context.getResources().getString(R.string.check_no_follow);
                } else {
                    return null;
                }
            } else if (who == 3) {
                if (isFan != 1) {
                    tip = context.getResources().getString(R.string.check_no_permission);
                } else {
                    return null;
                }
            }
        }
        return tip;
    }

    @Override
    public void initData() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // getEmptyTip and the response callbacks use this context.
        context = getContext();
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
        }
        if (getArguments() != null) {
            who = getArguments().getInt("user_list_who", -1);
            howLong = getArguments().getInt("user_list_how_long", -1);
            isFollow = getArguments().getInt("user_list_is_follow", -1);
            isFan = getArguments().getInt("user_list_is_fan", -1);
        }
        // The header is added before setAdapter, and it causes the position offset the scroll
        // listener allows for.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_placeholder, mListView, false);
        mListView.addHeaderView(headerView);
        adapter = new AlbumAdapter(context, uid);
        mListView.setAdapter(adapter);
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        mListView.setOnScrollListener(new LoadMoreListener());
        // The adapter's own load-more request also loads the next page from the last side id, but
        // it does not set the loading flag.
        adapter.setListener(new AlbumAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadAlbum(uid, adapter.getLastSideId());
            }
        });
    }

    @Override
    public void onLoadData() {
        loadAlbum(uid, page);
    }

    public final void loadAlbum(int userId, int anchor) {
        try {
            // The tip check runs only for another user's profile; any exception here is printed
            // and the request still goes out.
            if (uid != UserSession.getInstance().getUserId()) {
                String tip = getEmptyTip();
                if (!StringUtils.isEmpty(tip)) {
                    loadingView.showPermissionMessage(tip);
                    // No request is made when a tip is shown.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.create(UserApi.class).getGallery(userId, anchor).enqueue(new QfCallback<BaseEntity<List<UserAlbumEntity.DataEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<UserAlbumEntity.DataEntity>> data) {
                loadingView.dismissLoading();
                try {
                    if (data.getRet() == 0) {
                        // An adapter holding at most one item counts as a first page, so the reply
                        // replaces the list rather than appending to it.
                        if (adapter.getCount() <= 1) {
                            if (data.getData() != null) {
                                // Empty first page: for someone else, a logged-out viewer with who
                                // 0 gets the login message, and a logged-in viewer gets a period
                                // message when howLong is 1 to 3, or the empty picture when it is
                                // 0 or -1. On one's own profile the empty picture always shows.
                                if (data.getData().size() == 0) {
                                    if (uid != UserSession.getInstance().getUserId()) {
                                        if (!UserSession.getInstance().isLoggedIn()) {
                                            if (who == 0) {
                                                String content = context.getResources().getString(R.string.check_no_login_dynamic);
                                                loadingView.showPermissionMessage(content);
                                            }
                                        } else {
                                            String content = null;
                                            if (howLong == 3) {
                                                content = context.getResources().getString(R.string.check_time_daynamic, "十天");
                                            } else if (howLong == 2) {
                                                content = context.getResources().getString(R.string.check_time_daynamic, "一个月");
                                            } else if (howLong == 1) {
                                                content = context.getResources().getString(R.string.check_time_daynamic, "半年");
                                            }
                                            if (howLong == 0 || howLong == -1) {
                                                loadingView.showEmptyDrawableText(ConfigHelper.getEmptyDrawable(context), "并没有发表过动态哦");
                                            } else {
                                                loadingView.showPermissionMessage(content);
                                            }
                                        }
                                    } else {
                                        loadingView.showEmptyDrawableText(ConfigHelper.getEmptyDrawable(context), "并没有发表过动态哦");
                                    }
                                } else {
                                    // A non-empty first page gets the same period or login
                                    // message, shown through the adapter alongside the albums
                                    // rather than in place of them.
                                    String content = null;
                                    if (uid != UserSession.getInstance().getUserId()) {
                                        if (!UserSession.getInstance().isLoggedIn()) {
                                            if (who == 0) {
                                                content = context.getResources().getString(R.string.check_no_login_dynamic);
                                            }
                                        } else {
                                            if (howLong == 3) {
                                                content = context.getResources().getString(R.string.check_time_daynamic, "十天");
                                            } else if (howLong == 2) {
                                                content = context.getResources().getString(R.string.check_time_daynamic, "一个月");
                                            } else if (howLong == 1) {
                                                content = context.getResources().getString(R.string.check_time_daynamic, "半年");
                                            }
                                        }
                                    }
                                    adapter.replaceAlbums(data.getData());
                                    adapter.setFooterState(2);
                                    if (!StringUtils.isEmpty(content)) {
                                        adapter.setEmptyMessage(content);
                                    }
                                }
                            } else {
                                // A first page with null data shows footer state 3.
                                adapter.setFooterState(3);
                            }

                        } else {
                            // Later pages: an empty or null reply sets footer state 2, and new
                            // items are appended with footer state 4.
                            if (data.getData() == null || data.getData().size() == 0) {
                                adapter.setFooterState(2);
                            } else {
                                adapter.appendAlbums(data.getData());
                                adapter.setFooterState(4);
                            }
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                // Clearing the flag lets the scroll listener request the next page.
                loading = false;
            }

            @Override
            public void onFail(Call<BaseEntity<List<UserAlbumEntity.DataEntity>>> call, Throwable t, int errorType) {
                // Only a first-page failure (anchor 0) replaces the view with a retry screen; a
                // later page shows the footer error instead. The loading flag is not cleared here.
                if (anchor == 0) {
                    loadingView.showFailed(errorType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading(false);
                            loadAlbum(uid, 0);
                        }
                    });
                } else {
                    adapter.setFooterState(3);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<UserAlbumEntity.DataEntity>> data, int errorCode) {
                // Ends the load with footer state 3 and shows the reply's text as a toast.
                loadingView.dismissLoading();
                adapter.setFooterState(3);
                Toast.makeText(context, data.getText(), Toast.LENGTH_SHORT).show();
                loading = false;
            }

            @Override
            public void onAfter() {
            }
        });
    }

    @Override
    public void setupModule(Module begin) {
    }

    /**
     * Tells the shared scroll layout whether the list itself can still move in that direction.
     */
    @Override
    public boolean canScroll(int direction) {
        return mListView.canScrollVertically(direction);
    }

    @Override
    public View getScrollableView() {
        return mListView;
    }
}
