/*
 * Shows the signed-in user's collection list. The list is fetched page by page and rendered
 * through a module-based delegate adapter, and entries can be removed by a swipe menu or a long
 * press. initData checks the login, then initContentView binds the views and initRecyclerView
 * wires up the adapter, swipe menu and scroll paging before the first getData call. The two fav id
 * fields act as a shared paging cursor: both at zero means the first page, updateFavIds advances
 * them after each successful load, and pull-to-refresh resets them. Deletions go through
 * deleteCollection, which picks a forum or side endpoint and removes the row once the server
 * returns ret 0.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.network.ApiClient;
import app.util.Logger;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import app.account.UserSession;
import app.api2.CollectionsApi;
import app.api2.ForumApi;
import app.api2.TopicSideApi;
import app.util.AppUtils;
import app.home.factory.ConfirmDialog;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowNoImageAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowOneImageAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowThreeImageAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowListEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.listView)
    public SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.coll_swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.coll_title)
    public TextView collTitle;

    /**
     * Created in initRecyclerView and shared with the adapter and the scroll listener, which asks
     * it for the last visible position.
     */
    public VirtualLayoutManager layoutManager;

    /**
     * Built in initRecyclerView, so it stays null until initContentView has run; every callback
     * that touches it relies on that order.
     */
    public InfoFlowDelegateAdapter adapter;
    // 加载更多--上拉刷新功能
    public boolean isLoadingMore = false;
    /**
     * Paging cursors sent with each getMyCollections call, and zero in both marks the first page.
     * Example: after a page whose ext last_id holds side 45 and post 120, the next request is
     * getMyCollections(45, 120).
     */
    public int sideFavId = 0;
    public int postFavId = 0;
    /**
     * Created lazily on the first delete and reused for later ones.
     */
    public ProgressDialog progressDialog;


    /**
     * Builds a single right-side menu item for every row, and its index 0 is what
     * swipeMenuItemClickListener treats as delete.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = AppUtils.dpToPx(context, 70.0f);
            // 右侧添加一个"删除"菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(context);
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25))); // 菜单的颜色。
            deleteItem.setText("删除"); // 标题。
            deleteItem.setTextColor(Color.WHITE);
            deleteItem.setTextSize(16);
            deleteItem.setWidth(width); // 菜单的宽度。
            deleteItem.setHeight(Color.WHITE);
            swipeRightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧。

        }
    };

    /**
     * Item的点击监听。
     */
    public SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge closeable) {
            // adapterPosition is the row in the whole list, and menuPosition is the index of the
            // tapped item in the swiped menu.
            int adapterPosition = closeable.getAdapterPosition();
            int menuPosition = closeable.getPosition();
            // Closed before any other work, so the row slides back whether or not the delete goes
            // ahead.
            closeable.closeMenu(); //关闭菜单
            if (menuPosition == 0) {
                //删除的对应修改
                int index = adapter.moduleIndexOfRow(adapterPosition);
                if (index >= 0 && adapter.getModules().get(index).getData() instanceof InfoFlowListEntity) {
                    InfoFlowListEntity entity = (InfoFlowListEntity) adapter.getModules().get(index).getData();
                    // Type 1 (side endpoint) is chosen when the entity's direct string contains
                    // "side", otherwise type 0 (thread endpoint); the module index is passed as
                    // the position to remove.
                    deleteCollection(entity.getId(), entity.getDirect().contains("side") ? 1 : 0, index);
                }
            }
        }
    };


    /**
     * Type 0 calls ForumApi.collectThread(favId, 0) and any other value calls
     * TopicSideApi.collectSide with favId as a string. position is handed unchanged to
     * adapter.removeItem only after a ret of 0, so the list changes only once the server confirms.
     */
    public void deleteCollection(int favId, int type, final int position) {
        Call<BaseEntity<Void>> call;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("正在删除");
        progressDialog.show();
        if (type == 0) {
            call = ApiClient.create(ForumApi.class).collectThread(favId, 0);
        } else {
            call = ApiClient.create(TopicSideApi.class).collectSide(favId + "");
        }

        call.enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> data) {
                // A non-zero ret only logs, and the row stays in place.
                if (data.getRet() == 0) {
                    Toast.makeText(MyCollectionActivity.this.context, "删除成功", Toast.LENGTH_SHORT).show();
                    MyCollectionActivity.this.adapter.removeItem(position);
                } else {
                    Logger.error("MyCollectionActivity", "删除失败");
                }
                // The dialog is dismissed on the success, failure and other-return paths.
                if (MyCollectionActivity.this.progressDialog != null) {
                    MyCollectionActivity.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {

                if (MyCollectionActivity.this.progressDialog != null) {
                    MyCollectionActivity.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int code) {
                Logger.error("MyCollectionActivity", "删除失败");
                if (MyCollectionActivity.this.progressDialog != null) {
                    MyCollectionActivity.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Requests the page after the current cursors, and isFirstPage at response time decides
     * whether the result replaces or appends. Footer and loading-view states are set on every
     * outcome, and onAfter clears the refresh spinner and the load-more flag.
     */
    public final void getData() {

        // 我的收藏
        ApiClient.create(CollectionsApi.class).getMyCollections(sideFavId, postFavId).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
                try {
                    // The null check covers a response that arrives after the bound views were
                    // cleared.
                    if (swipeRefreshLayout != null && MyCollectionActivity.this.swipeRefreshLayout.isRefreshing()) {
                        MyCollectionActivity.this.swipeRefreshLayout.setRefreshing(false);
                    }
                    MyCollectionActivity.this.isLoadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                try {
                    // On failure the footer is set to 1106. The full-page failure view is shown
                    // only when no page has loaded yet, so rows that are already shown stay
                    // visible on later pages.
                    adapter.setFooterState(1106);
                    if (isFirstPage()) {
                        loadingView.showFailedByCode(code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int code) {
                // For a non-zero ret, the first page shows a full-page failure with the ret code.
                // Later pages end with footer 1106, which overwrites the 3 set just above.
                adapter.setFooterState(3);
                if (isFirstPage()) {
                    loadingView.showFailedWithTopOffset(false, data.getRet());
                } else {
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                try {
                    loadingView.hideAll();
                    if (data.getRet() == 0) {//成功
                        if (loadingView.isLoadingShown()) {
                            loadingView.hideAll();
                        }
                        // The footer is 1104 when any of top, head or feed holds at least one
                        // item, otherwise 1105. Example: a feed with 10 items and empty top and
                        // head gives 1104, while all three empty or null gives 1105.
                        if (data.getData().getTop() != null && data.getData().getTop().size() > 0 ||
                                data.getData().getHead() != null && data.getData().getHead().size() > 0 ||
                                data.getData().getFeed() != null && data.getData().getFeed().size() > 0
                        ) {
                            adapter.setFooterState(1104);
                        } else {
                            adapter.setFooterState(1105);
                        }
                        // A first-page result, from the initial load or a pull-to-refresh, clears
                        // the old rows before adding; later pages append.
                        if (isFirstPage()) {
                            adapter.clear();
                            adapter.addData(data.getData());
                        } else {
                            adapter.addData(data.getData());
                        }
                        // The cursors move only after the data is added, so isFirstPage above is
                        // checked against the cursors this request used.
                        updateFavIds(data.getData());

                    } else {
                        adapter.setFooterState(3);
                        if (isFirstPage()) {
                            loadingView.showFailedWithTopOffset(false, data.getRet());
                        } else {
                            adapter.setFooterState(1106);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, the same as the close button.
        finish();
    }

    @Override
    public void initViews() {
    }

    public final void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true); //设置回收屏

        recyclerView.setLayoutManager(layoutManager); //绑定布局管理器

        // The adapter shares the list's recycled view pool and this layout manager. ModuleDivider
        // gets the adapter's sub-adapters so it can place dividers per module.
        adapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator()); //设置item动画
        recyclerView.setAdapter(adapter);
        // 设置左右滑动右边的删除按钮。

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // Item的删除点击。
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                // The next page is loaded only when scrolling stops with the final adapter item
                // visible and the adapter reports more data.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (layoutManager.findLastVisibleItemPosition() +1) == adapter.getItemCount()
                        && adapter.hasMore()) {
                    // The last child of the refresh layout must have its top at or above zero and
                    // isLoadingMore must be false, which keeps one next-page request in flight at
                    // a time.
                    View lastView = swipeRefreshLayout.getChildAt(swipeRefreshLayout.getChildCount() - 1);
                    if (lastView.getTop() <= 0 && !isLoadingMore) {
                        isLoadingMore = true;// 加载下一页
                        // The footer is set to 1103 before the request starts.
                        adapter.setFooterState(1103);
                        getData();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter.setOnModuleLongClickListener(new BaseQfDelegateAdapter.OnModuleLongClickListener() {
                                                 @Override
                                                 public void onModuleLongClick(QfModuleAdapter moduleAdapter, int position) {
                                                     // Only the three info-flow item adapters are cast to
                                                     // InfoFlowListEntity, so a long press on any other
                                                     // module does nothing.
                                                     if (moduleAdapter instanceof InfoFlowNoImageAdapter || moduleAdapter instanceof InfoFlowOneImageAdapter || moduleAdapter instanceof InfoFlowThreeImageAdapter) {
                                                         final InfoFlowListEntity entity = (InfoFlowListEntity) moduleAdapter.getData();
                                                         final ConfirmDialog dialog = new ConfirmDialog(context);
                                                         dialog.setContent("确定删除此收藏？", "确定", "取消");

                                                         dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 int type = 0;
                                                                 if(entity.getDirect().contains("side")){
                                                                     type = 1;
                                                                 }
                                                                 // Uses the same type rule as the swipe path, but the
                                                                 // position here is the one given to the long-click
                                                                 // callback.
                                                                 deleteCollection(entity.getId(), type, position);
                                                                 dialog.dismiss();
                                                             }
                                                         });
                                                         dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 dialog.dismiss();
                                                             }
                                                         });


                                                     }
                                                 }
                                             }
        );
    }

    public final void initContentView() {

        // The layout is inflated before ButterKnife.bind so the @BindView lookups find their
        // views. initRecyclerView runs last because it uses the bound recyclerView and
        // swipeRefreshLayout.
        setContentView(R.layout.activity_personal_collection);
        setSlideBack();
        ButterKnife.bind(this);
        collTitle.setText("我的收藏");

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // 下拉刷新的监听事件
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Resetting both cursors makes the next response count as a first page, so the list is
            // cleared and reloaded.
            sideFavId = 0;
            postFavId = 0;
            getData();
        });

        rl_finish.setOnClickListener(view -> MyCollectionActivity.this.finish());
        //加载列表初始化
        initRecyclerView();
    }

    /**
     * True before the first successful load and again after a refresh reset.
     */
    public final boolean isFirstPage() {
        return postFavId == 0 && sideFavId == 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a login, the activity opens LoginActivity and finishes before any view is bound
        // or any request is made.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        //1. 先初始化 views
        initContentView();

        // The failed and empty views retry the same way: they show loading and refetch with the
        // current cursors.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoadingWithTitle(false);
                getData();
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoadingWithTitle(false);
                getData();
            }
        });
        loadingView.showLoadingWithTitle(true);
        //2. 拉取数据
        getData();
    }

    /**
     * Reads ext.last_id from the response, and both of its values become the cursors for the next
     * getData.
     */
    public final void updateFavIds(ModuleDataEntity.DataEntity data) {
        //根据返回结果更新偏移量
        postFavId = data.getExt().getLast_id().getPost_favid();
        sideFavId = data.getExt().getLast_id().getSide_favid();
    }

}
