/*
 * Lets the user top up the wallet with money. It loads the minimum top-up from the wallet API and
 * enables the next button only while the amount field has text. On confirmation it asks the server
 * to create a recharge order and opens PayActivity with its id. initData sets the layout, binds
 * the views, registers with the app bus and wires the listeners, in that order; onDestroy
 * unregisters. minAmount is written by the index reply and read by the click handler, so it stays
 * 0 until that reply arrives.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.util.Logger;
import app.network.ApiClient;

import app.api2.WalletApi;
import app.profile.TagBadge;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.wallet.NewAccountRechargeInfoEntity;

import retrofit2.Call;

public class MyWalletRechargeActivity extends BaseActivity {

    private static final String TAG = MyWalletRechargeActivity.class.getSimpleName();

    private Toolbar toolbar;
    private EditText amountInput;
    private Button nextButton;
    private TextView minHintView;

    /**
     * Smallest allowed amount in yuan. It is 0 until the index reply sets it, and it is reset to 0
     * if that reply cannot be read.
     */
    private float minAmount;
    private ProgressDialog progressDialog;

    public void finish(View view) {
        finish();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        amountInput = (EditText) findViewById(R.id.et_recharge);
        nextButton = (Button) findViewById(R.id.btn_next);
        minHintView = (TextView) findViewById(R.id.tv_pay_charge_min);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call in initData so bus events stop reaching this activity once it
        // is destroyed.
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(TagBadge event) {
        Logger.log(TAG, "onEvent---PayResultEvent");

        // Rank 9000 closes the screen, as on the purchase screen; other events are only logged.
        if (event.getRank() == 9000) {
            finish();
        }
    }


    private void setupListeners() {
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here; number format and limits are checked when the
                // button is clicked.
                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_gray));
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_orange));
                    nextButton.setEnabled(true);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    Toast.makeText(context, "请输入充值金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                float amount;
                try {
                    // Parsed as a float, so decimal amounts such as 12.5 are accepted.
                    amount = Float.parseFloat(amountInput.getText().toString());

                } catch (NumberFormatException e) {
                    Toast.makeText(context, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A zero or negative amount is rejected first, so it is refused even while
                // minAmount is still 0.
                if (amount <= 0) {
                    Toast.makeText(context, "提示：单次充值不得低于0元", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: with a minimum of 10, entering 5 shows a toast ending in 10.0元, because
                // concatenating the float prints one decimal place while the hint label prints
                // two.
                if (amount < minAmount) {
                    Toast.makeText(context, "提示：单次充值不得低于" + minAmount + "元", Toast.LENGTH_SHORT).show();
                    return;
                }

                createRecharge(amount);
            }
        });

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_my_wallet_recharge);
        setSlideBack();
        MyApplication.getBus().register(this);

        findViews();

        toolbar.setContentInsetsAbsolute(0, 0);
        setupListeners();


        //网络请求
        ApiClient.getService(WalletApi.class).getChargeIndex().enqueue(new QfCallback<BaseEntity<NewAccountRechargeInfoEntity>>() {

            @Override
            public void onSuc(BaseEntity<NewAccountRechargeInfoEntity> entity) {
                try {
                    // The minimum is parsed as an integer, so a value like 10.5 throws and falls
                    // to the catch, which leaves minAmount at 0 and the hint text unchanged.
                    minAmount = Integer.parseInt(entity.getData().getMin());
                    // %.2f formats the float, so a minimum of 10 is shown as 10.00元.
                    minHintView.setText(String.format("提示：单次充值不得低于%.2f元", minAmount));
                } catch (Exception e) {
                    e.printStackTrace();
                    minAmount = 0;
                }
            }

            @Override
            public void onFail(Call<BaseEntity<NewAccountRechargeInfoEntity>> call, Throwable t, int errorType) {

            }

            @Override
            public void onOtherRet(BaseEntity<NewAccountRechargeInfoEntity> entity, int retcode) {

            }

            @Override
            public void onAfter() {

            }
        });

    }

    /**
     * The dialog is built on the first request and reused after that; this callback dismisses it
     * in onSuc, onFail and onOtherRet.
     */
    private void createRecharge(float amount) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中。。。");
        }
        progressDialog.show();

        ApiClient.getService(WalletApi.class).recharge(amount).enqueue(new QfCallback<BaseEntity<NewAccountRechargeInfoEntity>>() {


            @Override
            public void onSuc(BaseEntity<NewAccountRechargeInfoEntity> entity) {
                progressDialog.dismiss();
                // A positive order id opens PayActivity with that id as pay_info; otherwise an
                // empty-order toast appears and the screen stays open.
                if (entity.getData().getOrder_id() > 0) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("pay_info", entity.getData().getOrder_id());
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "订单号不能为空", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<NewAccountRechargeInfoEntity>> call, Throwable t, int errorType) {
                progressDialog.dismiss();
            }

            @Override
            public void onOtherRet(BaseEntity<NewAccountRechargeInfoEntity> entity, int retcode) {
                progressDialog.dismiss();
            }

            @Override
            public void onAfter() {

            }
        });
    }
}
