/*
 * Shows the details of one balance transaction, chosen by the "asset_detail_id" intent extra.
 * initData binds the views and reads the id, and getData fetches the bill. Each key/value entry is
 * matched against fixed Chinese labels to fill the matching text view. The rows for transaction
 * number, payment serial number and remaining cash are hidden when their keys are absent from the
 * response. Load failures show a retry on the loading view that calls getData again.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.network.ApiClient;
import app.api2.WalletApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.wallet.MyAssetBalanceDetailEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

/**
 * 资产余额流水详情
 */

public class MyAssetBalanceDetailActivity extends BaseActivity {

    public Toolbar toolbar;
    public TextView amountTitleText; //金额标题
    public TextView amountText; //金额
    public TextView typeText; //交易类型
    public TextView createTimeText;//创建时间
    public TextView transactionNumberText; //交易单号
    public TextView payNumberTitleText;//支付宝流水账号标题
    public TextView payNumberText; //支付宝流水账号 无，则隐藏此项
    public TextView balanceText; //剩余现金 无，则隐藏此项
    public TextView notesText; //备注
    public LinearLayout payNumberLayout;//支付宝流水账号Layout 无，则隐藏此项
    public LinearLayout balanceLayout;//剩余现金 无，则隐藏此项
    public LinearLayout transactionNumberLayout;//交易单号 无，则隐藏此项

    /**
     * Stays 0 when the intent lacks the extra, because that is the default passed to getIntExtra.
     */
    public int assetDetailId;

    /**
     * Closes the screen directly; no result is set for the caller.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_my_asset_balance_detail);

        setSlideBack();

        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);

        if (getIntent() != null) {
            assetDetailId = getIntent().getIntExtra("asset_detail_id", 0);
        }
        // An id of 0 counts as invalid: a toast is shown and the screen is asked to finish.
        if (assetDetailId == 0) {
            Toast.makeText(context, "账单id错误", Toast.LENGTH_SHORT).show();
            finish();
        }

        getData();
    }

    public final void getData() {

        if (loadingView != null) {
            // Each call, including retries from the failure view, shows the loading view and
            // fetches the bill again by assetDetailId.
            loadingView.showLoading();
        }

        Call<BaseEntity<MyAssetBalanceDetailEntity>> entityCall =
                ApiClient.create(WalletApi.class).getBillInfo(assetDetailId);
        entityCall.enqueue(new QfCallback<BaseEntity<MyAssetBalanceDetailEntity>>() {
            @Override
            public void onSuc(BaseEntity<MyAssetBalanceDetailEntity> entity) {
                /**隐藏加载框*/
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                // With null data only the loading view is hidden, so every text view keeps its
                // layout default.
                if (entity.getData() != null) {
                    // These flags record which optional rows appeared in this response and decide
                    // below which rows to hide.
                    boolean containTransactionNumber = false;
                    boolean containPayNumber = false;
                    boolean containBalance = false;
                    // Keys must match exactly; unknown keys are ignored, and if a key repeats, the
                    // later entry overwrites the text set by the earlier one.
                    for (MyAssetBalanceDetailEntity.MyAssetBalanceDetailData listEntity : entity.getData().getList()) {
                        if (listEntity.getKey().equals("出账金额")) {
                            // The amount title is taken from the key text itself, not from a fixed
                            // string.
                            amountTitleText.setText(listEntity.getKey());
                            amountText.setText(listEntity.getVal());
                        } else if (listEntity.getKey().equals("交易类型")) {
                            typeText.setText(listEntity.getVal());
                        } else if (listEntity.getKey().equals("创建时间")) {
                            createTimeText.setText(listEntity.getVal());
                        } else if (listEntity.getKey().equals("交易单号")) {
                            transactionNumberText.setText(listEntity.getVal());
                            containTransactionNumber = true;
                        } else if (listEntity.getKey().equals("支付宝流水账号")) {
                            payNumberTitleText.setText(listEntity.getKey());
                            payNumberText.setText(listEntity.getVal());
                            containPayNumber = true;
                        } else if (listEntity.getKey().equals("剩余现金")) {
                            balanceText.setText(listEntity.getVal());
                            containBalance = true;
                        }
                    }
                    //没有交易单号的时候 隐藏交易单号
                    if (!containTransactionNumber) {
                        // Rows are only hidden here and nothing in this class makes them visible
                        // again.
                        transactionNumberLayout.setVisibility(View.GONE);
                    }

                    //没有支付宝流水账号的时候 隐藏支付宝流水账号
                    if (!containPayNumber) {
                        payNumberLayout.setVisibility(View.GONE);
                    }
                    //没有剩余现金的时候 隐藏剩余现金
                    if (!containBalance) {
                        balanceLayout.setVisibility(View.GONE);
                    }
                    //备注
                    notesText.setText(entity.getData().getNote());
                }
            }

            @Override
            public void onOtherRet(BaseEntity<MyAssetBalanceDetailEntity> model, int ret) {
                if (loadingView != null) {
                    // A non-success ret shows the failure view with the model's ret, and tapping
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
            public void onFail(Call<BaseEntity<MyAssetBalanceDetailEntity>> call, Throwable all, int code) {
                // Network or parse failure uses showFailedByCode with the callback's code, unlike
                // the top-offset variant used in onOtherRet.
                if (loadingView != null) {
                    /**加载失败*/
                    loadingView.showFailedByCode(code);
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
    public void onBackPressed() {
        // Back simply closes the screen; this page returns no result to its caller.
        finish();
    }

    /**
     * All views used by getData are bound here, so this must run before any response is handled.
     */
    public final void findViews() {
        toolbar = findViewById(R.id.tool_bar);
        amountTitleText = findViewById(R.id.tv_amount_title);
        amountText = findViewById(R.id.tv_amount);
        typeText = findViewById(R.id.tv_type);
        createTimeText = findViewById(R.id.tv_create_time);
        transactionNumberText = findViewById(R.id.tv_transaction_number);
        payNumberTitleText = findViewById(R.id.tv_pay_number_title);
        payNumberText = findViewById(R.id.tv_pay_number);
        balanceText = findViewById(R.id.tv_balance);
        notesText = findViewById(R.id.tv_notes);
        payNumberLayout = findViewById(R.id.ll_pay_number);// 无则隐藏
        balanceLayout = findViewById(R.id.ll_balance);
        transactionNumberLayout = findViewById(R.id.ll_transaction_number);
    }

    @Override
    public void initViews() {
    }
}
