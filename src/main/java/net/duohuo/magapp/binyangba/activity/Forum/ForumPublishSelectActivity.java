/*
 * Shows a two-pane picker for the board a post will go to: parent boards on one side, and on the
 * other the child boards of whichever parent is selected. The parent list comes from
 * MyApplication's cache, or from getAllForums when the cache is empty. Both paths then queue
 * EVENT_CLICK_PARENT_FORUM for index 0, so the handler does the same work as a tap on the first
 * parent. Both adapters receive the handler and send it parent taps, follow toggles and load-more
 * requests; load-more pages through getSubForums using the page counter. Picking a child board
 * compares its has_classify with the has_classify extra the activity was started with. Depending
 * on the pair, it posts a ForumBoard on the app bus, opens SelectTypeActivity, or first asks for
 * confirmation in a ConfirmDialog.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.api2.ForumApi;
import app.forum.post.ForumBoard;
import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.Publish_ChildForumSelectAdapter;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.Publish_ParentForumSelectAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.forum.ForumInitEntity;
import net.duohuo.magapp.binyangba.entity.forum.ResultAllForumEntity;
import net.duohuo.magapp.binyangba.entity.forum.SubForumEntity;
import net.duohuo.magapp.binyangba.entity.forum.ThemeTypeEntity;

import retrofit2.Call;

public class ForumPublishSelectActivity extends BaseActivity {

    /**
     * Values of Message.what that the adapters and this class send to the handler; arg1 and arg2
     * mean different things for each value.
     */
    public final static int EVENT_CLICK_PARENT_FORUM = 0;
    public final static int EVENT_FOLLOW_CHILD_FORUM = 1;
    public final static int EVENT_LOAD_MORE_FORUM = 2;
    public final static int CODE_RESULT_OK = 1000;

    public int selectedIndex = 0;//被选择的父板块位置
    /**
     * The next page of child boards to request for the selected parent. It is reset to 1 whenever
     * a parent is selected and advanced only when a matching response arrives.
     */
    public int page = 1;
    public Publish_ParentForumSelectAdapter parentAdapter;
    public Publish_ChildForumSelectAdapter childAdapter;
    /**
     * Working list that the handler and loadChildForums index with selectedIndex. It is created in
     * initData before anything can send a message.
     */
    public List<ResultAllForumEntity.DataEntity.ForumsEntity> forums;

    @BindView(R.id.parent_fourm_recyclerview)
    public RecyclerView parent_forum_recyclerview;

    @BindView(R.id.child_forum_recyclerview)
    public RecyclerView child_forum_recyclerview;

    /**
     * Board id passed in by the caller. It is forwarded as bef_fid when the user moves to a board
     * that needs a type.
     */
    public String fid;
    /**
     * Caller's has_classify, or -1 when the extra is absent. Only 0 and -1 skip the confirm
     * prompt; every other value triggers it.
     */
    public int hasClassify;
    public ConfirmDialog confirmDialog;

    /**
     * Built while the activity is constructed on the main thread, so messages are handled on the
     * UI thread in the order they were queued.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_CLICK_PARENT_FORUM:
                    // For this event arg1 is the parent index. Clearing every flag first leaves
                    // exactly one parent marked as selected.
                    selectedIndex = msg.arg1;
                    for (ResultAllForumEntity.DataEntity.ForumsEntity forumsEntity : forums) {
                        forumsEntity.setIsSelected(false);
                    }
                    forums.get(selectedIndex).setIsSelected(true);
                    parentAdapter.clear();
                    parentAdapter.addForums(forums);
                    // Writes the whole list back to the app cache, so the next open of this screen
                    // skips the network request.
                    MyApplication.addAllForumData(forums);
                    childAdapter.clear();
                    // removeSkipForums edits this parent's own subforum list in place, so the
                    // entries it drops are gone from the stored data as well, not just from the
                    // view.
                    List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> forumEntityList = removeSkipForums(forums.get(selectedIndex).getSubforum());
                    childAdapter.addSubforums(forumEntityList);
                    // The parent's showextra value decides whether the child list offers
                    // load-more; loadChildForums sets it to 0 once a page comes back empty.
                    childAdapter.setLoadMoreState(forums.get(selectedIndex).getShowextra());
                    page = 1;
                    break;
                case EVENT_FOLLOW_CHILD_FORUM:
                    int position = msg.arg1;
                    // Here arg1 is the child position and arg2 the new favor value; the cache is
                    // refreshed so the change survives reopening.
                    forums.get(selectedIndex).getSubforum().get(position).setIsfavor(msg.arg2);
                    MyApplication.addAllForumData(forums);
                    break;
                case EVENT_LOAD_MORE_FORUM:
                    loadChildForums();
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing on a plain Handler.
            return false;
        }
    });

    public final void getData() {
        loadingView.showLoading(false);
        // The response replaces the whole parent list.
        ApiClient.create(ForumApi.class).getAllForums(0, 2).enqueue(new QfCallback<BaseEntity<ResultAllForumEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultAllForumEntity.DataEntity> entity) {
                forums.clear();
                forums.addAll(entity.getData().getForums());
                // The first parent is preselected so the child pane is never blank after loading.
                forums.get(0).setIsSelected(true);
                parentAdapter.clear();
                parentAdapter.addForums(forums);
                MyApplication.addAllForumData(forums);
                // Queued rather than handled inline, so the child list is filled once onSuc has
                // returned, by the same code a tap on index 0 runs.
                Message message = new Message();
                message.what = EVENT_CLICK_PARENT_FORUM;
                message.arg1 = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(Call<BaseEntity<ResultAllForumEntity.DataEntity>> call, Throwable t, int errorCode) {
                // On transport failure the error code is shown, and tapping the failed view
                // repeats the full request.
                loadingView.dismissLoadingView();
                loadingView.showFailed(errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }

            @Override
            public void onAfter() {
                loadingView.dismissLoadingView();
            }

            @Override
            public void onOtherRet(BaseEntity<ResultAllForumEntity.DataEntity> entity, int ret) {
                // Any non-success ret shows the entity's own ret code and offers the same retry.
                loadingView.showFailed(entity.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * rl_finish is the only bound id; it closes the screen without sending a result.
     */
    @OnClick({R.id.rl_finish})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    /**
     * Setup happens in setupViews, which initData calls after ButterKnife.bind.
     */
    @Override
    public void initViews() {

    }

    /**
     * Builds the single ConfirmDialog that every change prompt reuses. Passing the handler to both
     * adapters is how their taps reach handleMessage. Nested scrolling is turned off on the child
     * list.
     */
    public final void setupViews() {
        confirmDialog = new ConfirmDialog(this);
        parentAdapter = new Publish_ParentForumSelectAdapter(context, handler);
        parent_forum_recyclerview.setAdapter(parentAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        parent_forum_recyclerview.setLayoutManager(linearLayoutManager);
        parent_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());
        childAdapter = new Publish_ChildForumSelectAdapter(context, handler);
        child_forum_recyclerview.setAdapter(childAdapter);
        LinearLayoutManager childLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        child_forum_recyclerview.setLayoutManager(childLayoutManager);
        child_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());
        child_forum_recyclerview.setNestedScrollingEnabled(false);
        childAdapter.setOnForumSelectListener(new Publish_ChildForumSelectAdapter.OnForumSelectListener() {
            @Override
            public void onForumSelected(final String fid, final String fname, final int has_classify, final ThemeTypeEntity themetype) {

                if (has_classify == 0) {    // 不需要分类
                    if ((ForumPublishSelectActivity.this.hasClassify != 0) && (ForumPublishSelectActivity.this.hasClassify != -1)) {    // 前一个页面有分类
                        confirmDialog.showInfo(context.getString(R.string.forum_message_change),
                                context.getString(R.string.forum_change),
                                context.getString(R.string.forum_cancel));
                        // Button listeners are set again on every selection, so only the latest
                        // choice acts when OK is pressed.
                        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ForumBoard board = new ForumBoard();
                                board.setName(fid);
                                board.setSummary(fname);
                                board.onSelected(has_classify);
                                board.setTheme(themetype);
                                // The cast types the null as
                                // ForumInitEntity.DataEntity.
                                board.setForum((ForumInitEntity.DataEntity) null);
                                // Subscribers on the app bus receive the chosen board; the
                                // activity then closes.
                                MyApplication.getBus().post(board);
                                finish();// 结束
                            }
                        });
                        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        // Returns while the dialog is open; nothing more happens until the user
                        // presses OK or Cancel.
                        return;
                    } else if ((ForumPublishSelectActivity.this.hasClassify == 0)) {        // 不需要分类，无更改 直接finish
                        ForumBoard board = new ForumBoard();
                        board.setName(fid);
                        board.setSummary(fname);
                        board.onSelected(has_classify);
                        board.setTheme(themetype);
                        board.setForum((ForumInitEntity.DataEntity) null);
                        MyApplication.getBus().post(board);
                        finish();// 结束
                    } else {
                        Intent intent = new Intent(context, SelectTypeActivity.class);
                        // Concatenating with the empty string turns a null fname or fid into the
                        // text "null".
                        intent.putExtra("fname", "" + fname);
                        intent.putExtra("fid", "" + fid);
                        context.startActivity(intent);
                        finish();
                    }
                } else {
                    if ((ForumPublishSelectActivity.this.hasClassify != 0) && (ForumPublishSelectActivity.this.hasClassify != -1)) {  // 修改 有分类
                        confirmDialog.showInfo(context.getString(R.string.forum_message_change),
                                context.getString(R.string.forum_change),
                                context.getString(R.string.forum_cancel));
                        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, SelectTypeActivity.class);
                                intent.putExtra("fname", "" + fname);
                                intent.putExtra("fid", "" + fid);
                                // bef_fid carries the caller's board id and fchange marks this as
                                // a move from that board.
                                intent.putExtra("bef_fid", "" + ForumPublishSelectActivity.this.fid);
                                intent.putExtra("fchange", "change");
                                context.startActivity(intent);
                                confirmDialog.dismiss();
                                finish();
                            }
                        });
                        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        return;
                    } else if (ForumPublishSelectActivity.this.hasClassify == 0) {
                        Intent intent = new Intent(context, SelectTypeActivity.class);
                        intent.putExtra("fname", "" + fname);
                        intent.putExtra("fid", "" + fid);
                        intent.putExtra("bef_fid", "" + ForumPublishSelectActivity.this.fid);
                        intent.putExtra("fchange", "change");
                        context.startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(context, SelectTypeActivity.class);
                        intent.putExtra("fname", "" + fname);
                        intent.putExtra("fid", "" + fid);
                        context.startActivity(intent);
                        finish();
                    }
                }

            }

        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binding, forums and the intent extras must be ready before setupViews, because the
        // listener and handler read them.
        setContentView(R.layout.activity_publishing_all_forum);
        setSlideBack();
        ButterKnife.bind(this);
        forums = new ArrayList<>();
        fid = getIntent().getStringExtra("fid");
        // The -1 default sends every selection straight to SelectTypeActivity, without bef_fid and
        // without the prompt.
        hasClassify = getIntent().getIntExtra("has_classify", -1);
        setupViews();
        Logger.debug("MyApplication size", MyApplication.getParentForumsList().size() + "");
        // An empty cache is the only case that triggers the network load.
        if (MyApplication.getParentForumsList().size() == 0) {
            getData();
        } else {
            forums.clear();
            // addAll copies references, so selection flags and added children set later change the
            // cached entities too.
            forums.addAll(MyApplication.getParentForumsList());
            Message message = new Message();
            message.what = EVENT_CLICK_PARENT_FORUM;
            message.arg1 = 0;
            // The message is only queued; the adapter fill below runs first and the handler then
            // refills both panes.
            handler.sendMessage(message);
            parentAdapter.clear();
            parentAdapter.addForums(forums);

        }

    }

    // 去掉需要跳转且带链接的子版块
    public final List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> removeSkipForums(List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> subList) {
        // Collects entries whose is_skip is 1 and whose url is non-empty, then removes them from
        // the list passed in and returns that same list. For example, A(skip 1, url set), B(skip
        // 0) and C(skip 1, url empty) leave B and C. A null list or any exception yields a new
        // empty list.
        try {
            List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> temp = new ArrayList<>();
            for (int i = 0; i < subList.size(); i++) {
                ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity entity = subList.get(i);
                if (entity.getIs_skip() == 1 && !StringUtils.isEmpty(entity.getUrl())) {
                    temp.add(entity);
                }
            }
            subList.removeAll(temp);
            return subList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public final void loadChildForums() {
        // While a request is in flight, the load-more callback disables the button it is given;
        // onAfter swaps back to a callback that re-enables it.
        Publish_ChildForumSelectAdapter.OnLoadMoreListener onLoadMoreListener = new Publish_ChildForumSelectAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Button button) {
                button.setEnabled(false);
            }
        };
        childAdapter.setOnLoadMoreListener(onLoadMoreListener);

        // The parent and page are captured at request time so that a late response can be matched
        // against the current state.
        final ResultAllForumEntity.DataEntity.ForumsEntity requestForum = forums.get(selectedIndex);
        final int requestPage = page;
        ApiClient.create(ForumApi.class).getSubForums("" + forums.get(selectedIndex).getFid(), "" + page).enqueue(new QfCallback<BaseEntity<List<SubForumEntity>>>() {
            @Override
            public void onFail(Call<BaseEntity<List<SubForumEntity>>> call, Throwable t, int errorCode) {

            }

            @Override
            public void onOtherRet(BaseEntity<List<SubForumEntity>> entity, int ret) {

            }

            @Override
            public void onSuc(BaseEntity<List<SubForumEntity>> entity) {
                // The result is dropped if the user changed parent or another page already landed.
                // For example, if page 1 was requested for parent 2 and the user then taps parent
                // 3, forums.get(3) is not requestForum, so nothing is appended.
                if (selectedIndex >= forums.size() || forums.get(selectedIndex) != requestForum || page != requestPage) {
                    return;
                }
                // The page counter advances only for an accepted response, so a dropped or failed
                // one is requested again next time.
                page++;
                List<SubForumEntity> subForumEntities = entity.getData();
                if (subForumEntities != null && subForumEntities.size() > 0) {
                    for (SubForumEntity subForumEntity : subForumEntities) {
                        // Converts each SubForumEntity into the list's own SubforumEntity type,
                        // copying fid, logo, isfavor, favors and name only.
                        ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity newForum = new ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity();
                        newForum.setFid(subForumEntity.getFid());
                        newForum.setLogo(subForumEntity.getLogo());
                        newForum.setIsfavor(subForumEntity.getIsfavor());
                        newForum.setFavors(subForumEntity.getFavors());
                        newForum.setName(subForumEntity.getName());
                        // New children are appended to the stored list, then the whole list is
                        // filtered again and pushed into the emptied adapter.
                        forums.get(selectedIndex).getSubforum().add(newForum);
                    }
                    MyApplication.addAllForumData(forums);
                    childAdapter.clear();
                    List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> forumEntityList = removeSkipForums(forums.get(selectedIndex).getSubforum());
                    childAdapter.addSubforums(forumEntityList);
                } else {
                    // An empty or null page marks this parent as having no more children, in the
                    // cache and in the adapter, so load-more is hidden.
                    forums.get(selectedIndex).setShowextra(0);
                    MyApplication.addAllForumData(forums);
                    childAdapter.setLoadMoreState(0);
                }
            }

            @Override
            public void onAfter() {
                Publish_ChildForumSelectAdapter.OnLoadMoreListener onLoadMoreListener = new Publish_ChildForumSelectAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(Button button) {
                        button.setEnabled(true);
                    }
                };
                childAdapter.setOnLoadMoreListener(onLoadMoreListener);
            }
        });
    }
}
