/*
 * Screen for sending a red packet to one person, using the SendPacketEntity passed in the
 * arguments. It shows a loading view, fetches the amount limits with requestType 1, and only on
 * success applies the input filter, validates the current text and binds the listeners, so the
 * send button has no click handler until the config arrives. validateMoney parses the typed amount
 * into money, shows it with two decimals, sets a limit message, and enables the button only for a
 * positive amount inside the limits. Tapping send rechecks the limits, fills in a default wish
 * when empty, and hands the amount and entity to RedPacketHelper. A failed request shows the
 * failed view, and tapping it requests the config again.
 */
package net.duohuo.magapp.binyangba.fragment.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import app.api2.RedPacketApi;
import app.util.AppUtils;
import app.util.RedPacketHelper;
import app.text.filter.DecimalInputFilter;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.packet.PackageConfigEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;

import retrofit2.Call;

public class sendPersonRedPacketFragment extends BaseFragment {
    public Button sendButton;
    public EditText moneyEdit;
    public EditText wishEdit;
    public TextView hintView;
    public TextView allMoneyView;
    public TextView reasonView;
    /**
     * Last amount parsed by validateMoney; 0 when the field is empty or cannot be parsed.
     */
    public float money;
    public DecimalFormat decimalFormat;
    public SendPacketEntity packetEntity;
    /**
     * maxMoney and minMoney stay 0 until a successful config response sets them, with 200 and 0.01
     * used when the server sends 0.
     */
    public float maxMoney;
    public float minMoney;
    public int requestType = 1;    //请求单个红包额度  type=1

    public static sendPersonRedPacketFragment newInstance(Bundle arguments) {
        sendPersonRedPacketFragment fragment = new sendPersonRedPacketFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_red_packet;
    }

    @Override
    public void init() {
        initViews();
        initData();
    }

    public final void initViews() {
        sendButton = rootView.findViewById(R.id.btn_send);
        moneyEdit = rootView.findViewById(R.id.et_money);
        wishEdit = rootView.findViewById(R.id.et_wishs);
        hintView = rootView.findViewById(R.id.tv_hint);
        allMoneyView = rootView.findViewById(R.id.tv_all_money);
        reasonView = rootView.findViewById(R.id.tv_reason);
    }


    public final void initData() {
        decimalFormat = new DecimalFormat("0.00");
        if (getArguments() != null) {
            // Read under the key red_packet_entity; the send click later sets its message and
            // passes it on.
            packetEntity = (SendPacketEntity) getArguments().getSerializable("red_packet_entity");
        }
        loadingView.showLoading();
        requestPackageConfig();
    }


    // 应用金额输入过滤规则
    public final void applyMoneyFilter() {
        String maxMoneyString = decimalFormat.format(maxMoney);
        // Input length limit is taken from the formatted maximum: maxMoney 200 gives "200.00", so
        // DecimalInputFilter(6).
        int maxLength = maxMoneyString.length() > 3 ? maxMoneyString.length() : 3;
        InputFilter[] filters = {
                new DecimalInputFilter(maxLength)
        };
        moneyEdit.setFilters(filters);
    }

    // 验证输入金额是否符合规则
    public final void validateMoney() {
        String tips = "";
        try {
            if (!TextUtils.isEmpty(moneyEdit.getText())) {
                // Input such as "." throws NumberFormatException, which the catch below treats as
                // 0.
                money = Float.parseFloat(moneyEdit.getText().toString());
                // For example "12.5" is shown as "¥ 12.50".
                allMoneyView.setText("¥ " + decimalFormat.format(money));//自动格式化2位小数

                // Bounds are inclusive: an amount equal to minMoney or maxMoney leaves tips empty.
                if (money < minMoney) {
                    tips = "单个红包金额不可低于" + minMoney + "元，请重新填写金额";
                }
                // Checked after the lower bound, so if both apply the upper-bound message is the
                // one shown.
                if (money > maxMoney) {
                    tips = "单个红包金额不可超过" + maxMoney + "元";
                }
            } else {
                money = 0f;
                allMoneyView.setText("¥ 0.00");//自动格式化2位小数
            }
        } catch (NumberFormatException e) {
            money = 0f;
            allMoneyView.setText("¥ 0.00");
            e.printStackTrace();
        }

        // 根据提示信息显示提示文本
        if (!TextUtils.isEmpty(tips)) {
            reasonView.setText(tips);
            reasonView.setVisibility(View.VISIBLE);
        } else {
            reasonView.setVisibility(View.GONE);
        }

        // 根据条件控制发送按钮状态
        if (!TextUtils.isEmpty(moneyEdit.getText()) && money > 0 && TextUtils.isEmpty(tips)) {
            sendButton.setEnabled(true);
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f));
        } else {
            sendButton.setEnabled(false);
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f_40));
        }
    }


    public final void bindListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // money holds the value from the last validateMoney call, so the limits are
                // checked again here before sending.
                if (TextUtils.isEmpty(moneyEdit.getText())) {
                    return;
                }
                if (money < minMoney) {
                    Toast.makeText(context, "单个红包金额不可低于" + minMoney + "元，请重新填写金额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (money > maxMoney) {
                    Toast.makeText(context, "单个红包金额不可超过" + maxMoney + "元", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The AppUtils rapid-click guard runs only once the amount has passed both limit
                // checks.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }

                String packetMsg = wishEdit.getText().toString().trim();
                //留言为空时使用默认祝福语
                if (TextUtils.isEmpty(packetMsg)) {
                    packetMsg = getResources().getString(R.string.red_packet_chat_default_wish);
                }

                packetEntity.setPacketMsg(packetMsg);

                // The amount goes out as String.valueOf(money), so 12.5f is sent as "12.5" rather
                // than the two-decimal display form.
                RedPacketHelper.sendRedPacket(getActivity(), 0, 1,
                        String.valueOf(money), packetEntity);
            }
        });

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; the hint is visible only while the field is empty.
                validateMoney();
                if (TextUtils.isEmpty(s)) {
                    hintView.setVisibility(View.VISIBLE);
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    public final void requestPackageConfig() {
        ApiClient.create(RedPacketApi.class)
                .fetchPackageConfig(requestType)
                .enqueue(new QfCallback<BaseEntity<PackageConfigEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<PackageConfigEntity> configEntity) {
                        loadingView.dismissLoadingView();
                        PackageConfigEntity data = configEntity.getData();
                        // When data is null the loading view is still dismissed, but no filter,
                        // validation or listeners are set up.
                        if (data != null) {
                            //设置单个红包金额上下限
                            maxMoney = data.share_max;
                            minMoney = data.share_min;
                            // A value of 0 from the server means no limit was given, so the
                            // defaults of 200 and 0.01 are used.
                            maxMoney = maxMoney != 0 ? maxMoney : 200;
                            minMoney = minMoney != 0 ? minMoney : 0.01f;
                            applyMoneyFilter();     //应用金额过滤
                            validateMoney();        //重新验证当前输入金额
                            // Listeners are bound only after the limits are known, so validation
                            // never runs against the initial zero limits.
                            bindListeners();        //绑定事件监听
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<PackageConfigEntity> response, int ret) {
                        // A non-success return code is handled like a network failure: the failed
                        // view shows the code and a tap repeats the request.
                        loadingView.showFailed(ret);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPackageConfig();
                            }
                        });
                    }

                    @Override
                    public void onFail(Call<BaseEntity<PackageConfigEntity>> call, Throwable t, int ret) {
                        loadingView.showFailed(ret);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPackageConfig();
                            }
                        });
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
