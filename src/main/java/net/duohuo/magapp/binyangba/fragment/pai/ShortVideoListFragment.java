/*
 * Shows a two-column staggered grid of short videos for one list type, recommended or followed,
 * loaded page by page. init reads the type and tag and shows a spinner or a login prompt. lazyLoad
 * builds the grid and requests the first page, but skips the follow list while nobody is logged
 * in. Every fetch goes through loadPage. The page, loading and reachedEnd fields it shares with
 * the scroll listener, swipe refresh and retry hooks decide when the next page is requested. Bus
 * events remove or update single items and reload the follow list after login.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import app.api2.TopicSideApi;
import module.app.common.core.event.DeleteShortVideoEvent;
import app.event.LoginEvent;
import module.app.common.core.event.LogoutEvent;
import module.app.common.core.event.NewPostEvent;
import app.event.pai.PaiLikeEvent;
import app.util.ActivityLauncher;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.ShortVideoListAdapter;
import net.duohuo.magapp.binyangba.util.StaticUtil;

import retrofit2.Call;

public class ShortVideoListFragment extends BaseLazyFragment {
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public StaggeredGridLayoutManager layoutManager;
    public ShortVideoListAdapter adapter;
    /**
     * Next page to request, starting at 1. onSuc increments it only after a non-empty page, and
     * clearPaging sets it back to 1.
     */
    public int page =1;
    /**
     * Set before each request and cleared in onAfter; the scroll listener checks it so scrolling
     * does not start a second request while one is pending.
     */
    public boolean loading = false;
    /**
     * Set after a failed or empty page. It stops onScrolled from prefetching until a later
     * non-empty page or clearPaging resets it.
     */
    public boolean reachedEnd = false;

    public StaticUtil.ShortVideoListFragment.LIST_TYPE listType;
    public String tag;

    public static ShortVideoListFragment newInstance(StaticUtil.ShortVideoListFragment.LIST_TYPE type, String tag) {
        ShortVideoListFragment fragment = new ShortVideoListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("list_type", type);
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video_list;
    }

    @Override
    public void init() {
        MyApplication.getBus().register(this);
        // Without arguments the list falls back to the recommended type and tag stays null.
        if (getArguments() != null) {
            listType = (StaticUtil.ShortVideoListFragment.LIST_TYPE) getArguments().getSerializable("list_type");
            tag = getArguments().getString("tag");

        } else {
            listType = StaticUtil.ShortVideoListFragment.LIST_TYPE.RECOMMEND;
        }
        // A logged-out follow list shows a login prompt instead of the spinner, and tapping it
        // opens login.
        if (listType== StaticUtil.ShortVideoListFragment.LIST_TYPE.FOLLOW){
            if (UserSession.getInstance().isLoggedIn()){
                loadingView.showLoading(false);
            }else {
                loadingView.showEmptyWithImage(ConfigHelper.getGoLoginDrawable(context), getResources().getString(R.string.pai_friend_dynamic_not_loading), false);
                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.openLogin(context);
                    }
                });
            }
        }else {
            loadingView.showLoading(false);
        }

    }

    @Override
    public void lazyLoad() {
        initViews();
        // The grid is built even for a logged-out follow list, so the login handler, which needs
        // adapter != null, can load it later.
        if (listType== StaticUtil.ShortVideoListFragment.LIST_TYPE.FOLLOW){
            if (UserSession.getInstance().isLoggedIn()){
                loadPage();
            }
        }else {
            loadPage();
        }
    }

   public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Positions 0 and 1 form the first row of the two-column grid, so only they get a 7dp
            // top gap. Every item also gets 4dp on each side, which leaves 8dp between
            // neighbouring columns.
            if (position == 0 || position == 1) {
                outRect.top = AppUtils.dpToPx(context, 7.0F);
            }
            outRect.left = AppUtils.dpToPx(context, 4.0F);
            outRect.right = AppUtils.dpToPx(context, 4.0F);
            outRect.bottom = AppUtils.dpToPx(context, 7.0F);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public final void initViews() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Two vertical spans, so findLastVisibleItemPositions returns one position per span.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new ShortVideoListAdapter(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the first span's last visible position is compared. With 20 items, an idle
                // stop at into[0] = 19 loads the next page.
                int[] into = layoutManager.findLastVisibleItemPositions(null);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (into[0] + 1 == adapter.getItemCount() && !loading) {
                        loadPage();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loading) {
                    return;
                }
                if (reachedEnd) {
                    return;
                }
                if (dy > 0) {
                    int[] into = layoutManager.findLastVisibleItemPositions(null);
                    // Prefetches while scrolling down once fewer than 10 items lie past the first
                    // span's last visible one. For example, 30 items with into[0] = 21 leaves 9
                    // and triggers a load.
                    if (adapter.getItemCount() - into[0] < 10) {
                        loadPage();
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuc replace the items instead of appending to them.
                clearPaging();
                loadPage();
            }
        });
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
                loadingView.showLoading(false);
            }
        });
        // The adapter's retry reloads the same page number, because page is advanced only by a
        // non-empty success.
        adapter.setListener(new ShortVideoListAdapter.RetryListener() {
            @Override
            public void onRetry() {
                loadPage();
            }
        });
    }
   public void onEvent(DeleteShortVideoEvent event) {
        if (adapter != null) {
            // The event's position value is passed to the adapter as the id to remove.
            adapter.removeById(event.getPosition());
        }
    }

    public void onEvent(PaiLikeEvent event) {
        if (adapter != null) {
            adapter.updateLikeState(event.getPosition(), event.isSelected());
        }
    }
    /**
     * 重置分页状态
     */
    public final void clearPaging() {
        // Called before every reload from the top: swipe refresh, login and scroll-to-top.
        page = 1;
        reachedEnd = false;
    }

    public void onEventMainThread(LoginEvent event) {
        // A null adapter means lazyLoad has not run yet, and it will load the list itself.
        if (listType == StaticUtil.ShortVideoListFragment.LIST_TYPE.FOLLOW && adapter != null) {
            loadingView.showLoading(false);
            clearPaging();
            loadPage();
        }
    }
    public void onEventMainThread(LogoutEvent event) {
        if (listType == StaticUtil.ShortVideoListFragment.LIST_TYPE.FOLLOW && adapter != null) {
            loadingView.showEmptyWithImage(ConfigHelper.getGoLoginDrawable(context), getResources().getString(R.string.pai_friend_dynamic_not_loading), false);
            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.openLogin(context);
                }
            });
        }
    }

    /**
     * 回到顶部自动刷新
     */
    public void scrollToTopAndRefresh(){
        if(recyclerView!=null){
            //回到顶部
            recyclerView.scrollToPosition(0);
            // Skipped while a refresh is already showing, so repeated calls do not queue several
            // reloads. The reload starts one second after the spinner appears.
            if (!swipeRefreshLayout.isRefreshing()) {
                //显示下拉刷新图标
                swipeRefreshLayout.setRefreshing(true);
                // A Handler built without a looper uses the calling thread's looper, so the reload
                // runs on the thread that called this method.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        clearPaging();//清空page
                        loadPage();//加载数据
                    }
                }, 1000);
            }
        }
    }

    /**
     * 请求数据
     */
    public void loadPage() {
        int new_post_id = 0;
        // Only the recommended list sends the stored new_post_id; other types send 0. The value is
        // written by successful follow-list responses further down.
        if (listType == StaticUtil.ShortVideoListFragment.LIST_TYPE.RECOMMEND) {
            new_post_id = PreferenceStore.getInstance().getInt("new_post_id", 0);
        }
        loading = true;
        //显示footer
        adapter.setFooterState(1103);
        ApiClient.create(TopicSideApi.class).fetchVideoList(page + "",
                listType.getValue(), new_post_id).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
                //loading结束
                loading = false;
                //手势刷新图标关闭
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int type) {

                // A failure on the first page replaces the whole view with a failed state whose
                // click retries. Later pages change only the footer. In both cases reachedEnd
                // stops further scroll prefetching.
                if (page == 1) {
                    loadingView.showFailed(type);
                } else {
                    adapter.setFooterState(1106);
                }
                reachedEnd = true;
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> response, int type) {
                if (page == 1) {
                    loadingView.showFailedWithCode(false, response.getRet());
                } else {
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> e) {
                loadingView.dismissLoading();
                if (page == 1) {
                    // Clearing before parseShortVideos means a first-page response is never
                    // filtered against the old items.
                    adapter.getItems().clear();
                }
                //解析接口数据
                List<ShortVideoEntity> shortVideos = parseShortVideos(e);
                // Posted with this fragment's tag, and only for the recommended list's first page
                // when the ext block is present.
                if (page == 1 && listType == StaticUtil.ShortVideoListFragment.LIST_TYPE.RECOMMEND && e.getData() != null&&e.getData().getExt() != null) {
                    MyApplication.getBus().post(new NewPostEvent(tag, e.getData().getExt().getNew_post()));
                }
                //下面是loading指示器的显示逻辑
                if (e.getData().getFeed() == null || e.getData().getFeed().size() == 0) {
                    if (page == 1) {
                        if(listType==StaticUtil.ShortVideoListFragment.LIST_TYPE.RECOMMEND){
                            loadingView.showEmptyCentered(false);
                        }else{
                            loadingView.showEmptyWithTip("关注列表为空","你关注的好友发布作品会出现在这里",false);
                        }
                        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadPage();
                                loadingView.showLoading(false);
                            }
                        });
                    } else {
                        adapter.setFooterState(1105);
                    }
                    reachedEnd = true;
                } else {
                    // page advances only here, so a successful page 2 makes the next request ask
                    // for page 3.
                    if (page == 1) {
                        adapter.setItems(shortVideos);
                    } else {
                        adapter.appendItems(shortVideos);
                    }
                    adapter.setFooterState(1104);
                    page++;
                    reachedEnd = false;
                }
                if (listType == StaticUtil.ShortVideoListFragment.LIST_TYPE.FOLLOW) {
                    // The follow list stores the server's new_post_id, which a later recommended
                    // request sends.
                    PreferenceStore.getInstance().putInt("new_post_id", e.getData().getExt().getNew_post_id());
                }
            }
        });
    }

    /**
     * Converts each feed item's data to a ShortVideoEntity and keeps only entities not already in
     * the adapter, compared with equals. A missing feed yields an empty list.
     */
    public final List<ShortVideoEntity> parseShortVideos(BaseEntity<ModuleDataEntity.DataEntity> feedFeed) {
        List<ShortVideoEntity> shortVideoEntities = new ArrayList<>();
        if (feedFeed.getData().getFeed() == null) {
            return shortVideoEntities;
        }
        ShortVideoEntity shortVideoEntity;
        for (ModuleItemEntity dataBean : feedFeed.getData().getFeed()) {
            shortVideoEntity = parseJson(dataBean.getData(), ShortVideoEntity.class);
            if (!adapter.getItems().contains(shortVideoEntity)) {
                shortVideoEntities.add(shortVideoEntity);
            }
        }
        return shortVideoEntities;
    }


    public final <T> T parseJson(Object element, Class tClass) {
        // The element is serialized back to a JSON string and parsed into tClass. The result is
        // null when the element is not a fastjson JSONObject, because the ClassCastException is
        // caught.
        T commentEntity = null;
        try {
            commentEntity = (T) JSON.parseObject(((JSONObject) element).toJSONString(), tClass);
        } catch (ClassCastException e) {

        }
        return commentEntity;
    }
}
