/*
 * Shows the members of a chat group in an indexed list with fast scrolling, for choosing a user to
 * mention. getData asks ChatGroupApi for the group's list using the groupId passed in the starting
 * intent. It fills the adapter on success, and on a non-success return or a failed call it shows
 * the error in the loading view. Pull-to-refresh and a tap on the failure view both call getData
 * again. Every outcome stops the refresh spinner first.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.api.UserApi;
import app.api2.ChatGroupApi;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.PickAtUserAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.GroupSelectContactsEntity;
import net.duohuo.magapp.binyangba.entity.chat.PickAtUserEntity;
import net.duohuo.magapp.binyangba.wedgit.IndexableListView;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

public class PickAtUserActivity extends BaseActivity {
    public static final String TAG = PickAtUserActivity.class.getSimpleName();
    public Toolbar toolbar;
    public IndexableListView listView;
    public PickAtUserAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public UserApi<PickAtUserEntity> dataSource;
    /**
     * Read from the "groupId" intent extra; it stays 0 when there is no intent or no extra.
     */
    public int groupId;

    public static SwipeRefreshLayout getSwipeRefreshLayout(PickAtUserActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static PickAtUserAdapter getAdapter(PickAtUserActivity activity) {
        return activity.adapter;
    }

    /**
     * These seven getters all return the same inherited loadingView field.
     */
    public static LoadingView getLoadingViewOnSuccess(PickAtUserActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewOnCheck(PickAtUserActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewOnOther(PickAtUserActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewOnClick(PickAtUserActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewOnFailCheck(PickAtUserActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewOnError(PickAtUserActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewOnFailClick(PickAtUserActivity activity) {
        return activity.loadingView;
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pick_at_user);
        if (getIntent() != null)
            groupId = getIntent().getIntExtra("groupId", 0);
        setSlideBack();
        findViews();
        setupViews();
        getData();
    }

    @Override
    public void initViews() {

    }

    public final void setupViews() {
        // The loading view shows until a successful response calls hideAll.
        if (loadingView != null) loadingView.showLoading();
        setToolbarTitle(toolbar, "我的聊天室");
        adapter = new PickAtUserAdapter(this);
        listView.setFastScrollEnabled(true);
        listView.setAdapter(adapter);
        // The refresh spinner cycles through these four colors.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    public void getData(){
        if (dataSource == null) {
            dataSource = new UserApi<>();
        }

        // Each call sends a new request. Initial load, refresh and both retry listeners all come
        // through here.
        ApiClient.create(ChatGroupApi.class)
                .getAtUserList(groupId)
                .enqueue(new QfCallback<BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>>>() {
                    @Override
                    public void onSuc(BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>> data) {
                        // Stops the refresh spinner if a pull-to-refresh started this request; the
                        // other callbacks do the same.
                        if (getSwipeRefreshLayout(PickAtUserActivity.this) != null
                                && getSwipeRefreshLayout(PickAtUserActivity.this).isRefreshing())
                            getSwipeRefreshLayout(PickAtUserActivity.this).setRefreshing(false);

                        //判断是否有数据
                        if (data != null && data.getData() != null) {
                            // If the body or its list is null, neither the adapter nor the loading
                            // view changes, so the loading state stays on screen.
                            getAdapter(PickAtUserActivity.this).setContacts(data.getData());
                            getLoadingViewOnSuccess(PickAtUserActivity.this).hideAll();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>> data, int ret) {
                        if (getSwipeRefreshLayout(PickAtUserActivity.this) != null
                                && getSwipeRefreshLayout(PickAtUserActivity.this).isRefreshing())
                            getSwipeRefreshLayout(PickAtUserActivity.this).setRefreshing(false);
                        if (getLoadingViewOnCheck(PickAtUserActivity.this) != null) {
                            // The code shown comes from the response body's getRet(), not from the
                            // ret parameter.
                            getLoadingViewOnOther(PickAtUserActivity.this).showFailedByCode(data.getRet());
                            getLoadingViewOnClick(PickAtUserActivity.this).setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<GroupSelectContactsEntity.ContactsEntity>>> call, Throwable cause, int errorType) {
                        // Any exception while updating the views on failure is caught and printed
                        // instead of propagating.
                        try {
                            if (getSwipeRefreshLayout(PickAtUserActivity.this) != null
                                    && getSwipeRefreshLayout(PickAtUserActivity.this).isRefreshing())
                                getSwipeRefreshLayout(PickAtUserActivity.this).setRefreshing(false);
                            if (getLoadingViewOnFailCheck(PickAtUserActivity.this) != null) {
                                // The network error type is passed as the code for the failure
                                // view.
                                getLoadingViewOnError(PickAtUserActivity.this).showFailedByCode(errorType);
                                getLoadingViewOnFailClick(PickAtUserActivity.this).setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData();
                                    }
                                });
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

    public final void findViews(){
        toolbar = findViewById(R.id.tool_bar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        listView = findViewById(R.id.listView);
    }
}
