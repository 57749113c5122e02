/*
 * Lists the user's shipping addresses from the wallet API and leads to the add and manage screens.
 * initData binds the views, switches the adapter into select mode when the screen is started with
 * from_js, and loads the list with getData. getData shows either the list or the empty layout,
 * depending on whether any address came back. Failures show a retry view that runs getData again.
 * Coming back from the other screens reloads the list when their result code is one of the
 * recognised change codes.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.api2.WalletApi;
import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.adapter.MyShippingAddressAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.wallet.MyShippingAddressEntity;

import retrofit2.Call;

/**
 * 我的收货地址
 * Lists the user's shipping addresses. Opened from the profile it returns the tapped address
 * (result 107, "address_detail"); opened from a web page ("from_js", "tag", "functionName") a tap
 * answers the page with the address id. Adding goes to AddShippingAddressActivity, editing,
 * deleting and the default to ManageShippingAddressActivity; the list reloads when they report a
 * change.
 */
public class MyShippingAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the two child screens. onActivityResult does not check them and decides on
     * the result code alone.
     */
    public static final int REQUEST_ADD = 100;
    public static final int REQUEST_MANAGE = 101;

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public Button addAddressButton;
    public LinearLayout emptyAddressLayout;
    public MyShippingAddressAdapter adapter;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_shipping_address);
        setSlideBack();
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        addAddressButton = findViewById(R.id.btn_add_address);
        emptyAddressLayout = findViewById(R.id.ll_empty_address);
        toolbar.setContentInsetsAbsolute(0, 0);
        findViewById(R.id.rl_finish).setOnClickListener(this);
        findViewById(R.id.tv_manage).setOnClickListener(this);
        addAddressButton.setOnClickListener(this);

        adapter = new MyShippingAddressAdapter(this);
        Intent intent = getIntent();
        // A missing intent or a false from_js keeps the adapter in its default mode.
        // getStringExtra gives null for a tag or functionName that is absent.
        if (intent != null && intent.getBooleanExtra("from_js", false)) {
            adapter.setSelectState(true, intent.getStringExtra("tag"), intent.getStringExtra("functionName"));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The first load starts only after the adapter is attached, so its result has a target.
        getData();
    }

    public final void getData() {
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
        ApiClient.create(WalletApi.class).getAddressList().enqueue(new QfCallback<BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>>>() {
            @Override
            public void onSuc(BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>> entity) {
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                List<MyShippingAddressEntity.MyShippingAddressData> addresses = entity.getData();
                // A null list and an empty list both count as no addresses: the adapter is cleared
                // and the empty layout replaces the list.
                if (addresses != null && addresses.size() > 0) {
                    adapter.setAddresses(addresses);
                    emptyAddressLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // Clearing matters on a reload after the last address was removed elsewhere;
                    // otherwise the old rows would stay.
                    adapter.clear();
                    emptyAddressLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>> entity, int ret) {
                // A non-success reply is shown with the ret code carried by the entity itself.
                showFailed(entity.getRet());
            }

            @Override
            public void onFail(Call<BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>>> call, Throwable t, int code) {
                showFailed(code);
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Both failure paths end here. A tap on the failure view starts getData again from the loading
     * state.
     */
    public final void showFailed(int code) {
        if (loadingView != null) {
            loadingView.showFailedWithTopOffset(false, code);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getData();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_manage:
                // Results from both child screens arrive in onActivityResult, which reloads the
                // list when needed.
                startActivityForResult(new Intent(this, ManageShippingAddressActivity.class), REQUEST_MANAGE);
                break;
            case R.id.btn_add_address:
                startActivityForResult(new Intent(this, AddShippingAddressActivity.class), REQUEST_ADD);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same codes ManageShippingAddressActivity treats as "the addresses changed".
        if (resultCode == 101 || resultCode == 102 || resultCode == 106) {
            getData();
        }
    }
}
