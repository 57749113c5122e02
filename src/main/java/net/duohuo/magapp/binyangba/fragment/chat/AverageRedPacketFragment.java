/*
 * Runs the equal-split red packet form: the user enters a per-packet amount, a packet count and an
 * optional wish, and the total is the amount times the count. initData reads the SendPacketEntity
 * from the arguments, picks the config type from its target type, and requests the limits. Only on
 * success are defaults applied, input filters set, the form validated and the listeners bound.
 * Every keystroke re-runs validateInput, which re-parses both fields into singlePacketMoney and
 * packetNum, shows one reason line and sets the send button state. The click handler rechecks the
 * limits before handing the total to RedPacketHelper.
 */
package net.duohuo.magapp.binyangba.fragment.chat;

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
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.api2.RedPacketApi;
import app.home.factory.ConfirmDialog;
import app.text.filter.DecimalInputFilter;
import app.util.AppUtils;
import app.util.RedPacketHelper;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.packet.PackageConfigEntity;
import net.duohuo.magapp.binyangba.entity.packet.RedPacketMoneyNumEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;

import retrofit2.Call;

public class AverageRedPacketFragment extends BaseFragment {

    public Button sendButton; //发送红包按钮
    public EditText moneyInput; //输入单个红包金额
    public EditText numInput; //输入红包数量
    public EditText wishInput; //祝福语

    public TextView moneyHint; //单个金额提示
    public TextView numHint; //红包数量提示

    public TextView totalMoneyText; //总金额

    /**
     * Parsed from moneyInput by validateInput; 0 when the field is empty or unparsable.
     */
    public float singlePacketMoney;
    /**
     * Parsed from numInput by validateInput; 0 when the field is empty or unparsable.
     */
    public int packetNum;

    public int maxNum;//允许最大红包数量
    public float maxSingle; //允许最大单个红包金额
    public int wishType = 0; //请求红包配置时传入的类型
    public SendPacketEntity packetEntity; //跳转包体entity
    public TextView bottomText;
    public TextView reasonText;
    public float minSingle;//单个红包最小金额；
    /**
     * Two-decimal format with US symbols, so amounts use a dot (1.5 shows as 1.50), which matches
     * what Float.parseFloat reads back.
     */
    public DecimalFormat decimalFormat;
    /**
     * Created on first use and reused for every later minimum-amount warning.
     */
    public ConfirmDialog dialog;

    /**
     * 实例化Fragment
     */
    public static AverageRedPacketFragment newInstance(Bundle bundle) {
        // The bundle is expected to carry the SendPacketEntity under red_packet_entity, where
        // initData reads it.
        AverageRedPacketFragment fragment = new AverageRedPacketFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_average_red_packet;
    }

    @Override
    public void init() {
        // Views must be bound before initData, since it sets the wish hint and later validation
        // reads the inputs.
        bindViews();
        initData();
    }


    public final void bindViews() {
        sendButton = rootView.findViewById(R.id.btn_send);

        moneyInput = rootView.findViewById(R.id.et_money);
        numInput = rootView.findViewById(R.id.et_num);
        wishInput = rootView.findViewById(R.id.et_wish);

        moneyHint = rootView.findViewById(R.id.tv_money_hint);
        numHint = rootView.findViewById(R.id.tv_num_hint);

        totalMoneyText = rootView.findViewById(R.id.tv_all_money);
        bottomText = rootView.findViewById(R.id.tv_bottom);
        reasonText = rootView.findViewById(R.id.tv_reason);
    }

    public final void initData() {
        decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        if (getArguments() != null) {
            // If the entity is absent, wishType keeps its default of 0 and no hint is set.
            packetEntity = (SendPacketEntity) getArguments().getSerializable("red_packet_entity");
        }
        if (packetEntity != null) {
            // PAI, POST and AGAINAGAIN targets use config type 0 and the general wish hint; any
            // other target uses type 1 and the chat wish hint.
            if (packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI
                    || packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST
                    || packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_AGAINAGAIN) {
                wishInput.setHint(R.string.red_packet_default_wish);
                wishType = 0;
            } else {
                wishInput.setHint(R.string.red_packet_chat_default_wish);
                wishType = 1;
            }
        }
        loadingView.setLoading(false);
        loadPackageConfig();
    }


    /**
     * 加载红包接口、红包额数等参数；
     */
    public final void loadPackageConfig() {
        // Failure and non-success replies both show the error view with a retry that sends the
        // same request again; only success continues the setup.
        ApiClient.create(RedPacketApi.class).fetchPackageConfig(wishType).enqueue(new QfCallback<BaseEntity<PackageConfigEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<PackageConfigEntity>> call, Throwable t, int errorCode) {
                loadingView.showError(errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPackageConfig();
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<PackageConfigEntity> baseEntity, int errorCode) {
                loadingView.showError(errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPackageConfig();
                    }
                });
            }

            @Override
            public void onSuc(BaseEntity<PackageConfigEntity> baseEntity) {
                loadingView.hide();
                PackageConfigEntity packageConfigEntity = baseEntity.getData();
                if (packageConfigEntity != null) {
                    maxNum = packageConfigEntity.share_num;
                    maxSingle = (float) packageConfigEntity.share_max;
                    minSingle = packageConfigEntity.share_min;
                    //如果为0，客户端使用默认数值；
                    maxNum = maxNum != 0 ? maxNum : 100;
                    maxSingle = maxSingle != 0 ? maxSingle : 200;
                    minSingle = minSingle != 0 ? minSingle : 0.01f;

                    // Filters need the limits just loaded, and validation sets the button state
                    // before any input. Listeners are bound last, so until the config arrives the
                    // send button has no click handler and typing triggers no validation.
                    setInputFilters();
                    validateInput();
                    bindListeners();

                    String bottomStr;
                    // With no read limit, only the expiry tip is shown; otherwise a line giving
                    // the share window in hours and the number of viewers needed is put before it.
                    if (packageConfigEntity.share_read_limit == 0) {
                        bottomStr = getResources().getString(R.string.red_packet_tips, packageConfigEntity.share_expire);
                    } else {
                        bottomStr = " 分享后" + packageConfigEntity.share_time_max + "h内" + packageConfigEntity.share_read_limit + "人浏览即可领取全部红包\n"
                                + getResources().getString(R.string.red_packet_tips, packageConfigEntity.share_expire);
                    }
                    bottomText.setText(bottomStr);
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 绑定事件
     */
    public final void bindListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields end the tap with no message.
                if (TextUtils.isEmpty(moneyInput.getText())
                        || TextUtils.isEmpty(numInput.getText())) {
                    return;
                }

                if (packetNum == 0) {
                    Toast.makeText(context, "请选择红包个数", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (packetNum > maxNum) {
                    Toast.makeText(context, "红包个数不能大于" + maxNum, Toast.LENGTH_SHORT).show();
                    return;
                }

                // validateInput never checks the minimum, so an amount below minSingle is caught
                // only here, with a dialog instead of a toast.
                if (singlePacketMoney < minSingle) {
                    if (dialog == null) {
                        dialog = new ConfirmDialog(context);
                    }
                    dialog.setContentAndOk("单个红包金额不可低于" + minSingle + "元，请重新填写金额", "确定");
                    dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }

                // The total cap is maxSingle times maxNum, e.g. 200 × 100 = 20000 with the
                // defaults; it is checked before the single-amount cap, so an entry that breaks
                // both shows the total message.
                if (singlePacketMoney * packetNum > maxSingle * maxNum) {
                    Toast.makeText(context, "红包总额不可超过" + maxSingle * maxNum +
                            "元", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (singlePacketMoney > maxSingle) {
                    Toast.makeText(context, "单个红包金额不可超过" + maxSingle +
                            "元", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The rapid-click check runs after validation, so only taps that pass every limit
                // are throttled by AppUtils.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }

                // A blank wish falls back to the hint text chosen in initData.
                String wish = wishInput.getText().toString().trim();
                if (TextUtils.isEmpty(wish)) {
                    wish = wishInput.getHint().toString();
                }
                packetEntity.setPacketMsg(wish);
                // Sends the total, not the per-packet amount, as a two-decimal string, e.g. 1.5 ×
                // 3 gives 4.50.
                RedPacketHelper.sendRedPacket(getActivity(), 0, packetNum,
                        decimalFormat.format(singlePacketMoney * packetNum), packetEntity);
            }
        });

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each change revalidates both fields; the field's hint label shows only while the
                // field is empty.
                validateInput();

                if (TextUtils.isEmpty(s)) {
                    moneyHint.setVisibility(View.VISIBLE);
                } else {
                    moneyHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        numInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();

                if (TextUtils.isEmpty(s)) {
                    numHint.setVisibility(View.VISIBLE);
                } else {
                    numHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 设置输入框输入长度及输入的准确性
     */
    public final void setInputFilters() {
        String moneyMax = decimalFormat.format(maxSingle);
        String numMax = String.valueOf(maxNum);
        // Length limits come from the formatted limits, with a floor of 3: maxSingle 200 formats
        // as 200.00 and gives 6, and maxNum 100 gives 3 digits while 1000 would give 4.
        InputFilter[] moneyFilters = {new DecimalInputFilter(moneyMax.length() > 3 ? moneyMax.length() : 3)};
        moneyInput.setFilters(moneyFilters);
        InputFilter[] numFilters = {new InputFilter.LengthFilter(numMax.length() > 3 ? numMax.length() : 3)};
        numInput.setFilters(numFilters);
    }

    /**
     * 验证输入数据
     */
    public final void validateInput() {
        // reason holds at most one message. A money message set later replaces a count message in
        // the variable, but the text on screen stays the count message.
        String reason = "";
        try {
            if (!TextUtils.isEmpty(numInput.getText())) {
                // Unparsable text resets the count to 0 in the catch below, which keeps the send
                // button disabled.
                packetNum = Integer.parseInt(numInput.getText().toString());
                if (packetNum == 0) {
                    reason = "请选择红包个数";
                } else if (packetNum > maxNum) {
                    reason = "红包个数不能大于" + maxNum;
                }
            } else {
                packetNum = 0;
            }
        } catch (NumberFormatException e) {
            packetNum = 0;
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(reason)) {
            reasonText.setText(reason);
            reasonText.setVisibility(View.VISIBLE);
        } else {
            reasonText.setVisibility(View.GONE);
        }

        try {
            if (!TextUtils.isEmpty(moneyInput.getText())) {
                singlePacketMoney = Float.parseFloat(moneyInput.getText().toString());
                // The total preview uses a count of 1 when none is set, e.g. 2.5 with an empty
                // count shows ¥ 2.50, and with 4 shows ¥ 10.00.
                totalMoneyText.setText("¥ " + decimalFormat.format(singlePacketMoney * (packetNum != 0 ? packetNum : 1)));
                if (singlePacketMoney > maxSingle) {
                    reason = "单个红包金额不可超过" + decimalFormat.format(maxSingle) + "元";
                } else if (!TextUtils.isEmpty(numInput.getText()) && singlePacketMoney * packetNum > maxSingle * maxNum) {
                    reason = "红包总额不可超过" + decimalFormat.format(maxSingle * maxNum) + "元";
                }
            } else {
                singlePacketMoney = 0f;
                totalMoneyText.setText("¥ 0.00");
            }
        } catch (NumberFormatException e) {
            singlePacketMoney = 0f;
            totalMoneyText.setText("¥ 0.00");
            e.printStackTrace();
        }

        // A money message is shown only if no count message is already visible, so count errors
        // take precedence on screen.
        if (reasonText.getVisibility() == View.GONE) {
            if (!TextUtils.isEmpty(reason)) {
                reasonText.setText(reason);
                reasonText.setVisibility(View.VISIBLE);
            } else {
                reasonText.setVisibility(View.GONE);
            }
        }

        // The button is disabled, with the _40 color variant, when either field is empty, the
        // amount isn't above 0, the count isn't above 0, or any reason was found.
        if (TextUtils.isEmpty(moneyInput.getText()) || TextUtils.isEmpty(numInput.getText()) ||
                !(singlePacketMoney > 0) || packetNum <= 0
                || !TextUtils.isEmpty(reason)) {
            sendButton.setEnabled(false);
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f_40));
        } else {
            sendButton.setEnabled(true);
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f));
        }
    }

    /**
     * Snapshot of the current form; the wish is the raw text, so a blank wish stays blank instead
     * of taking the hint.
     */
    public RedPacketMoneyNumEntity buildMoneyNumEntity() {
        String msg = "";
        if (wishInput != null) {
            msg = wishInput.getText().toString();
        }
        return new RedPacketMoneyNumEntity(singlePacketMoney, packetNum, msg);
    }

    /**
     * Restores a snapshot; decimalFormat must already be set by initData. Zero values leave the
     * field empty, e.g. money 3.5 becomes 3.50 and count 0 becomes blank. Once the listeners are
     * bound, each setText re-runs validateInput.
     */
    public void fillFromEntity(RedPacketMoneyNumEntity entity) {
        if (moneyInput != null) {
            if (entity.getMoney() != 0f) {
                moneyInput.setText(decimalFormat.format(entity.getMoney()));
            } else {
                moneyInput.setText("");
            }
        }
        if (numInput != null) {
            if (entity.getNum() != 0) {
                numInput.setText(String.valueOf(entity.getNum()));
            } else {
                numInput.setText("");
            }
        }
        if (wishInput != null) {
            wishInput.setText(entity.getMsg());
        }
    }


}
