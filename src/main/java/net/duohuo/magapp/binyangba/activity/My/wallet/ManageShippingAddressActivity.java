/*
 * Lists the user's shipping addresses from the wallet API and switches between the list and a
 * lazily inflated empty state. When a new list arrives, a background thread diffs it against the
 * adapter's current list with ShippingAddressDiffCallback and posts the result to the static
 * ActivityHandler. The handler applies the diff on the main thread and gives the adapter the new
 * list. Adding, default changes and deletions set dataChanged, which makes leaving the screen
 * return result 101. initData must run findViews and initRecyclerView before setListeners and
 * getData, because those read the views and the adapter.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import app.network.ApiClient;
import app.api2.WalletApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.adapter.ManageShippingAddressAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.wallet.MyShippingAddressEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

/**
 * 管理收货地址
 * 展示用户已有的收货地址列表，可新增地址，并记录默认地址修改和地址删除
 */

public class ManageShippingAddressActivity extends BaseActivity {

    public Toolbar toolbar;
    public Button addAddressButton;
    public RecyclerView recyclerView;
    public ViewStub emptyViewStub;
    public Button addButton;
    public LinearLayout emptyAddressLayout;
    public ManageShippingAddressAdapter adapter;
    /**
     * Set by result codes 101, 102 or 106, or by the adapter reporting a default change or a
     * deletion; onBackPressed reads it to decide whether to call setResult(101).
     */
    public boolean dataChanged;
    /**
     * Latest non-empty list from the server; it is assigned on the main thread before the diff
     * thread starts, then read by that thread and by ActivityHandler.
     */
    public List<MyShippingAddressEntity.MyShippingAddressData> addresses;
    /**
     * Nulled in onDestroy so that a diff thread still running finds no handler and drops its
     * result instead of posting it.
     */
    public ActivityHandler handler = new ActivityHandler(this);

    /**
     * Goes through onBackPressed rather than finish() so the changed-data result is still set.
     */
    public void finish(View view) {
        onBackPressed();
    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_manage_shipping_address);

        setSlideBack();

        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);

        initRecyclerView();

        setListeners();

        getData();
    }

    @Override
    public void initViews() {
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * destroyed activity reachable.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<ManageShippingAddressActivity> activityRef;

        public ActivityHandler(ManageShippingAddressActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ManageShippingAddressActivity activity = activityRef.get();
            // A collected or finishing activity gets no update, and every pending message on this
            // handler is cleared instead.
            if (activity != null && !activity.isFinishing()) {
                // 更新 adapter

                if (msg.what == 1 && activity.addresses != null) {
                    // Only the diff thread in getData sends what == 1, and it always puts a
                    // DiffUtil.DiffResult in obj, so this cast matches that sender.
                    DiffUtil.DiffResult diffResult = (DiffUtil.DiffResult) msg.obj;
                    // Sends the insert, remove, move and change notifications first, then gives
                    // the adapter the same list the diff was computed against.
                    diffResult.dispatchUpdatesTo(activity.adapter);
                    activity.adapter.setAddresses(activity.addresses);
                }
            } else {
                removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Each call, including retries from the failure view, fetches the whole list again and
     * reconciles it with what the adapter already shows.
     */
    public final void getData() {

        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }

        Call<BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>>> entityCall =
                ApiClient.create(WalletApi.class).getAddressList();
        entityCall.enqueue(new QfCallback<BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>>>() {
            @Override
            public void onSuc(BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>> entity) {

                /**隐藏加载框*/
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                // A null data field only hides the loading view; the list and the empty state stay
                // as they were.
                if (entity.getData() != null) {
                    if (entity.getData().size() > 0) {

                        //隐藏空态页，显示新增地址按钮

                        if (emptyAddressLayout != null) {
                            // emptyAddressLayout is non-null only after showEmptyState has run
                            // once, so this hides the empty page when addresses come back after
                            // the list was empty.
                            emptyAddressLayout.setVisibility(View.GONE);
                        }
                        if (addAddressButton.getVisibility() != View.VISIBLE) {
                            addAddressButton.setVisibility(View.VISIBLE);
                        }

                        // Assigned before the thread starts because the thread reads this field as
                        // the new side of the diff.
                        addresses = entity.getData();
                        /* 在子线程计算列表差异 */
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Diffing runs off the main thread; with detectMoves true, an
                                // address whose aid moves from position 0 to position 2 is
                                // reported as a move, not as a removal plus an insert.
                                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ShippingAddressDiffCallback(
                                        adapter.getAddresses(),
                                        ManageShippingAddressActivity.this.addresses), true);
                                // 页面销毁后 handler 已置空
                                ActivityHandler currentHandler = handler;
                                // After onDestroy the handler is null, so the computed diff is
                                // discarded.
                                if (currentHandler == null) {
                                    return;
                                }
                                // 把 diff 结果传给 主线程
                                Message message = currentHandler.obtainMessage(1);
                                message.obj = diffResult;
                                message.sendToTarget();
                            }
                        }).start();

                    } else {
                        //清除地址列表数据
                        adapter.clearAddresses();
                        //显示空态页面
                        showEmptyState();
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>> model, int ret) {
                if (loadingView != null) {
                    // A non-success ret shows the failure view using the model's own ret; tapping
                    // it calls getData again.
                    loadingView.showFailedWithTopOffset(false, model.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>>> call, Throwable all, int code) {
                // Network or parse failure shows the failure view with the callback's code and the
                // same tap-to-retry behaviour.
                if (loadingView != null) {
                    /**加载失败*/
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
            public void onAfter() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; only these three result codes reload the list, and any
        // other result, such as a cancel, leaves it unchanged.
        if (resultCode == 101 || resultCode == 102 || resultCode == 106) {
            //数据发生改变
            getData();
            dataChanged = true;
        }
    }

    @Override
    public void onBackPressed() {
        //通知上一个页面数据改变
        if (dataChanged) {
            // Without a recorded change, the caller receives the activity's default result.
            setResult(101);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter and nulling the handler together stop late diff results from
        // reaching this screen.
        recyclerView.setAdapter(null);
        handler = null;
    }

    public final void startAddAddress() {
        // Request code 100 is sent, but onActivityResult decides only by the result code.
        startActivityForResult(new Intent(context, AddShippingAddressActivity.class), 100);
    }

    public final void setListeners() {
        //添加地址点击事件
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAddAddress();
            }
        });

        //adapter回调方法
        adapter.setListener(new ManageShippingAddressAdapter.OnAddressChangeListener() {
            @Override
            public void onDefaultChanged() {
                //记录有数据变化
                dataChanged = true;
            }

            @Override
            public void onAddressDeleted() {
                // When the last address is deleted the adapter is empty, so the screen switches to
                // the empty page.
                if (adapter.getItemCount() == 0) {
                    //显示空态页
                    showEmptyState();
                }
                //记录有数据变化
                dataChanged = true;
            }
        });

    }

    /**
     * Only the views needed right away are looked up; the empty-state views are found lazily in
     * showEmptyState.
     */
    public final void findViews() {
        toolbar = findViewById(R.id.tool_bar);
        addAddressButton = findViewById(R.id.btn_add_address);
        recyclerView = findViewById(R.id.recyclerView);
    }


    public final void initRecyclerView() {
        adapter = new ManageShippingAddressAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * The first call finds and inflates the stub; later calls set the saved stub visible again and
     * do not inflate it a second time.
     */
    public final void showEmptyState() {
        if (emptyViewStub == null) {
            emptyViewStub = findViewById(R.id.vs_empty_address);
            emptyViewStub.inflate();
        } else {
            emptyViewStub.setVisibility(View.VISIBLE);
        }

        if (addButton == null) {
            // The button inside the empty page is looked up and wired once, on the first call, and
            // opens the same add screen as the main button.
            addButton = (Button) findViewById(R.id.btn_add);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startAddAddress();
                }
            });
        }

        if (emptyAddressLayout == null) {
            // Kept so that getData can hide the empty page once addresses exist again.
            emptyAddressLayout = (LinearLayout) findViewById(R.id.ll_empty_address);
        }

        //隐藏新增地址按钮
        addAddressButton.setVisibility(View.GONE);
    }


    /**
     * Compares the adapter's old list with a freshly fetched list for DiffUtil; both lists are
     * passed in by the diff thread.
     */
    public class ShippingAddressDiffCallback extends DiffUtil.Callback {

        public List<MyShippingAddressEntity.MyShippingAddressData> oldList;
        public List<MyShippingAddressEntity.MyShippingAddressData> newList;

        public ShippingAddressDiffCallback(List<MyShippingAddressEntity.MyShippingAddressData> oldList,
                                           List<MyShippingAddressEntity.MyShippingAddressData> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        /**
         * 地址id相同即视为同一条目，之后DiffUtil会回调areContentsTheSame()方法。
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows are the same item when their aid values match; every other field is left to
            // areContentsTheSame.
            return oldList.get(oldItemPosition).getAid() == newList.get(newItemPosition).getAid();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            MyShippingAddressEntity.MyShippingAddressData oldItem = oldList.get(oldItemPosition);
            MyShippingAddressEntity.MyShippingAddressData newItem = newList.get(newItemPosition);
            // Contents match only if all six text fields and is_default are equal; a difference in
            // any one marks the row as changed.
            if (!oldItem.getName().equals(newItem.getName())) {
                return false;
            }
            if (!oldItem.getMobile().equals(newItem.getMobile())) {
                return false;
            }
            if (!oldItem.getProvince().equals(newItem.getProvince())) {
                return false;
            }
            if (!oldItem.getCity().equals(newItem.getCity())) {
                return false;
            }
            if (!oldItem.getArea().equals(newItem.getArea())) {
                return false;
            }
            if (!oldItem.getDetail().equals(newItem.getDetail())) {
                return false;
            }

            return oldItem.getIs_default() == newItem.getIs_default();
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Builds a Bundle holding only the fields that differ, keyed by field name; for
            // example, if only the mobile changed, the Bundle has the single entry "mobile".
            MyShippingAddressEntity.MyShippingAddressData oldItem = oldList.get(oldItemPosition);
            MyShippingAddressEntity.MyShippingAddressData newItem = newList.get(newItemPosition);

            Bundle diffBundle = new Bundle();

            if (!oldItem.getName().equals(newItem.getName())) {
                diffBundle.putString("name", newItem.getName());
            }
            if (!oldItem.getMobile().equals(newItem.getMobile())) {
                diffBundle.putString("mobile", newItem.getMobile());
            }
            if (!oldItem.getProvince().equals(newItem.getProvince())) {
                diffBundle.putString("province", newItem.getProvince());
            }
            if (!oldItem.getCity().equals(newItem.getCity())) {
                diffBundle.putString("city", newItem.getCity());
            }
            if (!oldItem.getArea().equals(newItem.getArea())) {
                diffBundle.putString("area", newItem.getArea());
            }
            if (!oldItem.getDetail().equals(newItem.getDetail())) {
                diffBundle.putString("detail", newItem.getDetail());
            }
            if (oldItem.getIs_default() != newItem.getIs_default()) {
                diffBundle.putInt("is_default", newItem.getIs_default());
            }

            // Returns null when no field differs, so no partial update data is passed for this
            // row.
            if (diffBundle.size() == 0) {
                return null;
            }
            return diffBundle;
        }

        @Override
        public int getNewListSize() {
            // A null list counts as size 0; with an adapter list of null and 3 new addresses, the
            // diff reports 3 inserts.
            return newList != null ? newList.size() : 0;
        }

        @Override
        public int getOldListSize() {
            return oldList != null ? oldList.size() : 0;
        }
    }
}
