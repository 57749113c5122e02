/*
 * Lets the user buy gold coins. It loads the coin price from the wallet API and shows a money
 * total that updates as a count is typed. On confirmation it asks the server to create an order
 * and opens PayActivity with the returned id. initData must run first, since it sets the layout,
 * binds the views the listeners use and registers with the app bus; onDestroy unregisters. The
 * price reply replaces exchangeRate, which the text watcher reads on every edit, so totals typed
 * before that reply arrives use the default rate.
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
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.wallet.NewGoldInfoEntity;

import retrofit2.Call;

/**
 * @desp 用户金币
 */
public class MyWalletPurchaseActivity extends BaseActivity {

    private static final String TAG = MyWalletPurchaseActivity.class.getSimpleName();

    private Toolbar toolbar;
    private TextView titleView;
    private EditText numberInput;
    private TextView moneyView;
    private TextView goldView;
    private Button nextButton;
    private ProgressDialog progressDialog;
    /**
     * Gold coins per one yuan; the shown total is count divided by this. It is 10 until the price
     * reply sets it to 1 / price, so a price of 0.5 gives 2.0.
     */
    private double exchangeRate = 10.0;

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops delivering events to this
        // destroyed activity.
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(TagBadge event) {
        Logger.log(TAG, "onEvent---PayResultEvent");
        // Only rank 9000 closes the screen; any other event is logged and ignored.
        if (event.getRank() == 9000) {
            finish();
        }
    }


    private void setupListeners() {

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    // An empty field resets the total to 0.00元 and disables the button, so no
                    // order can be started from blank input.
                    if (TextUtils.isEmpty(numberInput.getText().toString())) {
                        moneyView.setText("0.00元");
                        nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_gray));
                        nextButton.setEnabled(false);
                    } else {
                        nextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_wallet_orange));
                        nextButton.setEnabled(true);
                        // The count is parsed as an int, so text like 2.5 or a value past
                        // Integer.MAX_VALUE throws and reaches the outer catch, which shows a
                        // format toast; the button stays enabled in that case because it was
                        // enabled just above.
                        double number = Integer.parseInt(numberInput.getText().toString());
                        // Example: 25 coins at the default rate 10 gives 2.5, shown as 2.50元.
                        double money = number / exchangeRate;
                        try {
                            moneyView.setText(String.format("%.2f元", money));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "输入格式不正确", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "输入格式不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the click when AppUtils.isRapidClickDefault reports a rapid repeat.
                if (AppUtils.isRapidClickDefault()) return;
                // Empty, non-integer and non-positive counts each stop here with a toast before
                // any request is sent.
                if (TextUtils.isEmpty(numberInput.getText().toString())) {
                    Toast.makeText(context, "请输入购买数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                int number;
                try {
                    number = Integer.parseInt(numberInput.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (number <= 0) {
                    Toast.makeText(context, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }

                createOrder(number);
            }
        });
    }


    @Override
    public void initViews() {
    }

    private void findViews() {

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        nextButton = (Button) findViewById(R.id.btn_next);
        numberInput = (EditText) findViewById(R.id.et_num);
        moneyView = (TextView) findViewById(R.id.tv_money);
        goldView = (TextView) findViewById(R.id.tv_gold);
    }

    @Override
    public void initData(Bundle resolveIntent) {
        // The layout must be set before findViews, and findViews must run before setupListeners,
        // because the listeners use the bound views.
        setContentView(R.layout.activity_my_wallet_purchase);
        setSlideBack();
        MyApplication.getBus().register(this);

        findViews();

        toolbar.setContentInsetsAbsolute(0, 0);
        setupListeners();


        //网络请求
        ApiClient.getService(WalletApi.class).getGoldIndex().enqueue(new QfCallback<BaseEntity<NewGoldInfoEntity>>() {

            @Override
            public void onSuc(BaseEntity<NewGoldInfoEntity> entity) {
                try {
                    // The price of one coin in yuan is turned into text so it can be shown in
                    // goldView and parsed back to a double.
                    String gold = entity.getData().getPrice() + "";//一金币，多少钱
                    String goldName = entity.getData().getGold_name();//金币名称
                    // Inverting gives coins per yuan; for example, a price of 0.1 gives a rate of
                    // 10.
                    exchangeRate = 1.0 / Double.parseDouble(gold);

                    titleView.setText("购买" + goldName);
                    goldView.setText(gold + "元");

                } catch (Exception e) {
                    // Any failure while reading the reply, such as missing data, leaves the rate
                    // and both labels as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<NewGoldInfoEntity>> call, Throwable t, int errorType) {

            }

            @Override
            public void onOtherRet(BaseEntity<NewGoldInfoEntity> entity, int retcode) {
            }

            @Override
            public void onAfter() {
            }
        });


    }

    /**
     * The dialog is created on the first order and reused after that; onAfter dismisses it when
     * the request ends.
     */
    private void createOrder(int amount) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中。。。");
        }
        progressDialog.show();

        ApiClient.getService(WalletApi.class).buyGold(amount).enqueue(new QfCallback<BaseEntity<Integer>>() {

            @Override
            public void onSuc(BaseEntity<Integer> entity) {
                // A positive data value is treated as the order id and passed to PayActivity under
                // pay_info; zero or less shows an empty-order toast.
                if (entity.getData() > 0) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("pay_info", entity.getData());
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "订单号不能为空", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Integer>> call, Throwable t, int errorType) {

            }

            @Override
            public void onOtherRet(BaseEntity<Integer> entity, int retcode) {

            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();

            }
        });
    }
}
