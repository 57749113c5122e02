/*
 * Shows the chat groups connected to a profile in a pull-to-refresh list and lets the user switch
 * which group is linked. initData builds the list, attaches the listeners, shows the loading view
 * and calls loadGroups. loadGroups fetches the groups and hands them to the adapter, or to the
 * loading view's failed or empty states. A join click in the adapter opens a spinner dialog and
 * calls switchGroup. switchGroup asks the server to switch and, when the link is confirmed,
 * rewrites every row's relate flag so only the clicked one is marked.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.ApiClient;
import app.api.UserApi;
import app.api2.ChatGroupApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatGroupConnectedHomePageAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.ChatGroupConnectedHomePageEntity;
import net.duohuo.magapp.binyangba.entity.chat.RelateEntity;

import retrofit2.Call;

public class CompanyChatActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_group_chat_activity)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_chat_group_name)
    public TextView TvChatGroupName;
    public ChatGroupConnectedHomePageAdapter adapter;
    public LinearLayoutManager layoutManager;
    public UserApi<RelateEntity> relateApi;
    /**
     * Passed as the profile id of each group-list request; it starts at 0.
     */
    public int profileId = 0;
    public UserApi<ChatGroupConnectedHomePageEntity> groupListApi;
    /**
     * Created on the first join click and reused for later clicks. onDestroy dismisses it so a
     * dialog that is still showing does not outlive the activity's window.
     */
    public ProgressDialog progressDialog;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle states) {
        setContentView(R.layout.activity_company_chat);
        ButterKnife.bind(this);
        setSlideBack();
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);// 左右边距
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // initRecyclerView must run before initListener. The join listener is attached only when
        // adapter is already non-null, so reversing these calls would leave join clicks unhandled.
        initRecyclerView();
        initListener();
        // The loading view stays up until the first loadGroups callback hides it or replaces it
        // with a failed or empty state.
        loadingView.showLoading();
        loadGroups();
    }

    public final void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-runs the same request, and onAfter clears the refresh spinner
                // afterwards.
                loadGroups();
            }
        });
        if (adapter != null) {
            adapter.setJoinListener(new ChatGroupConnectedHomePageAdapter.OnJoinClickListener() {
                @Override
                public void onJoinClick(int position, int clickRelate) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage("正在关联...");
                    }
                    progressDialog.show();
                    // The dialog stays up until one of switchGroup's callbacks dismisses it.
                    switchGroup(position, clickRelate);
                }
            });
        }
    }

    @Override
    @OnClick({R.id.rl_finish})
    public void onClick(View v) {
        if (v.getId() == R.id.rl_finish) {
            finish();
        }
    }

    public final void loadGroups() {
        if (groupListApi == null) {
            groupListApi = new UserApi<>();
        }
        // The result comes back asynchronously through QfCallback: onFail receives a transport
        // status code, onOtherRet receives a response whose ret is not a success, and onSuc
        // receives the parsed data.
        ApiClient.create(ChatGroupApi.class).getProfileChatGroup(profileId).enqueue(new QfCallback<BaseEntity<ChatGroupConnectedHomePageEntity.DataEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<ChatGroupConnectedHomePageEntity.DataEntity>> call, Throwable throwable, int statusCode) {
                try {
                    if (loadingView != null) {
                        // Both failure paths show the same failed screen. Tapping it calls
                        // loadGroups again, so a retry goes through these same callbacks.
                        loadingView.showFailedWithTopOffset(false, statusCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadGroups();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ChatGroupConnectedHomePageEntity.DataEntity> call, int ret) {
                try {
                    if (loadingView != null) {
                        // Here the code shown on the failed screen is the ret from the response
                        // body rather than an HTTP status.
                        loadingView.showFailedWithTopOffset(false, call.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadGroups();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<ChatGroupConnectedHomePageEntity.DataEntity> call) {
                loadingView.hideAll();
                try {
                    // A null data object and an empty list both lead to the empty state. A list
                    // with at least one group is handed to updateGroups instead.
                    if (call.getData() != null && call.getData().getList().size() > 0) {
                        adapter.updateGroups(call.getData().getList(), false);
                    } else {
                        loadingView.showEmptyDefault();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                try {
                    // Stops the pull-to-refresh spinner once the request has finished.
                    swipeRefreshLayout.setRefreshing(false);
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        adapter = new ChatGroupConnectedHomePageAdapter(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly with finish().
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void switchGroup(final int position, int clickRelate) {
        if (relateApi == null) {
            relateApi = new UserApi<>();
        }
        // Only clickRelate is sent. position is kept in the closure so the matching row can be
        // updated once the server answers.
        ApiClient.create(ChatGroupApi.class).switchProfileChatGroup(clickRelate).enqueue(new QfCallback<BaseEntity<RelateEntity.DataBean>>() {
            @Override
            public void onFail(Call<BaseEntity<RelateEntity.DataBean>> call, Throwable throwable, int statusCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A network failure shows a fixed message, while a non-success ret shows the
                // server's own text from getText().
                Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<RelateEntity.DataBean> call, int ret) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, call.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuc(BaseEntity<RelateEntity.DataBean> call) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (call.getData() != null) {
                        // Only a relate value of 1 in the reply changes the list; any other value
                        // leaves every row as it was. Example: with three groups and position 1,
                        // the flags become 0, 1, 0, and then a single notifyDataSetChanged redraws
                        // the list.
                        if (call.getData().getRelate() == 1) {
                            // Only the clicked group stays linked
                            for (int i = 0; i < adapter.getGroups().size(); i++) {
                                if (position == i) {
                                    adapter.getGroups().get(i).setRelate(1);
                                } else {
                                    adapter.getGroups().get(i).setRelate(0);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }
}
