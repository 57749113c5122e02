/*
 * Collects a total amount, a packet count and a wish message for a luck red packet, checks them
 * against limits fetched from the server, and passes them to RedPacketHelper.sendRedPacket. init
 * binds the views, then initData reads the SendPacketEntity argument, picks wishMode from its
 * target type and calls requestPackageConfig. When that request succeeds, the limits are stored,
 * the input filters are applied, the form is validated once and the listeners are attached. From
 * then on, every edit to the amount or count field re-runs updateButtonState, which keeps the
 * money and num fields current. buildMoneyNumEntity and fillFromEntity convert between this form
 * and a RedPacketMoneyNumEntity, so a sibling page can take over the values.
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
import app.util.AppUtils;
import app.util.RedPacketHelper;
import app.home.factory.ConfirmDialog;
import app.text.filter.DecimalInputFilter;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.packet.PackageConfigEntity;
import net.duohuo.magapp.binyangba.entity.packet.RedPacketMoneyNumEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;

import retrofit2.Call;

/**
 * 发红包-拼手气红包
 */
public class LuckRedPacketFragment extends BaseFragment {

    public Button sendButton;
    // 输入框
    public EditText moneyEdit;
    public EditText numEdit;
    public EditText wishEdit;
    // 提示文字
    public TextView moneyHint;
    public TextView numHint;
    public TextView totalMoneyText;
    public TextView bottomText;
    public TextView reasonText;
    // 填写金额
    public float money;
    // 填写的个数
    public int num;
    public SendPacketEntity packetEntity;
    public DecimalFormat format;
    /**
     * maxMoney is the per-packet cap, minMoney the per-packet floor and maxNum the largest count;
     * all are zero until the config arrives, and zero server values are replaced by 200, 0.01 and
     * 100.
     */
    public float maxMoney, minMoney;
    public int maxNum;
    public ConfirmDialog dialog;
    // 红包配置类型：帖子和拍为0，其余为1
    public int wishMode = 0;

    public static LuckRedPacketFragment newInstance(Bundle bundle) {
        LuckRedPacketFragment f = new LuckRedPacketFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_luck_red_packet;
    }

    @Override
    public void init() {
        bindViews();
        initData();
    }

    /**
     * 按钮状态刷新
     */
    public final void updateButtonState() {
        // Holds the first validation message; a count message set here keeps reasonText visible,
        // so the money check below cannot replace the displayed text.
        String value = "";
        try {
            if (!TextUtils.isEmpty(numEdit.getText())) {
                // Input that does not fit an int lands in the catch and is treated as count 0.
                num = Integer.parseInt(numEdit.getText().toString());
                if (num == 0) {
                    value = "请选择红包个数";
                } else if (num > maxNum) {
                    value = "红包个数不能大于" + (maxNum);
                }
            } else {
                num = 0;
            }
        } catch (NumberFormatException e) {
            num = 0;
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(value)) {
            reasonText.setText(value);
            reasonText.setVisibility(View.VISIBLE);
        } else {
            reasonText.setVisibility(View.GONE);
        }
        try {
            if (!TextUtils.isEmpty(moneyEdit.getText())) {
                money = Float.parseFloat(moneyEdit.getText().toString());
                totalMoneyText.setText("¥ " + format.format(money));
                // The total cap is the per-packet cap times the count cap, e.g. 200 × 100 =
                // 20000.00.
                if (money > maxMoney * maxNum) {
                    value = "红包总额不可超过" + format.format(maxMoney * maxNum) + "元";
                } else {
                    //红包总额/红包个数>单个红包最大值
                    if (!TextUtils.isEmpty(numEdit.getText()) && (money / (num == 0 ? 1 : num)) > maxMoney) {
                        value = "单个红包金额不可超过" + format.format(maxMoney) + "元";
                    }
                }
            } else {
                money = 0;
                totalMoneyText.setText("¥ 0.00");
            }
        } catch (NumberFormatException e) {
            money = 0;
            totalMoneyText.setText("¥ 0.00");
            e.printStackTrace();
        }
        // Only fills reasonText when the count check left it hidden, so a count error stays on
        // screen ahead of a money error.
        if (reasonText.getVisibility() == View.GONE) {
            if (!TextUtils.isEmpty(value)) {
                reasonText.setText(value);
                reasonText.setVisibility(View.VISIBLE);
            } else {
                reasonText.setVisibility(View.GONE);
            }
        }

        // minMoney is not checked here, so the button can be enabled for an amount whose
        // per-packet share is too small; the click handler catches that case.
        if (!TextUtils.isEmpty(moneyEdit.getText()) && !TextUtils.isEmpty(numEdit.getText()) && money > 0 && num > 0 && TextUtils.isEmpty(value)) {
            sendButton.setEnabled(true);
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f));
        } else {
            sendButton.setEnabled(false);
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f_40));
        }
    }

    /**
     * 生成当前填写的单个金额、个数和祝福语
     */
    public RedPacketMoneyNumEntity buildMoneyNumEntity() {
        // Splits the total in whole cents; e.g. 10.00 over 3 gives 1000 % 3 = 1 leftover cent, so
        // m = 999 / 100 / 3 = 3.33. num is the value last parsed by updateButtonState, not re-read
        // from the field.
        float m = 0f;
        if (moneyEdit != null && !TextUtils.isEmpty(moneyEdit.getText().toString().trim())) {
            if (num != 0) {
                //多余的钱
                int restPrice = (int) (money * 100) % num;
                //均分金额
                m = ((int) (money * 100) - restPrice) / 100f / num;
            } else {
                m = money;
            }
            //低于单个最小金额时取总额
            if (m < minMoney) {
                m = money;
            }
        }

        String msg = wishEdit != null ? wishEdit.getText().toString() : "";
        return new RedPacketMoneyNumEntity(m, num, msg);
    }

    /**
     * Both transport failures and non-success results show the loading view's error state, and
     * tapping it calls this method again.
     */
    public final void requestPackageConfig() {
        ApiClient.create(RedPacketApi.class)
                .fetchPackageConfig(wishMode)
                .enqueue(new QfCallback<BaseEntity<PackageConfigEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<PackageConfigEntity>> call, Throwable t, int errorType) {
                        loadingView.showError(errorType);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPackageConfig();
                            }
                        });
                    }

                    @Override
                    public void onOtherRet(BaseEntity<PackageConfigEntity> t, int errorCode) {
                        loadingView.showError(errorCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPackageConfig();
                            }
                        });
                    }

                    @Override
                    public void onSuc(BaseEntity<PackageConfigEntity> t) {
                        loadingView.showContent();
                        PackageConfigEntity ex = t.getData();
                        if (ex != null) {
                            maxNum = ex.share_num;
                            maxMoney = (float) ex.share_max;
                            minMoney = ex.share_min;
                            maxNum = maxNum != 0 ? maxNum : 100;
                            maxMoney = maxMoney != 0 ? maxMoney : 200;
                            minMoney = minMoney != 0 ? minMoney : (float) 0.01;
                            // The filters and the initial validation need the limits just set, and
                            // the listeners are attached only now, so the send button does nothing
                            // before the config loads.
                            applyInputFilters();
                            updateButtonState();
                            setupListeners();
                            String tmp = "";
                            // With no reader limit, only the expiry tip is shown; otherwise a line
                            // giving the share window in hours and the reader count comes before
                            // it.
                            if (ex.share_read_limit == 0) {
                                tmp = getResources().getString(R.string.red_packet_tips, ex.share_expire);
                            } else {
                                tmp = " 分享后" + ex.share_time_max + "h内" + ex.share_read_limit + "人浏览即可领取全部红包\n" + getResources().getString(R.string.red_packet_tips, ex.share_expire);
                            }
                            bottomText.setText(tmp);
                        }
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    public final void setupListeners() {
        // Re-checks the form in a fixed order (count zero, count too large, share too small, total
        // too large, share too large) and stops at the first failure.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(moneyEdit.getText()) && !TextUtils.isEmpty(numEdit.getText())) {
                    if (num == 0) {
                        Toast.makeText(context, "请选择红包个数", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (num > maxNum) {
                        Toast.makeText(context, "红包个数不能大于" + maxNum, Toast.LENGTH_SHORT).show();
                        return;
                    } else if ((money / num) < minMoney) {
                        if (dialog == null) {
                            // Created lazily on the first too-small amount and reused for later
                            // ones.
                            dialog = new ConfirmDialog(context);
                        }
                        dialog.setContentAndOk("单个红包金额不可低于" + minMoney + "元，请重新填写金额", "确定");
                        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    } else if (money > maxMoney * maxNum) {
                        Toast.makeText(context, "红包总额不可超过" + (maxMoney * maxNum) + "元", Toast.LENGTH_SHORT).show();
                        return;
                    } else if ((money / num) > maxMoney) {
                        Toast.makeText(context, "单个红包金额不可超过" + maxMoney + "元", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The rapid-click guard runs only after validation passes, so invalid taps
                    // still show their messages.
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    String msg = wishEdit.getText().toString().trim();
                    // An empty wish falls back to the hint chosen in initData.
                    String s = TextUtils.isEmpty(msg) ? wishEdit.getHint().toString() : msg;
                    packetEntity.setPacketMsg(s);
                    // The amount goes out as a two-decimal string from the shared format.
                    RedPacketHelper.sendRedPacket(getActivity(), 1, num, format.format(money), packetEntity);
                }
            }
        });

        // Each change re-validates the form and shows the placeholder hint only while the field is
        // empty.
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 刷新UI
                updateButtonState();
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
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 刷新UI
                updateButtonState();
                if (TextUtils.isEmpty(s)) {
                    numHint.setVisibility(View.VISIBLE);
                } else {
                    numHint.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void bindViews() {
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        moneyEdit = (EditText) rootView.findViewById(R.id.et_money);
        numEdit = (EditText) rootView.findViewById(R.id.et_num);
        wishEdit = (EditText) rootView.findViewById(R.id.et_wish);
        moneyHint = (TextView) rootView.findViewById(R.id.tv_money_hint);
        numHint = (TextView) rootView.findViewById(R.id.tv_num_hint);
        totalMoneyText = (TextView) rootView.findViewById(R.id.tv_all_money);
        bottomText = (TextView) rootView.findViewById(R.id.tv_bottom);
        reasonText = (TextView) rootView.findViewById(R.id.tv_reason);
    }

    public final void initData() {
        // Locale.US fixes the decimal separator to '.', which Float.parseFloat reads back when
        // fillFromEntity writes formatted text into the field.
        format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        if (getArguments() != null) {
            packetEntity = (SendPacketEntity) getArguments().getSerializable("red_packet_entity");
        }
        if (packetEntity != null) {
            // Pai and post targets use mode 0 and the default wish hint. Other targets use mode 1
            // with the chat hint and chat tips. A missing entity keeps mode 0 and the layout's
            // texts.
            if (packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI || packetEntity
                    .getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
                wishEdit.setHint(R.string.red_packet_default_wish);
                wishMode = 0;
            } else {
                wishEdit.setHint(R.string.red_packet_chat_default_wish);
                bottomText.setText(R.string.red_packet_tips_chat);
                wishMode = 1;
            }
        }

        loadingView.setLoading(false);
        requestPackageConfig();
    }

    /**
     * The money length limit is the width of the largest total, but at least 6; e.g. 20000.00
     * allows 8. The count limit is the digit count of maxNum, but at least 3. The local num
     * shadows the field.
     */
    public final void applyInputFilters() {
        String max = format.format(maxMoney * maxNum);
        String num = String.valueOf(maxNum);
        InputFilter[] filterMn = new InputFilter[]{new DecimalInputFilter(max.length() > 6 ? max.length() : 6)};
        moneyEdit.setFilters(filterMn);
        InputFilter[] filterNum = new InputFilter[]{new InputFilter.LengthFilter(num.length() > 3 ? num.length() : 3)};
        numEdit.setFilters(filterNum);
    }

    /**
     * The entity's money is a per-packet amount, so it is multiplied back by the count; e.g. 3.33
     * × 3 fills 9.99, losing the leftover cent from 10.00. Setting text fires the watchers, which
     * re-validate the form.
     */
    public void fillFromEntity(RedPacketMoneyNumEntity entity) {
        String tmp;
        float m = entity.getMoney();
        if (moneyEdit != null) {
            if (m != 0) {
                if (entity.getNum() != 0) {
                    tmp = format.format(m * entity.getNum());
                    moneyEdit.setText(tmp);
                } else {
                    tmp = format.format(m);
                    moneyEdit.setText(tmp);
                }
            } else {
                moneyEdit.setText("");
            }
        }
        if (numEdit != null) {
            if (entity.getNum() != 0) {
                numEdit.setText(String.valueOf(entity.getNum()));
            } else {
                numEdit.setText("");
            }
        }
        if (wishEdit != null) {
            wishEdit.setText(entity.getMsg());
        }
    }
}
