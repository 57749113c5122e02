/*
 * Shows the forum tree as two lists: parent forums and the child forums of the selected parent.
 * initData builds both adapters, then loadAllForums fetches the parents, marks the first one
 * selected and sends message 0 to handler, which renders that parent's children. Both adapters are
 * given the same handler, whose messages 0, 1 and 2 select a parent, change a child's favourite
 * state and fetch the next page of children. The shared forums list, parentPosition and page hold
 * the state these steps act on. Each edit is handed back to MyApplication, and favourite changes
 * go out over the event bus.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;

import app.api2.ForumApi;
import app.base.common.core.event.ForumFavorEvent;
import app.base.common.core.event.TabBarRefreshEvent;
import app.base.common.core.util.CommonUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.ChildForumAdapter;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.ParentForumAdapter;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.forum.ResultAllForumEntity;
import net.duohuo.magapp.binyangba.entity.forum.SubForumEntity;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;

import retrofit2.Call;

public class HomeAllForumFragment extends BaseHomeFragment {


    @BindView(R.id.parent_fourm_recyclerview)
    public RecyclerView parent_forum_recyclerview;
    @BindView(R.id.child_forum_recyclerview)
    public RecyclerView child_forum_recyclerview;
    @BindView(R.id.iv_publish)
    public FloatingActionButton iv_publish;
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;

    /**
     * Parent forums as last loaded; handler branches and paging replies edit these entities in
     * place and index them by parentPosition, so the list must be filled before any handler
     * message arrives.
     */
    public List<ResultAllForumEntity.DataEntity.ForumsEntity> forums;


    public ParentForumAdapter parentAdapter;
    public ChildForumAdapter childAdapter;
    /**
     * Index into forums of the selected parent; only message 0 changes it.
     */
    public int parentPosition = 0;
    /**
     * Next page to request for the selected parent's children. Message 0 resets it to 1 and each
     * accepted paging reply adds one, so requests go 1, 2, 3 within one parent.
     */
    public int page = 1;

    /**
     * Overwritten from the bbs_publish string in setupRecyclerViews; only "1" lets the publish
     * button show, both at setup and after scrolling stops.
     */
    public String publishSwitch = "1";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_forum;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy.
        MyApplication.getBus().register(this);
        forums = new ArrayList<>();
        // Adapters must exist before loadAllForums, since its success callback and the handler
        // call them directly.
        setupRecyclerViews();
        if (MyApplication.getParentForumsList().size() != 0) {
            MyApplication.getParentForumsList().clear();
        }
        loadAllForums();
    }

    @Override
    public void scrollToTopAndRefresh(){

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    /**
     * The null check covers events that arrive while the tab bar is not bound; onResume and
     * TabBarRefreshEvent refresh it the same way.
     */
    public void onEvent(UpdateUserInfoEvent event) {
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }
    }

    @Override
    public void setupModule(Module moduleStyle) {
        if (mainTabBar != null) {
            mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            // Without a configured module a default one is built with preset left and center
            // options and a fixed title, and the publish button is kept.
            if (moduleStyle == null) {
                moduleStyle = new Module();
                Left left = new Left();
                left.setLeft_option(100);
                moduleStyle.setLeft(left);
                Center center = new Center();
                center.setTitle("全部版块");
                center.setCenter_option(2);
                moduleStyle.setCenter(center);
            } else {
                // 有自定义模块时移除发布按钮
                ViewGroup parent = (ViewGroup) iv_publish.getParent();
                // Once detached, later show and hide calls on iv_publish no longer change anything
                // on screen.
                parent.removeView(iv_publish);
            }
            mainTabBar.bindModule(moduleStyle);
        }
    }

    public void onEventMainThread(TabBarRefreshEvent entity) {
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }
    }

    @Override
    public void onLazyInit() {

    }

    @OnClick({R.id.iv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_publish: //发帖入口
                CommonUtils.jumpToPublish(context);

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEventMainThread(ForumFavorEvent event) {
        try {
            // Only events with needRefresh true are applied; the event this fragment posts from
            // message 1 sets it false, so its own post is not applied again here.
            if (event.isNeedRefresh()) {
                // Indexes MyApplication's shared parent list, not forums; an empty list or an
                // out-of-range position throws, and the catch below swallows it, leaving the view
                // unchanged.
                ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity subForumEntity = MyApplication.getParentForumsList().get(parentPosition).
                        getSubforum().get(event.getPosition());
                subForumEntity.setIsfavor(event.getIsFavor());
                childAdapter.setFavorState(event.getPosition(), event.getIsFavor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Built with the current thread's Looper, so messages run on the thread that created the
     * fragment. Both adapters receive this handler at construction, and loadAllForums posts
     * message 0 to it.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {  // 刷新所有的二级版块
                    // Example: arg1 = 2 deselects every parent, selects forums[2], re-renders the
                    // parent list, shows forums[2]'s children and restarts paging at page 1. arg1
                    // must be a valid index or forums.get throws.
                    parentPosition = msg.arg1;
                    // 重置每一项的选中状态
                    for (ResultAllForumEntity.DataEntity.ForumsEntity forumsEntity : forums) {
                        forumsEntity.setIsSelected(false);
                    }
                    forums.get(parentPosition).setIsSelected(true);
                    // 刷新一级版块
                    parentAdapter.clear();
                    parentAdapter.addForums(forums);
                    MyApplication.addAllForumData(forums);
                    // 刷新二级版块
                    childAdapter.clearForums();
                    childAdapter.addForums(forums.get(parentPosition).getSubforum());
                    // showextra decides whether the "more" footer is shown. It is set to 0 once a
                    // page comes back empty.
                    childAdapter.setLoadMoreState(forums.get(parentPosition).getShowextra());
                    //重置page
                    page = 1;
                }
                break;
                case 1: { //关注状态变化
                    // arg1 is the child index within the selected parent and arg2 the new
                    // favourite flag. The entity is changed first, so the event below carries the
                    // stored values.
                    int subPosition = msg.arg1;
                    int isFavor = msg.arg2;
                    forums.get(parentPosition).getSubforum().get(subPosition).setIsfavor(isFavor);
                    MyApplication.addAllForumData(forums);
                    ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity subForumEntity = forums.get(parentPosition).getSubforum().get(subPosition);
                    String fId = subForumEntity.getFid();
                    String fName = subForumEntity.getName();
                    String fLogo = subForumEntity.getLogo();
                    ForumFavorEvent favorEvent = new ForumFavorEvent();
                    // fid is held as a string and must parse as an integer, or Integer.valueOf
                    // throws NumberFormatException inside the handler.
                    favorEvent.setFid(Integer.valueOf(fId).intValue());
                    favorEvent.setName(fName);
                    favorEvent.setLogo(fLogo);
                    favorEvent.setIsFavor(isFavor);
                    favorEvent.setNeedRefresh(false);
                    MyApplication.getBus().post(favorEvent);
                }
                break;
                case 2:
                    // Fetches the next page of the selected parent's children using the current
                    // page value.
                    loadChildForums();
                    break;
            }
            // Returning false lets Handler's own handleMessage run too; this anonymous Handler
            // does not override it.
            return false;
        }
    });


    @Override
    public void onResume() {
        super.onResume();
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }
    }


    /**
     * 获取所有版块
     */
    public final void loadAllForums() {
        loadingView.showLoading(true);

        ApiClient.create(ForumApi.class).getAllForums(0, 1).enqueue(new QfCallback<BaseEntity<ResultAllForumEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultAllForumEntity.DataEntity> result) {
                forums.clear();
                forums.addAll(result.getData().getForums());
                // 默认选中第一个
                forums.get(0).setIsSelected(true);
                parentAdapter.clear();
                parentAdapter.addForums(forums);
                MyApplication.addAllForumData(forums);
                // 默认点击第一个版块
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = 0;
                // The initial selection goes through the same message-0 path as any later one,
                // which also renders the children and resets page.
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(Call<BaseEntity<ResultAllForumEntity.DataEntity>> call, Throwable cause, int code) {
                // The retry click reruns the whole load, which shows the loading view again.
                loadingView.dismissLoadingView();
                loadingView.showFailed(code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAllForums();
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<ResultAllForumEntity.DataEntity> result, int ret) {
                // Shows the ret code carried in the result, and retry reruns the full load as in
                // onFail.
                loadingView.showFailed(result.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAllForums();
                    }
                });
            }

            @Override
            public void onAfter() {
                loadingView.dismissLoadingView();
            }
        });
    }

    public final void setupRecyclerViews() {
        //初始化一级版块
        parentAdapter = new ParentForumAdapter(context, handler);
        parent_forum_recyclerview.setAdapter(parentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        parent_forum_recyclerview.setLayoutManager(layoutManager);
        parent_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());

        // 初始化二级版块
        childAdapter = new ChildForumAdapter(context, handler);
        child_forum_recyclerview.setAdapter(childAdapter);
        LinearLayoutManager childLayoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        child_forum_recyclerview.setLayoutManager(childLayoutManager);
        child_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the child list does not pass its scroll deltas to a scrolling
        // parent.
        child_forum_recyclerview.setNestedScrollingEnabled(false);


        // 发布开关 1:显示;其他:隐藏
        publishSwitch = CommonUtils.getString(R.string.bbs_publish);
        if ("1".equals(publishSwitch)) {
            iv_publish.show();
        } else {
            iv_publish.hide();
        }

        child_forum_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止
                if (newState == 0) {
                    if (iv_publish != null && "1".equals(publishSwitch)) {
                        iv_publish.show();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 纵向滚动时隐藏发布按钮
                if (dy != 0) {
                    if (iv_publish != null) {
                        iv_publish.hide();
                    }
                }

            }
        });
    }

    /**
     * 分页加载当前一级版块的二级版块
     */
    public final void loadChildForums() {
        // The listener set here disables the button it is given, and onAfter below swaps in one
        // that enables it again, so the load-more button follows whether a request is pending.
        childAdapter.setLoadMoreListener(new ChildForumAdapter.LoadMoreListener() {
            @Override
            public void onLoadMoreClick(Button btnMoreCategory) {
                btnMoreCategory.setEnabled(false);
            }
        });
        // Requests use the fid of the currently selected parent. If the selection changes before
        // the reply arrives, the reply is dropped.
        final ResultAllForumEntity.DataEntity.ForumsEntity requestForum = forums.get(parentPosition);
        // page is captured as well, so a reply is also dropped if message 0 reset page or another
        // reply advanced it in the meantime.
        final int requestPage = page;
        ApiClient.create(ForumApi.class).getSubForums(forums.get(parentPosition).getFid() + "", page + "").enqueue(new QfCallback<BaseEntity<List<SubForumEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<SubForumEntity>> result) {
                if (parentPosition >= forums.size() || forums.get(parentPosition) != requestForum || page != requestPage) {
                    return;
                }
                // page advances for every accepted reply, empty ones included, so after an empty
                // page the next request asks for the page after it.
                ++page;
                List<SubForumEntity> entities = result.getData();
                if (null != entities && entities.size() > 0) {
                    for (SubForumEntity subForumEntity : entities) {
                        // Each SubForumEntity is copied field by field into the tree's own child
                        // type and appended, so the list grows across pages. The adapter is then
                        // rebuilt from the whole list: for example, 10 children plus a page of 5
                        // gives 15 rows.
                        ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity entity = new ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity();
                        entity.setFid(subForumEntity.getFid());
                        entity.setLogo(subForumEntity.getLogo());
                        entity.setIsfavor(subForumEntity.getIsfavor());
                        entity.setFavors(subForumEntity.getFavors());
                        entity.setName(subForumEntity.getName());
                        forums.get(parentPosition).getSubforum().add(entity);
                    }
                    MyApplication.addAllForumData(forums);
                    childAdapter.clearForums();
                    childAdapter.addForums(forums.get(parentPosition).getSubforum());
                } else {
                    forums.get(parentPosition).setShowextra(0);
                    MyApplication.addAllForumData(forums);
                    // The stored flag and the adapter are both updated, so reselecting this parent
                    // later restores the same footer state.
                    childAdapter.setLoadMoreState(0);
                }
            }

            // Other ret codes are ignored: no message is shown and page stays unchanged.
            @Override
            public void onOtherRet(BaseEntity<List<SubForumEntity>> result, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<List<SubForumEntity>>> call, Throwable cause, int code) {
                // A failed request leaves page as it was, so the next request retries the same
                // page.
                String msg = context.getString(R.string.http_request_failed);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
                childAdapter.setLoadMoreListener(new ChildForumAdapter.LoadMoreListener() {
                    @Override
                    public void onLoadMoreClick(Button btnMoreCategory) {
                        btnMoreCategory.setEnabled(true);
                    }
                });

            }
        });
    }
}
