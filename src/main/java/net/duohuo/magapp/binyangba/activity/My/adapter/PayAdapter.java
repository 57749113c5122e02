/*
 * Builds a three-row payment screen: a summary of the item and its price, a picker of payment
 * methods, and a confirm button. Each row's type depends only on its position: the last row is the
 * button, the one before it is the picker, and the rest use the summary type. setPayInfo swaps in
 * new payment data and rebinds every row. The picker adds one option for each pay type it
 * understands and tracks the chosen option in selectedIndex. The confirm button passes that index
 * to the host's Handler, and getPrice lets the host read the amount.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.ConfigProvider;

import app.util.Logger;

import app.util.AppUtils;
import app.util.PhoneVerifyNavigator;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.VerifySetPayPwdActivity;
import net.duohuo.magapp.binyangba.activity.login.OneClickVerifyPhoneActivity;
import net.duohuo.magapp.binyangba.entity.wallet.PayInfoEntity;

public class PayAdapter extends RecyclerView.Adapter {
    public static final String TAG = "PayAdapter";
    /**
     * Starts as an empty data object so rows can bind before setPayInfo runs; setPayInfo later
     * replaces it as a whole.
     */
    public PayInfoEntity.PayInfoData payInfo;

    public Activity activity;
    public LayoutInflater inflater;

    /**
     * -1 means nothing is chosen; the values 0, 1 and 2 are also indexes into
     * PayChooseViewHolder.checkIcons, which lets click handlers reset the old icon through
     * checkIcons[selectedIndex].
     */
    public int selectedIndex = -1;//0代表支付宝选中，1代表微信选中，2代表钱包余额选中

    /**
     * The message carries no object: the host reads the choice from Message.what, which is -1 if
     * nothing was picked.
     */
    public Handler handler;//把选中的支付方式回传


    public PayAdapter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        payInfo = new PayInfoEntity.PayInfoData();
        inflater = LayoutInflater.from(this.activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        ConfigProvider configProvider = ConfigProvider.getInstance(this.activity);//此sdk中的config
        configProvider.getConfig().getOther_setting().getSystem().getPay_order();

    }

    @Override
    public int getItemViewType(int position) {
        // Because getItemCount is fixed at 3, position 2 gives type 4 (button), position 1 gives
        // type 3 (picker) and position 0 gives type 11 (summary).
        if (position == (getItemCount() - 1)) {
            return 4;//支付按钮
        } else if (position == (getItemCount() - 2)) {
            return 3;//支付方式选择栏
        } else if (position == (getItemCount() - 3)) {
            return 11;//充值栏简略显示信息
        } else {
            return 11;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PayChooseViewHolder) {//支付方式选择栏
            final PayChooseViewHolder chooseHolder = (PayChooseViewHolder) holder;
            try {
                //没有支付方式不显示
                if (payInfo.getPay_types().size() == 0) {
                    chooseHolder.itemView.setVisibility(View.GONE);
                } else {
                    chooseHolder.itemView.setVisibility(View.VISIBLE);
                }
                // Clears the options added by an earlier bind, because each bind adds them again;
                // adding a view that still has a parent throws.
                chooseHolder.payWayLayout.removeAllViews();
                // Options appear in the order the pay types arrive; pay types other than 2, 4 and
                // 8 add nothing.
                for (int i = 0; i < payInfo.getPay_types().size(); i++) {
                    PayInfoEntity.PayInfoData.PayInfoType payType = payInfo.getPay_types().get(i);
                    switch (payType.getPay_type()) {
                        case 4://微信支付为4
                            chooseHolder.payWayLayout.addView(chooseHolder.wxLayout);
                            if (payType.getIs_default() == 1) {
                                // A default type is selected while binding; if several are marked
                                // default, the last one in the list is left in selectedIndex.
                                selectedIndex = 1;
                                chooseHolder.checkIcons[1].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                            }
                            chooseHolder.wxLayout.setVisibility(View.VISIBLE);
                            chooseHolder.wxLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the option that is already selected does nothing.
                                    // Otherwise the previous icon is reset first: with balance
                                    // chosen (2), tapping WeChat sets checkIcons[2] to unchosen,
                                    // checkIcons[1] to chosen, and selectedIndex to 1.
                                    if (selectedIndex != 1) {
                                        if (selectedIndex != -1) {
                                            chooseHolder.checkIcons[selectedIndex].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_unchoose));
                                        }
                                        chooseHolder.checkIcons[1].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                                        selectedIndex = 1;
                                    }
                                }
                            });
                            break;
                        case 2:  //余额支付
                            // Both balance rows are added every time, and err_code below decides
                            // which one is visible.
                            chooseHolder.payWayLayout.addView(chooseHolder.balanceLayout);
                            chooseHolder.payWayLayout.addView(chooseHolder.balanceNoLayout);
                            if (payType.getIs_default() == 1) {
                                selectedIndex = 2;
                                chooseHolder.checkIcons[2].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                            }
                            chooseHolder.balanceLayout.setVisibility(View.VISIBLE);
                            if (payType.getErr_code() == 1) {//未设置支付密码
                                chooseHolder.balanceLayout.setVisibility(View.GONE);
                                chooseHolder.balanceNoLayout.setVisibility(View.VISIBLE);
                                chooseHolder.balanceNoLayout.setEnabled(true);
                                chooseHolder.balanceNoLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {//设置支付密码

                                        // Opens phone verification if SMS verification is on,
                                        // otherwise the pay-password screen; both use request code
                                        // 100, so the host's onActivityResult receives the
                                        // outcome.
                                        if (AppUtils.checkLoginAndBind(activity, 5)) {
                                            if (AppUtils.checkLoginAndBind(activity, 5)) {
                                                if (PhoneVerifyNavigator.isSmsVerifyEnabled(activity)) {//如有短信验证，则进入一键登录页,进行绑定手机
                                                    Intent intent = new Intent(activity, OneClickVerifyPhoneActivity.class);
                                                    intent.putExtra("comeType", "verify_phone_setpaypwd");
                                                    activity.startActivityForResult(intent, 100);
                                                } else {//没有设置短信验证
                                                    activity.startActivityForResult(new Intent(activity, VerifySetPayPwdActivity.class), 100);
                                                }
                                            }
                                        }
                                    }
                                });
                            } else if (payType.getErr_code() == 2) {//余额不足
                                // Insufficient balance: the row is shown but disabled, its arrow
                                // is hidden, and the type's desc is put before the message.
                                chooseHolder.balanceLayout.setVisibility(View.GONE);
                                chooseHolder.balanceNoLayout.setVisibility(View.VISIBLE);
                                chooseHolder.balanceNoLayout.setEnabled(false);
                                chooseHolder.blueArrowView.setVisibility(View.GONE);
                                chooseHolder.balanceNoDetailView.setText(payType.getDesc() + "余额不足，请选择其他支付方式");
                            } else {//满足支付条件
                                // Only in this branch does tapping the balance row select it.
                                chooseHolder.balanceLayout.setVisibility(View.VISIBLE);
                                chooseHolder.balanceNoLayout.setVisibility(View.GONE);
                                chooseHolder.balanceDetailView.setText(payType.getDesc());

                                chooseHolder.balanceLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (selectedIndex != 2) {
                                            if (selectedIndex != -1) {
                                                chooseHolder.checkIcons[selectedIndex].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_unchoose));
                                            }
                                            chooseHolder.checkIcons[2].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                                            selectedIndex = 2;
                                        }
                                    }
                                });
                            }
                            break;
                        // Pay type 8 maps to selectedIndex 0, payLayout and checkIcons[0].
                        case 8: //第三方支付 alipay
                            if (payType.getIs_default() == 1) {
                                selectedIndex = 0;//这个地方的选中角标需要传给支付activity
                                chooseHolder.checkIcons[0].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                            }
                            chooseHolder.payWayLayout.addView(chooseHolder.payLayout);
                            chooseHolder.payLayout.setVisibility(View.VISIBLE);
                            chooseHolder.payLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (selectedIndex != 0) {
                                        if (selectedIndex != -1) {
                                            chooseHolder.checkIcons[selectedIndex].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_unchoose));
                                        }
                                        chooseHolder.checkIcons[0].setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_round_choose));
                                        selectedIndex = 0;
                                    }
                                }
                            });
                            break;
                    }


                }

            } catch (Exception e) {
                // Any exception while binding the picker is printed and ignored, which leaves the
                // options added before the failure on screen.
                e.printStackTrace();
            }
        } else if (holder instanceof PaySureViewHolder) {//确定支付按钮
            PaySureViewHolder paySureViewHolder = (PaySureViewHolder) holder;
            paySureViewHolder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are ignored, so a quick double press sends only one
                    // message.
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    handler.sendEmptyMessage(selectedIndex);
                }
            });
        } else if (holder instanceof PayGoodViewHolder) {//充值价格栏
            PayGoodViewHolder payGoodViewHolder = (PayGoodViewHolder) holder;
            // The summary row shows the current payInfo, so it shows the new title and price after
            // each setPayInfo.
            payGoodViewHolder.nameView.setText(payInfo.getTitle());
            payGoodViewHolder.priceView.setText(payInfo.getPrice());
        }

    }

    @Override
    public int getItemCount() {

        // The count does not depend on payInfo; with no pay types the picker row still exists but
        // is set to GONE.
        return 3;//1代表充值栏简略显示信息，1代表支付方式选择栏，1代表确定
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come from getItemViewType (11, 3 or 4); any other type is logged and null is
        // returned.
        switch (viewType) {
            case 11://充值栏简略显示信息

                View orderView = inflater.inflate(R.layout.item_pay_balance, parent, false);
                return new PayGoodViewHolder(orderView);
            case 3://支付方式选择
                View payChooseView = inflater.inflate(R.layout.item_pay_choose, parent, false);
                return new PayChooseViewHolder(payChooseView);
            case 4://确定支付
                View paySureView = inflater.inflate(R.layout.item_pay_sure, parent, false);
                return new PaySureViewHolder(paySureView);
            default:
                Logger.log(TAG,"onCreateViewHolder,no such type");
        }
        return null;
    }

    /**
     * Keeps the given object itself rather than a copy; notifyDataSetChanged rebinds all three
     * rows, so the picker applies the defaults from the new data.
     */
    public void setPayInfo(PayInfoEntity.PayInfoData payInfo) {
        try {
            this.payInfo = payInfo;
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //点击确定支付时利用此方法获取价格
    public String getPrice() {
        // Reads from the current payInfo, so before setPayInfo runs it returns whatever the empty
        // data object holds.
        return payInfo.getPrice();
    }


    public class PayGoodViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;


        public PayGoodViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.goodName);
            priceView = itemView.findViewById(R.id.goodPrice);

        }
    }

    public class PayChooseViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout payWayLayout;//存放三个付款方式
        public RelativeLayout payLayout;//第三方支付
        public RelativeLayout wxLayout;//微信支付
        public RelativeLayout balanceLayout;//余额支付
        public RelativeLayout balanceNoLayout;//余额支付没有开通或者不足，不能点击
        public TextView blueArrowView;
        public TextView balanceNoDetailView;
        public TextView balanceDetailView;
        /**
         * Index 0 holds the third-party icon, 1 the WeChat icon and 2 the balance icon, matching
         * the values selectedIndex takes.
         */
        public ImageView[] checkIcons = new ImageView[3];

        /**
         * The option layouts are found once here; binding then moves them into payWayLayout in
         * pay-type order.
         */
        public PayChooseViewHolder(View itemView) {
            super(itemView);
            payWayLayout = itemView.findViewById(R.id.ll_pay_way);
            payLayout = itemView.findViewById(R.id.rl_pay);
            wxLayout = itemView.findViewById(R.id.rl_wx);
            balanceLayout = itemView.findViewById(R.id.rl_balance);
            balanceNoLayout = itemView.findViewById(R.id.rl_balance_no);
            blueArrowView = itemView.findViewById(R.id.tv_blue_arrow);
            balanceNoDetailView = itemView.findViewById(R.id.tv_balance_no_detail);
            balanceDetailView = itemView.findViewById(R.id.tv_balance_detail);
            checkIcons[0] = itemView.findViewById(R.id.iv_pay_choose);
            checkIcons[1] = itemView.findViewById(R.id.iv_wx_choose);
            checkIcons[2] = itemView.findViewById(R.id.iv_balance_choose);

        }
    }

    public class PaySureViewHolder extends RecyclerView.ViewHolder {
        public Button payButton;

        public PaySureViewHolder(View itemView) {
            super(itemView);
            // Binding sets the click listener that sends selectedIndex to the host.
            payButton = itemView.findViewById(R.id.btn_pay);

        }
    }

}
