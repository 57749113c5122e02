/*
 * Lets a logged-in user pick a post category for a forum board before opening the publish screen.
 * When started with fchange, it instead hands the choice back as a ForumBoard on the app event
 * bus. initData reads the board id and name from a deep-link URI or from extras, requires a login,
 * and registers with AppSettingsManager. A successful onBaseSettingReceived then runs
 * initAfterSettings, which fills in default board values, builds the list, loads any draft being
 * edited, and requests the board's init data. The success callback of that request fills the list,
 * or skips the list entirely when there are no types or only one. Fields such as fid, fname, tag,
 * goToMain, forumData and draftId are shared state, read by whichever path finally launches
 * ForumPublishActivity.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wangjing.dbhelper.model.MyDraftEntity;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.StringUtils;

import app.api2.ForumApi;
import app.forum.post.ForumBoard;
import app.home.factory.ConfirmDialog;
import app.localdb.LocalDbHelper;
import app.util.StatusListener;
import app.util.AppSettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.SelectTypeAdapter;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.forum.ForumInitEntity;
import net.duohuo.magapp.binyangba.entity.forum.SortTypeEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

/**
 * The list, adapter and confirm dialog do not exist until initAfterSettings runs, and that happens
 * only from onBaseSettingReceived with success.
 */
public class SelectTypeActivity extends BaseActivity implements StatusListener {

    @BindView(R.id.publish_forum_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ll_finish)
    public LinearLayout ll_finish;
    @BindView(R.id.publish_forum_title)
    public TextView publish_forum_title;//标题
    @BindView(R.id.rv_select_content)
    public RecyclerView rv_select_content;
    @BindView(R.id.tv_forum_commit)
    public TextView tv_forum_commit;//提交按钮
    /**
     * Board init data from loadForumInit. It is null until that request succeeds and is passed on
     * to the publish screen as PUBLISH_DATA.
     */
    public ForumInitEntity.DataEntity forumData;
    public List<SortTypeEntity> sortTypes;
    public SelectTypeAdapter typeAdapter;
    /**
     * Start empty so initAfterSettings can tell they were not supplied and fill in defaults. A
     * deep link missing the parameter sets them to null, because Uri.getQueryParameter returns
     * null for an absent key.
     */
    public String fid = ("");
    public String fname = ("");
    public String tag = "";
    public String functionName = "";
    /**
     * When non-empty, a chosen type is posted on the event bus instead of opening the publish
     * screen.
     */
    public String fchange;
    /**
     * Boxed so it stays null unless a draft is being edited; it is still put into every publish
     * intent.
     */
    public Long draftId;
    public ConfirmDialog confirmDialog;
    public boolean editDraft = false;
    public boolean webviewPublish;
    public MyDraftEntity draft = new MyDraftEntity();
    /**
     * True only when a deep link opened this activity as the root of its task. Back then goes to
     * the main tab instead of just closing.
     */
    public boolean goToMain = false;
    /**
     * Static, so every instance shares it; it is used only for the delayed single-type check in
     * loadForumInit.
     */
    public static Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        if (goToMain) {
            goToMainTab();
        } else {
            finish();
        }
    }

    @Override
    public void onBaseSettingReceived(boolean success) {
        // On failure the loading view shows code 9998, and tapping it registers with
        // AppSettingsManager again, which retries the whole settings step.
        if (success) {
            initAfterSettings();
        } else {
            if (loadingView != null) {
                loadingView.showFailedByCode(9998);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettingsManager.getInstance().attach(SelectTypeActivity.this);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only when a failure is on screen and the user is now logged in, for example
        // after returning from the login screen.
        if (loadingView != null && loadingView.isFailedShown()) {
            if (UserSession.getInstance().isLoggedIn()) {
                loadingView.showLoadingWithTitle(false);
                AppSettingsManager.getInstance().attach(this);
            }
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound here rather than in initViews, which is empty.
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);
        setSlideBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        // The submit button stays hidden; on this screen, choosing a row is what moves on.
        tv_forum_commit.setVisibility(View.GONE);// 收起提交按钮

        // Without a session, the login screen opens and this activity closes before any parameter
        // is read.
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Any exception here, such as a non-numeric is_sort, is caught and printed. Whatever fid
        // and fname were assigned before the failure is kept.
        try { // 传递过来的参数处理
            if (getIntent() != null) {
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {     // sheme协议中的Action
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        fid = uri.getQueryParameter("fid");   // 获取传递参数
                        fname = uri.getQueryParameter("fname");
                        String is_sort = uri.getQueryParameter("is_sort");
                        // is_sort defaults to 1 when absent, so only an explicit 0 together with
                        // both fid and fname skips type selection. Example: fid=5, fname=A,
                        // is_sort=0 opens ForumPublishActivity directly. is_sort=0 without fname
                        // stays here.
                        int typeIndex = !TextUtils.isEmpty(is_sort) ? Integer.parseInt(is_sort) : 1;
                        if (typeIndex == 0 && !TextUtils.isEmpty(fid)
                                && !TextUtils.isEmpty(fname)) {
                            // 当有分类0时  需要特殊处理
                            Intent intent = new Intent(this, ForumPublishActivity.class);
                            intent.putExtra("fid", fid);
                            intent.putExtra("fname", fname);
                            startActivity(intent);
                            finish();
                            return;
                        }
                    }
                    // Only deep-link launches set goToMain; launches with extras leave it false.
                    if (isTaskRoot()) { //判断当前的Activity是否是任务栈的第一个Activity
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }

                } else {
                    if (getIntent().getExtras() != null) {      //传递过来的常用参数
                        // getString with a default gives empty strings for absent keys, but tag
                        // and functionName can stay null.
                        fid = getIntent().getExtras().getString("fid", "");
                        fname = getIntent().getExtras().getString("fname", "");
                        tag = getIntent().getStringExtra("tag");
                        functionName = getIntent().getStringExtra("functionName");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spinner is shown before registering, so progress is visible while settings are
        // awaited.
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
            if (!UserSession.getInstance().isLoggedIn()) {
                loadingView.showFailedByCode(1122);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }
        }
        AppSettingsManager.getInstance().attach(this);
    }

    /**
     * Must run after settings are available, because the default board id and name come from
     * AppSettingsManager. It also creates the list, adapter and dialog that the click handler and
     * loadForumInit rely on.
     */
    public final void initAfterSettings() {
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
        try {
            // Defaults apply only to values that are still empty, and a lookup that throws leaves
            // the value empty. Appending "" makes a String, so a null default becomes the text
            // "null".
            if (StringUtils.isEmpty(fname)) {
                fname = AppSettingsManager.getInstance().getDefaultFname() + "";
            }
        } catch (Exception e) {
            fname = "";
        }
        try {
            if (StringUtils.isEmpty(fid)) {
                fid = AppSettingsManager.getInstance().getDefaultFid() + "";
            }
        } catch (Exception e) {
            fid = "";
        }
        confirmDialog = new ConfirmDialog(this);
        fchange = getIntent().getStringExtra("fchange");
        getIntent().getStringExtra("bef_fid");        //分类绑定，未使用
        getIntent().getIntExtra("bef_sort", -1);
        webviewPublish = getIntent().getBooleanExtra("webview_publish_forum", false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_select_content.setLayoutManager(layoutManager);
        // The adapter shares this list, so rows appear later through addAll followed by
        // notifyDataSetChanged.
        sortTypes = new ArrayList<>();
        typeAdapter = new SelectTypeAdapter(this, sortTypes);
        rv_select_content.setAdapter(typeAdapter);
        // The draft must load before the request, because it can replace fid with the draft's type
        // id, which loadForumInit then sends.
        loadEditDraft();
        loadForumInit();
        // A row click either opens the publish screen with the row index as type_position, or,
        // when fchange is set, posts a ForumBoard with that index and closes.
        typeAdapter.setItemClickListener(new SelectTypeAdapter.SelectTypeItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (StringUtils.isEmpty(fchange)) {
                    Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                    intent.putExtra("fid", fid);
                    intent.putExtra("fname", fname);
                    intent.putExtra("type_position", position);
                    if (forumData != null) {
                        intent.putExtra("PUBLISH_DATA", forumData);
                    }
                    intent.putExtra("webview_publish_forum", webviewPublish);
                    intent.putExtra("tag", tag);
                    intent.putExtra("functionName", functionName + "");
                    intent.putExtra("isGoToMain", goToMain);
                    intent.putExtra("edit_draft_forum", editDraft);
                    intent.putExtra("edit_draft_database_id", draftId);
                    startActivity(intent);
                    finish();
                } else {
                    // fid goes in as the name and fname as the summary, with the clicked row as
                    // the index.
                    ForumBoard board = new ForumBoard();
                    board.setName(fid);
                    board.setSummary(fname);
                    board.onSelected(1);
                    board.setTheme(forumData.getType());
                    board.setForum(forumData);
                    board.setIndex(position);
                    MyApplication.getBus().post(board);
                    confirmDialog.dismiss();
                    finish();
                }
            }
        });


        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets editDraft, draftId and draft from the intent and the local store. When no draft is
     * edited, draftId stays null and draft keeps its empty instance.
     */
    public final void loadEditDraft() {
        editDraft = getIntent().getBooleanExtra("edit_draft_forum", false);
        if (editDraft) {
            // A missing id falls back to 0 before the database lookup.
            draftId = getIntent().getLongExtra("edit_draft_database_id", 0);
            draft = LocalDbHelper.getDraftById(draftId);
            this.fid = draft.getTypeId();
        }
    }

    /**
     * Requests init data for the current fid. Each failure path shows an error view whose tap
     * calls this method again, so a retry reuses the same list and adapter.
     */
    public final void loadForumInit() {
        ForumApi forumApi = ApiClient.create(ForumApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("fid", (fid));
        forumApi.getForumInit(params).enqueue(new QfCallback<BaseEntity<ForumInitEntity.DataEntity>>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<ForumInitEntity.DataEntity>> call, Throwable t, int errType) {
                if (loadingView.isLoadingShown()) {
                    loadingView.hideAll();
                }
                // errType from the callback selects which error is shown.
                loadingView.showFailedByCode(errType);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadForumInit();
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<ForumInitEntity.DataEntity> ret, int ret_code) {
                if (loadingView.isLoadingShown()) {
                    loadingView.hideAll();
                }
                // A response with a non-success status shows the server's ret value as the error
                // code.
                loadingView.showFailedByCode(ret.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadForumInit();
                    }
                });
            }

            @Override
            public void onSuc(BaseEntity<ForumInitEntity.DataEntity> json) {
                forumData = json.getData();
                // Three outcomes: a types list fills the rows, while a sort without types, or no
                // sort at all, goes straight to the publish screen.
                if (forumData != null && forumData.getSort() != null) {
                    final List<SortTypeEntity> types = forumData.getSort().getTypes();
                    if (types != null) {  // 有分类
                        sortTypes.addAll(types);
                        typeAdapter.notifyDataSetChanged();
                        // The single-type check runs 300 ms after the rows reach the adapter. With
                        // one type, index 0 is used as if its row had been clicked. With two or
                        // more, nothing happens and the user picks a row.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // An empty types list also reaches this point and does nothing,
                                // leaving an empty list on screen.
                                if (types.size() == 1) { // 当 只有一种时，直接进入下一级
                                    if (StringUtils.isEmpty(fchange)) {
                                        Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                                        intent.putExtra("fid", fid);
                                        intent.putExtra("fname", fname);
                                        intent.putExtra("type_position", 0);
                                        intent.putExtra("webview_publish_forum", webviewPublish);
                                        intent.putExtra("tag", tag);
                                        intent.putExtra("functionName", functionName + "");
                                        if (forumData != null) {
                                            intent.putExtra("PUBLISH_DATA", forumData);
                                        }
                                        intent.putExtra("isGoToMain", goToMain);
                                        intent.putExtra("edit_draft_forum", editDraft);
                                        intent.putExtra("edit_draft_database_id", draftId);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        ForumBoard board = new ForumBoard();
                                        board.setName(fid);
                                        board.setSummary(fname);
                                        board.onSelected(1);
                                        board.setTheme(forumData.getType());
                                        board.setForum(forumData);
                                        board.setIndex(0);
                                        MyApplication.getBus().post(board);
                                        confirmDialog.dismiss();
                                        finish();
                                    }
                                }
                            }
                        }, 300);
                    } else { // 普通发布
                        // With no types there is nothing to choose, so no type_position is sent.
                        // PUBLISH_DATA is added only when the board data has a type.
                        Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                        intent.putExtra("fid", fid);
                        intent.putExtra("fname", fname);
                        intent.putExtra("tag", tag);
                        intent.putExtra("functionName", functionName + "");
                        intent.putExtra("isGoToMain", goToMain);
                        if (forumData != null && forumData.getType() != null) {
                            intent.putExtra("PUBLISH_DATA", forumData);
                        }
                        intent.putExtra("webview_publish_forum", webviewPublish);
                        intent.putExtra("edit_draft_forum", editDraft);
                        intent.putExtra("edit_draft_database_id", draftId);
                        startActivity(intent);
                        finish();
                    }
                    // Runs after finish() too, since finish only schedules the close.
                    if (loadingView.isLoadingShown()) { // 在处理关掉loadingView
                        loadingView.hideAll();
                    }
                } else {
                    // Also reached when data is null; in that case no PUBLISH_DATA is attached.
                    Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                    intent.putExtra("fid", fid);
                    intent.putExtra("fname", fname);
                    intent.putExtra("tag", tag);
                    intent.putExtra("functionName", functionName + "");
                    intent.putExtra("isGoToMain", goToMain);
                    if (forumData != null && forumData.getType() != null) {
                        intent.putExtra("PUBLISH_DATA", forumData);
                    }
                    intent.putExtra("webview_publish_forum", webviewPublish);
                    intent.putExtra("edit_draft_forum", editDraft);
                    intent.putExtra("edit_draft_database_id", draftId);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
