/*
 * Shows a post's comments in a bottom-sheet dialog about 77% of the screen tall, loading them page
 * by page from TopicSideApi into a PaiReplyListAdapter. The main constructor stores its arguments
 * and runs initDialog, which inflates the layout, sizes the sheet, wires the views and starts the
 * first request. loadReplyList moves page and cursor forward and picks the adapter's footer state
 * from each result. Footer clicks, the scroll loader and showReplyList all call it again. Replies
 * sent through PaiNewReplyView are prepended locally. Bus events for reply and delete requests
 * arrive only while the dialog is registered, from show until dismiss.
 */
package net.duohuo.magapp.binyangba.wedgit.PaiReplyListView;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.account.UserSession;

import app.network.ApiClient;

import java.util.List;

import app.api2.TopicSideApi;
import shared.app.module.core.event.pai.PaiReplyDeletedEvent;
import app.event.pai.PaiReplyEvent;
import app.util.AdBannerHelper;
import app.util.AppUtils;
import app.util.ActivityLauncher;
import app.home.state.PageStateCallback;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.PaiReplyAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowGdtAdapter;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyCallBackEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;
import net.duohuo.magapp.binyangba.wedgit.PaiNewReplyView;
import net.duohuo.magapp.binyangba.wedgit.PreLoader.RecyclerViewMoreLoader;

import retrofit2.Call;

public class PaiReplyListView extends BottomSheetDialog implements View.OnClickListener {
    public VirtualLayoutManager layoutManager;
    public PaiReplyListAdapter adapter;
    public int targetId;
    /**
     * True from the start of a request until onAfter; the scroll loader reads it through
     * canScrollForward.
     */
    public boolean loading = false;
    /**
     * Read by the scroll loader through isEnabled, so no further page is requested once it is
     * false.
     */
    public boolean hasMore = true;
    /**
     * Starts at 1; failures on page 1 go to the full-screen loadingView, and failures on later
     * pages go to the footer.
     */
    public int page = 1;
    /**
     * Taken from every successful response and sent back with the next request; reset to 0
     * whenever page goes back to 1.
     */
    public int cursor = 0;
    /**
     * Shown as the "N条评论" label and adjusted locally when replies are added or deleted.
     */
    public int replyCount;
    public TextView replyNumView;
    public LoadingView loadingView;
    public FragmentManager fragmentManager;
    public PaiNewReplyView replyView;
    public ReplyAddedListener listener;
    /**
     * When above 0, the first non-empty response ends paging instead of advancing page.
     */
    public int sort;
    public Context context;
    public ReplyRefreshListener callback;

    /**
     * The fields must be set before initDialog, because it reads context, targetId, replyCount and
     * sort to build the views and make the first request.
     */
    public PaiReplyListView(@NonNull Context context, FragmentManager fragmentManager, int postId, int replyCount,int sort) {
        this(context, R.style.transparent_dialog);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.targetId = postId;
        this.replyCount = replyCount;
        this.sort = sort;
        initDialog();
    }

    /**
     * Does not call initDialog, so a dialog built only through this constructor has no views or
     * adapter.
     */
    public PaiReplyListView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public final void initDialog() {
        // Clicking the decor view's first child closes the dialog.
        if (getWindow() != null) {
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            View view = viewGroup.getChildAt(0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_pai_reply_list, null, false);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.AnimBottom);
        }
        // Pairs with the bus registration in show, so events stop arriving once the sheet is
        // dismissed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MyApplication.getBus().unregister(PaiReplyListView.this);
            }
        });
        // The content must be set first, since initBottomSheet looks up design_bottom_sheet in the
        // decor view. initView must also run before loadReplyList, whose callbacks use adapter and
        // loadingView.
        setContentView(view);
        initBottomSheet(view); // 点击面板外关闭面板
        initView(view); // 加载视图
        loadingView.showLoadingWithTitle(false);
        loadReplyList();  // 获取评论列表
    }

    /**
     * 获取评论列表
     */
    public final void loadReplyList() {
        // Set before the request is queued, so the scroll loader sees a load in progress at once.
        loading = true;
        TopicSideApi api = ApiClient.create(TopicSideApi.class);
        api.fetchReplyList(targetId + "", page,cursor,sort).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                loadingView.hideLoading();
                if (entity.getData().getFeed() != null && entity.getData().getFeed().size() > 0) {
                    // After addData the reply count is taken over the whole list, not only this
                    // page. A first page holding only ad items therefore ends in footer 1108.
                    adapter.addData(entity.getData());
                    List<PaiReplyAdapter> paiReplyAdapters = adapter.findAdapters(PaiReplyAdapter.class);
                    if (paiReplyAdapters.size() > 0) {
                        // In sorted mode one page is all that is fetched; footer 1109 is shown and
                        // page is not advanced.
                        if (sort > 0) {
                            hasMore = false;
                            adapter.setFooterState(1109);
                        } else {
                            hasMore = true;
                            // Default order keeps paging; for example, a first page with replies
                            // moves page to 2, so the next scroll load asks for page 2.
                            page++;
                            adapter.setFooterState(1104);
                        }
                    } else {
                        hasMore = false;
                        adapter.setFooterState(1108);
                    }
                } else {
                    // An empty feed on page 1 means the post has no replies; on a later page it
                    // means the end of the list.
                    if (page == 1) {
                        adapter.setFooterState(1108);
                        adapter.notifyDataSetChanged();
                        hasMore = false;
                    } else {
                        hasMore = false;
                        adapter.setFooterState(1105);//显示没有更多
                    }
                }
                // The cursor is stored on every success, including empty results.
                cursor = entity.getData().getCursor();
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int errorCode) {
                // A non-success return on the first page replaces the list with the failed view
                // showing the server's ret code; later pages show footer 1106, which the footer
                // listener retries.
                if (page == 1) {
                    loadingView.showFailed(entity.getRet());
                } else {
                    adapter.setFooterState(1106);
                }
            }


            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable exc, int ret) {
                if (page == 1) {
                    loadingView.showFailed(ret);
                } else {
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onAfter() {
                // Runs after success, non-success return or failure, so loading is always cleared
                // and further loads can proceed.
                loading = false;
            }

        });


    }


    /**
     * Registration is checked first, so calling show again through showReplyList does not register
     * the dialog twice.
     */
    @Override
    public void show() {
        super.show();
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
    }

    /**
     * 设置面板高度
     */
    public final void initBottomSheet(View view) {
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_content);
        if (getWindow() != null) {
            // No dim behind the sheet.
            getWindow().setDimAmount(0.0F);
            setCanceledOnTouchOutside(true);
            ViewGroup bottomSheet = (ViewGroup) getWindow().getDecorView().findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // The panel is 77% of the screen height in pixels; for example, a 2000 px screen gives
            // 1540.
            int panelHeight = (int) (context.getResources().
                    getDisplayMetrics().heightPixels * 0.77f);
            ViewGroup.LayoutParams linearParams = layout.getLayoutParams(); //取控件layout当前的布局参数
            linearParams.height = panelHeight;
            layout.setLayoutParams(linearParams);
            int peekHeight = AppUtils.dpToPx(context, panelHeight);
            behavior.setPeekHeight(peekHeight);
            behavior.setSkipCollapsed(true);
        }
    }

    /**
     * 视图加载
     */
    public final void initView(View view) {
        replyNumView = (TextView) view.findViewById(R.id.tv_reply_num);
        replyNumView.setText(replyCount + "条评论");
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        // The failed and empty views both retry with the current page and cursor.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoadingWithTitle(false);
                loadReplyList();
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoadingWithTitle(false);
                loadReplyList();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        // targetId becomes the adapter's source id, and the adapter shares this RecyclerView's
        // recycled view pool.
        adapter = new PaiReplyListAdapter(this.context, targetId, fragmentManager, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.addItemDecoration(new ModuleDivider(this.context, adapter.getAdapters()));
        recyclerView.setAdapter(adapter);
        // Footer clicks: 1106 retries the same page; 1109 resets page, cursor and sort to 0, so
        // later successes take the paging branch; 1108 opens the reply box for the post.
        adapter.setFooterStateListener(new BaseQfDelegateAdapter.FooterStateListener() {
            @Override
            public void onStateClick(int event) {
                if (event == 1106) {
                    loadReplyList();
                } else if (event == 1109) {
                    page = 1;
                    cursor = 0;
                    sort = 0;
                    if (callback != null) {
                        callback.onRefresh();
                    }
                    // The list is cleared before reloading, so the new first page is not appended
                    // after the old entries.
                    adapter.clearAdapters();
                    loadReplyList();
                    loadingView.showLoadingWithTitle(false);
                } else if (event == 1108) {
                    showReplyDialog(targetId);
                }
            }
        });

        // The scroll loader calls reset to fetch the next page, first setting footer 1103;
        // isEnabled mirrors hasMore so loading stops after the last page.
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new PageStateCallback() {
            @Override
            public int getState() {
                return 0;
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
            public boolean isEnabled() {
                return hasMore;
            }

            @Override
            public void reset() {
                adapter.setFooterState(1103);
                loadReplyList();
            }
        }));
        RelativeLayout closeView = (RelativeLayout) view.findViewById(R.id.rl_close);
        closeView.setOnClickListener(this);
        LinearLayout replyLayout = (LinearLayout) view.findViewById(R.id.ll_reply);
        replyLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                this.dismiss();
                break;
            // Replying requires a logged-in session; otherwise the login screen opens instead.
            case R.id.ll_reply:
                if (UserSession.getInstance().isLoggedIn()) {
                    showReplyDialog(targetId);
                } else {
                    ActivityLauncher.openLogin(this.context);
                }
                break;
        }
    }

    /**
     * 重置并重新加载评论列表后显示
     */
    public void showReplyList(int replyCount) {
        page = 1;
        cursor = 0;
        this.replyCount = replyCount;
        replyNumView.setText(this.replyCount + "条评论");
        adapter.clearAdapters();
        loadingView.showLoadingWithTitle(false);
        loadReplyList();
        show();
    }

    /**
     * 弹出式回复 DIalog
     */
    public final void showNewReplyDialog(int replyID, final int replyPosition, String s) {
        // A single PaiNewReplyView is reused, and its callback is replaced on every call.
        if (replyView == null) {
            replyView = new PaiNewReplyView();
        }
        replyView.showReply(this.fragmentManager, replyID, replyPosition, s);
        replyView.setReplyCallback(new PaiNewReplyView.ReplyCallback() {
            @Override
            public void onReplySent(PaiReplyCallBackEntity replyCallBackEntity) {
                // The sent reply goes to the top and the list scrolls there. An empty-state footer
                // (1108) is switched to 1105, the count label goes up by one, and any registered
                // listener is told.
                adapter.prependReply(replyCallBackEntity.getReply());
                layoutManager.scrollToPosition(0);
                if (adapter.getFooterState() == 1108) {
                    adapter.setFooterState(1105);
                }
                replyCount++;
                replyNumView.setText(replyCount + "条评论");
                if (listener != null) {
                    listener.onReplyAdded(replyCallBackEntity);
                }
            }
        });
    }

    /**
     * 回复评论
     */
    public final void showReplyDialog(int replyId) {
        showNewReplyDialog(replyId, 0, "");
    }

    /**
     * 移除广告对象
     */
    public void refreshAd(BaseQfDelegateAdapter moduleAdapter) {
        if (moduleAdapter != null && moduleAdapter.getAdapters() != null) {
            for (int i = 0; i < moduleAdapter.getAdapters().size(); i++) {
                if (moduleAdapter.getAdapters().get(i) instanceof InfoFlowGdtAdapter) {
                    InfoFlowGdtAdapter infoFlowGdtAdapter = (InfoFlowGdtAdapter) moduleAdapter.getAdapters().get(i);
                    if (infoFlowGdtAdapter == null || infoFlowGdtAdapter.getItems() == null || infoFlowGdtAdapter.getItems().getViewGroup() == null) {
                        continue;
                    }
                    ViewGroup viewGroup = infoFlowGdtAdapter.getItems().getViewGroup();
                    if (viewGroup != null && AdBannerHelper.hasAd(viewGroup)) {
                        AdBannerHelper.clearAd(viewGroup);
                        infoFlowGdtAdapter.getItems().setViewGroup(null);
                    }
                }
            }
        }
    }

    /**
     * 评论回复
     */
    public void onEvent(PaiReplyEvent replyCallBackEntity) {
        // Only events whose page equals this post's id are handled, so the reply id passed on is
        // targetId. The count becomes the position, and the keyword is passed along with them.
        if (replyCallBackEntity.getPage() == targetId) {
            int replyId = replyCallBackEntity.getPage();
            int position = replyCallBackEntity.getCount();
            String content = replyCallBackEntity.getKeyword();
            showNewReplyDialog(replyId, position, content);
        }
    }

    /**
     * 评论删除
     */
    public void onEvent(PaiReplyDeletedEvent topicDeletedEvent) {
        // Only deletions whose index matches this post are handled. The label drops by one before
        // removeReply looks up the reply id carried in count.
        if (topicDeletedEvent.getIndex() == targetId) {
            replyCount--;
            replyNumView.setText(replyCount + "条评论");
            adapter.removeReply(topicDeletedEvent.getCount());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ads held by the list's GDT adapters are cleared whenever the dialog stops.
        refreshAd(adapter);

    }

    /**
     * 设置评论回调
     */
    public void setListener(ReplyAddedListener listener) {
        this.listener = listener;
    }

    public void setCallback(ReplyRefreshListener callback) {
        this.callback = callback;
    }

    /**
     * Called after a reply sent from this dialog has been prepended and counted.
     */
    public interface ReplyAddedListener {
        void onReplyAdded(PaiReplyCallBackEntity entity);
    }

    /**
     * Called when the 1109 footer is clicked, after page, cursor and sort are reset and before the
     * list is cleared.
     */
    public interface ReplyRefreshListener {
        void onRefresh();
    }
}
