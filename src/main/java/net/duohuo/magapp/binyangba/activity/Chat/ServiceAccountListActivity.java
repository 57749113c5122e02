/*
 * Loads the site's service accounts into a list. initData sets up the title bar and a vertical
 * RecyclerView with its adapter, shows the loading view and calls loadData. loadData fetches the
 * list through ChatGroupApi and, on success, replaces the adapter's rows. Any other return code,
 * or a network failure, goes to showFailed. A tap on its failure screen shows loading again and
 * calls loadData once more. The adapter's dataList is the only copy of the rows and is rewritten
 * whole on each successful load.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.api2.ChatGroupApi;
import app.network.ApiClient;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ServiceAccountListAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.EnterServiceListEntity;
import retrofit2.Call;

/**
 * 公众号列表: the service accounts of the site; a tap opens the chat with one (ServiceAccountListAdapter).
 */
public class ServiceAccountListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ServiceAccountListAdapter adapter;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_service_account_list);
        setSlideBack();
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Removes the toolbar's start and end content insets, so the custom title bar spans its
        // full width.
        toolbar.setContentInsetsAbsolute(0, 0);
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServiceAccountListAdapter(this);
        recyclerView.setAdapter(adapter);
        // loadingView comes from BaseActivity and may be absent, so every use of it is
        // null-checked.
        if (loadingView != null) {
            loadingView.showLoading();
        }
        loadData();
    }

    public final void loadData() {
        ApiClient.create(ChatGroupApi.class).getServiceAccountList().enqueue(new QfCallback<BaseEntity<List<EnterServiceListEntity.DataEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<EnterServiceListEntity.DataEntity>> response) {
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                // Clearing before adding makes each load replace the rows rather than append to
                // them. A null data field leaves the list empty instead of keeping the old rows.
                adapter.dataList.clear();
                if (response.getData() != null) {
                    adapter.dataList.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onOtherRet(BaseEntity<List<EnterServiceListEntity.DataEntity>> response, int ret) {
                showFailed(ret);
            }

            @Override
            public void onFail(Call<BaseEntity<List<EnterServiceListEntity.DataEntity>>> call, Throwable t, int errCode) {
                showFailed(errCode);
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * Returns at once when there is no loading view. Otherwise it shows the failure state for the
     * given code, which is either the server's ret or the network errCode. A tap on that state
     * shows loading again and repeats loadData.
     */
    public final void showFailed(int code) {
        if (loadingView == null) {
            return;
        }
        loadingView.showFailedWithTopOffset(false, code);
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                loadData();
            }
        });
    }
}
