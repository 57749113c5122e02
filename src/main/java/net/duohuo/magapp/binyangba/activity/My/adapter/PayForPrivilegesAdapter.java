/*
 * Renders a one-item payment screen for a dating-profile membership privilege, offering month,
 * quarter and year cards with a quantity stepper. setPriceData supplies the single price record,
 * and onBindViewHolder fills in the prices, computes the validity period shown and wires the click
 * listeners. Which card is chosen is held only in the text color of the three price labels: the
 * card listeners write that color, and resolveCardType and the stepper listener read it back. The
 * buy button sends the card type and quantity to the wallet API and opens the payment screen with
 * the returned amount, or first asks the user to complete their profile.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.api.AccountRequest;
import app.api2.WalletApi;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DateTimeUtil;
import app.home.factory.ConfirmDialog;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.EditPersonInfoActivity;
import net.duohuo.magapp.binyangba.activity.My.wallet.PayActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.wallet.PrivilegesPayPriceEntity;
import net.duohuo.magapp.binyangba.wedgit.AccountSub;

import retrofit2.Call;

/**
 * 功能描述:交友资料特权支付页适配器
 */
public class PayForPrivilegesAdapter extends RecyclerView.Adapter {

    /**
     * Holds at most one record, because setPriceData replaces the contents; getItemCount always
     * reports one item, so binding reads index 0.
     */
    public List<PrivilegesPayPriceEntity.PriceData> priceDataList;
    public Context context;
    /**
     * Set from the buyVip response just before it is passed to PayActivity as the "pay_info"
     * extra.
     */
    public int payAmount;
    /**
     * Shared by every listener of the bound item: quantity × 30 for month, × 90 for quarter, × 365
     * for year. Each card tap and stepper change overwrites it before the end date is recomputed.
     */
    public int validDays;    //特权有效天数
    public Boolean selectFlag;
    /**
     * Written only by the month card listener.
     */
    public Boolean renewFlag;
    /**
     * 1 month, 2 quarter, 3 year; written by the stepper listener using the same color test that
     * resolveCardType uses.
     */
    public int selectedType;
    /**
     * Recreated on every buy tap from a user who has not joined; the OK and cancel listeners
     * dismiss whichever dialog this field holds when they run.
     */
    public ConfirmDialog dialog;
    public Boolean vipCardFlag;

    /**
     * Starts with an empty list, so binding cannot produce a filled item until setPriceData
     * provides a record.
     */
    public PayForPrivilegesAdapter(Context context) {
        this.context = context;
        priceDataList = new ArrayList<>();
        new AccountRequest<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches the item view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_vip_privileges, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is caught at the end, including IndexOutOfBoundsException
        // when no record was set and ParseException from the date parsing. Listeners registered
        // after the failing line are then never set.
        try {
            PrivilegesPayPriceEntity.PriceData priceData = priceDataList.get(position);
            ViewHolder holderView = (ViewHolder) holder;
            //年卡价格
            holderView.yearPriceText.setText("￥" + priceData.getVip_year_price());
            //季卡价格
            holderView.quarterPriceText.setText("￥" + priceData.getVip_quarter_price());
            //月卡价格
            holderView.monthPriceText.setText("￥" + priceData.getVip_month_price());
            //月卡的月均价格
            holderView.monthMonthlyPriceText.setText("月均" + priceData.getVip_month_price() + "元");
            //季卡的月均价格
            holderView.quarterMonthlyPriceText.setText("月均" + priceData.getVip_quarter_price_per_month() + "元");
            //年卡的月均价格
            holderView.yearMonthlyPriceText.setText("月均" + priceData.getVip_year_price_per_month() + "元");

            // This formatter is captured by all the listeners below, so every end date is shown in
            // yyyy-MM-dd form.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            //当前日期
            String startDate = format.format(System.currentTimeMillis());
            // Current membership expiry, given as a Unix time, formatted by DateTimeUtil and then
            // parsed back. The parse succeeds only if that helper's output matches yyyy-MM-dd.
            Date validityTime = format.parse(DateTimeUtil.formatUnixDate(priceData.getVip_validity_time())); //有效期结束时间(用于续费显示)
            // Re-parsing today's formatted date drops the time of day, so all later arithmetic
            // starts from local midnight.
            Date date = format.parse(startDate);
            Date oneYearLater = plusDays(date, 365);  //默认显示一年后的时间

            // Default renewal end: if the expiry is day E, this is E + 365 days.
            Date afterDateTime = plusDays(validityTime, 365);  //默认显示一年后的时间
            String endDateTime = format.format(oneYearLater);
            String endTime = format.format(afterDateTime); //续费结束时

            //是否是续费类型
            if (priceData.getIs_meet_vip() == 1) {
                Date day = plusDays(validityTime, validDays);
                String endTime1 = format.format(day);
                // Renewing users see today through expiry + 365 days. This matches the year-card
                // default, because no card is highlighted yet and the year is the fallback.
                holderView.validityDateText.setText(startDate + "至" + endTime);
            } else {
                //非续费
                holderView.validityDateText.setText(startDate + "至" + endDateTime);
            }
            // Each card listener turns its own price red and resets the other two to dark grey.
            // That red color is the only record of the selection.
            holderView.monthCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holderView.monthAffordIcon.setImageResource(R.mipmap.select_vip_card);
                    holderView.monthPriceText.setTextColor(Color.parseColor("#fffe2641"));

                    holderView.yearAffordIcon.setImageResource(R.mipmap.price_unselect);
                    holderView.yearPriceText.setTextColor(Color.parseColor("#222222"));
                    holderView.quarterAffordIcon.setImageResource(R.mipmap.price_unselect);
                    holderView.quarterPriceText.setTextColor(Color.parseColor("#222222"));
                    // Example: with the stepper at 2 this gives 60 days, and a renewing user with
                    // expiry E then sees E + 60 days as the end.
                    validDays = holderView.accountSub.getNumber() * 30;
                    // Only this listener sets these three flags and changes the buy button text.
                    // Quarter and year taps leave the button text as the last month tap set it.
                    renewFlag = true;
                    selectFlag = false;
                    vipCardFlag = false;

                    // New buyers count from today's midnight. For example, quantity 1 shows today
                    // + 30 days.
                    Date plusDaysAfterDate = plusDaysOf(date, validDays);
                    String afterFormat = format.format(plusDaysAfterDate);
                    if (priceData.getIs_meet_vip() == 1) {
                        Date plusDays = plusDaysOf(validityTime, validDays);
                        String renewEndDate = format.format(plusDays);
                        holderView.validityDateText.setText(startDate + "至" + renewEndDate);
                        holderView.buyButton.setText("续费购买");
                    } else {
                        holderView.validityDateText.setText(startDate + "至" + afterFormat);
                        holderView.buyButton.setText("立即购买");
                    }
                }
            });

            holderView.quarterCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holderView.quarterAffordIcon.setImageResource(R.mipmap.select_vip_card);
                    holderView.quarterPriceText.setTextColor(Color.parseColor("#fffe2641"));

                    holderView.yearAffordIcon.setImageResource(R.mipmap.price_unselect);
                    holderView.yearPriceText.setTextColor(Color.parseColor("#222222"));
                    holderView.monthAffordIcon.setImageResource(R.mipmap.price_unselect);
                    holderView.monthPriceText.setTextColor(Color.parseColor("#222222"));
                    // A quarter counts as a fixed 90 days, so quantity 3 gives 270 days rather
                    // than nine calendar months.
                    validDays = holderView.accountSub.getNumber() * 30 * 3;

                    Date afterDate = plusDaysOf(date, validDays);
                    String afterFormat = format.format(afterDate);
                    if (priceData.getIs_meet_vip() == 1) {
                        Date renewEnd = plusDaysOf(validityTime, validDays);
                        String renewEndDate = format.format(renewEnd);
                        holderView.validityDateText.setText(startDate + "至" + renewEndDate);
                    } else {
                        holderView.validityDateText.setText(startDate + "至" + afterFormat);
                    }
                }
            });

            holderView.yearCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holderView.yearAffordIcon.setImageResource(R.mipmap.select_vip_card);
                    holderView.yearPriceText.setTextColor(Color.parseColor("#fffe2641"));
                    holderView.quarterAffordIcon.setImageResource(R.mipmap.price_unselect);
                    holderView.quarterPriceText.setTextColor(Color.parseColor("#222222"));
                    holderView.monthAffordIcon.setImageResource(R.mipmap.price_unselect);
                    holderView.monthPriceText.setTextColor(Color.parseColor("#222222"));
                    // Years are fixed 365-day blocks; quantity 2 adds 730 days regardless of leap
                    // years.
                    validDays = holderView.accountSub.getNumber() * 365;
                    Date afterDate = plusDaysOf(date, validDays);
                    String afterFormat = format.format(afterDate);
                    if (priceData.getIs_meet_vip() == 1) {
                        Date renewEnd = plusDaysOf(validityTime, validDays);
                        String renewEndDate = format.format(renewEnd);
                        holderView.validityDateText.setText(startDate + "至" + renewEndDate);
                    } else {
                        holderView.validityDateText.setText(startDate + "至" + afterFormat);
                    }
                }
            });

            holderView.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isRapidClickDefault filters out repeated taps, so only a tap outside its
                    // window goes on to the join check.
                    if (!AppUtils.isRapidClickDefault()) {
                        //是否已入驻交友平台
                        if (priceData.getJoin_status_me() == 1) {
                            // The stepper minimum is 0, so a zero quantity can reach this check.
                            // In that case no request is sent, and the end date shown is reset to
                            // the current expiry.
                            if (holderView.accountSub.getNumber() > 0) {
                                // Card type is read back from the label colors: 1 month, 2
                                // quarter, 3 year. Year is used whenever neither month nor quarter
                                // is red.
                                Call<BaseEntity<Integer>> integerCall = ApiClient.createService(WalletApi.class)
                                        .buyVip(resolveCardType(holder), holderView.accountSub.getNumber());
                                integerCall.enqueue(new QfCallback<BaseEntity<Integer>>() {
                                    @Override
                                    public void onAfter() {

                                    }

                                    @Override
                                    public void onSuc(BaseEntity<Integer> data) {
                                        // The returned integer is passed to PayActivity as it
                                        // came. Failure and non-success callbacks do nothing here,
                                        // so the user stays on this page.
                                        payAmount = data.getData();
                                        Intent intent = new Intent(context, PayActivity.class);
                                        intent.putExtra("pay_info", payAmount);
                                        context.startActivity(intent);
                                    }

                                    @Override
                                    public void onFail(Call<BaseEntity<Integer>> call, Throwable t, int what) {

                                    }

                                    @Override
                                    public void onOtherRet(BaseEntity<Integer> data, int what) {

                                    }
                                });

                            } else {
                                holderView.validityDateText.setText(startDate + "至" + DateTimeUtil
                                        .formatUnixDate(priceData.getVip_validity_time()));
                            }
                        } else {
                            //提示编辑用户交友信息
                            dialog = new ConfirmDialog(context);
                            // Cancel only closes the dialog; OK closes it and then branches on the
                            // enterprise setting.
                            dialog.setContent("您尚未入驻交友平台，需要先完善自己的交友资料哦！", "去完善", "取消");
                            dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When the enterprise setting equals 1, a long toast is shown
                                    // instead of opening the profile editor.
                                    dialog.dismiss();
                                    //判断是否是企业认证
                                    if (AppSettingsManager.getInstance().getIsEnterprise() == 1) {
                                        Toast.makeText(context, context.getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                                    } else {
                                        //跳转编辑页面
                                        Intent intent = new Intent(context, EditPersonInfoActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                }
            });
            // Recomputes the period on every quantity change, using whichever card is currently
            // red.
            AccountSub accountSub = holderView.accountSub;
            accountSub.setNumberListener(new AccountSub.OnNumberChangeListener() {

                @Override
                public void onNumberChanged(int number, int flag) throws ParseException {
                    // Below 1 the button is made unclickable and given the faded background; a
                    // quantity of 1 or more restores both.
                    if (holderView.accountSub.getNumber() < 1) {
                        holderView.buyButton.setClickable(false);
                        holderView.buyButton.setBackgroundResource(R.color.color_60_ff9393);
                    } else {
                        holderView.buyButton.setClickable(true);
                        holderView.buyButton.setBackgroundResource(R.color.color_ff9393);
                        // Uses the same priority as resolveCardType: quarter, then month,
                        // otherwise year. With no card tapped yet, the quantity is therefore
                        // counted in years.
                        if (holderView.quarterPriceText.getCurrentTextColor() == Color.parseColor("#fffe2641")) {
                            validDays = number * 30 * 3;
                            // The selected state on the labels mirrors the choice, but the
                            // selection itself is still decided by color.
                            holderView.quarterPriceText.setSelected(true);
                            holderView.monthPriceText.setSelected(false);
                            holderView.yearPriceText.setSelected(false);
                            selectedType = 2;
                        } else if (holderView.monthPriceText.getCurrentTextColor() == Color.parseColor("#fffe2641")) {
                            validDays = number * 30;
                            holderView.monthPriceText.setSelected(true);
                            holderView.quarterPriceText.setSelected(false);
                            holderView.yearPriceText.setSelected(false);
                            selectedType = 1;
                        } else {
                            holderView.yearPriceText.setSelected(true);
                            holderView.monthPriceText.setSelected(false);
                            holderView.quarterPriceText.setSelected(false);
                            validDays = number * 365;
                            selectedType = 3;
                        }
                        // Renewals extend from the current expiry and new purchases from today.
                        // For example, a new buyer with quarter and quantity 2 sees today + 180
                        // days.
                        if (priceData.getIs_meet_vip() == 1) {
                            Date renewEnd = plusDaysOf(validityTime, validDays);
                            String renewEndDate = format.format(renewEnd);
                            holderView.validityDateText.setText(startDate + "至" + renewEndDate);
                        } else {
                            Date afterDate = plusDaysOf(date, validDays);
                            String endTime = format.format(afterDate);
                            holderView.validityDateText.setText(startDate + "至" + endTime);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Failures are only logged; the item keeps whatever was bound before the exception.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Fixed at one item; the size of priceDataList is not consulted.
        return 1;
    }

    /**
     * 设置价格数据
     *
     * @param priceData 数据信息
     */
    public void setPriceData(PrivilegesPayPriceEntity.PriceData priceData) {
        // A null record is ignored, which leaves the previously shown record in place.
        if (priceData != null) {
            priceDataList.clear();
            // Collections.singleton wraps the one record so that addAll can copy it into the
            // cleared list.
            priceDataList.addAll(Collections.singleton(priceData));
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the card layouts, price labels, selection icons, stepper and buy button that
     * onBindViewHolder reads and updates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 年卡布局
         */
        public RelativeLayout yearCardLayout;
        /**
         * 季卡布局
         */
        public RelativeLayout quarterCardLayout;
        /**
         * 月卡布局
         */
        public RelativeLayout monthCardLayout;
        /**
         * 步进器
         */
        public AccountSub accountSub;
        /**
         * 有效期时间
         */
        public TextView validityDateText;
        /**
         * 年卡月平均价格
         */
        public TextView yearMonthlyPriceText;
        /**
         * 季卡月平均价格
         */
        public TextView quarterMonthlyPriceText;
        /**
         * 月卡月平均价格
         */
        public TextView monthMonthlyPriceText;
        /**
         * 年卡值的钱
         */
        public TextView yearPriceText;
        /**
         * 季卡值的钱
         */
        public TextView quarterPriceText;
        /**
         * 月卡值的钱
         */
        public TextView monthPriceText;
        /**
         * 年卡是否被选中的图片
         */
        public ImageView yearAffordIcon;
        /**
         * 季卡是否被选中的图片
         */
        public ImageView quarterAffordIcon;
        /**
         * 月卡是否被选中的图片
         */
        public ImageView monthAffordIcon;
        /**
         * 立即开通按钮
         */
        public Button buyButton;

        public ViewHolder(View itemView) {
            super(itemView);

            yearCardLayout = itemView.findViewById(R.id.rl_year_card);
            quarterCardLayout = itemView.findViewById(R.id.rl_quarter_card);
            monthCardLayout = itemView.findViewById(R.id.rl_month_card);

            ImageView yearCardImg = itemView.findViewById(R.id.iv_card_year);
            ImageView quarterCardImg = itemView.findViewById(R.id.iv_card_quarter);
            ImageView monthCardImg = itemView.findViewById(R.id.iv_card_month);

            ImageView reduceImg = itemView.findViewById(R.id.iv_reduce);
            ImageView addImg = itemView.findViewById(R.id.iv_add);

            TextView yearCardNameText = itemView.findViewById(R.id.tv_year_card_name);
            TextView quarterCardNameText = itemView.findViewById(R.id.tv_quarter_card_name);
            TextView monthCardNameText = itemView.findViewById(R.id.tv_month_card_name);

            TextView cardTypeNumberText = itemView.findViewById(R.id.tv_card_account);
            TextView cardNumberValidText = itemView.findViewById(R.id.tv_validity);

            // The stepper starts at 1 with a minimum of 0. Reaching 0 is what lets the number
            // listener disable buying.
            accountSub = itemView.findViewById(R.id.as_buy);
            accountSub.setButtonWidth(30);
            accountSub.setInputWidth(50);
            accountSub.setMin(0);
            accountSub.setNumber(1);
            accountSub.setSpacing(0);
            // The step callbacks are empty; quantity changes are handled by the number listener
            // set in onBindViewHolder.
            accountSub.setStepListener(new AccountSub.StepListener() {
                @Override
                public void onAdd(int num) {

                }

                @Override
                public void onReduce(int num) {

                }

                @Override
                public void onLimit(int num) {

                }
            });
            validityDateText = itemView.findViewById(R.id.tv_validity_date);
            yearMonthlyPriceText = itemView.findViewById(R.id.tv_yearCard_monthlyAverage_price);
            quarterMonthlyPriceText = itemView.findViewById(R.id.tv_quarterCard_monthlyAverage_price);
            monthMonthlyPriceText = itemView.findViewById(R.id.tv_monthCard_monthlyAverage_price);
            yearPriceText = itemView.findViewById(R.id.tv_yearCard_price);
            quarterPriceText = itemView.findViewById(R.id.tv_quarterCard_price);
            monthPriceText = itemView.findViewById(R.id.tv_monthCard_price);
            yearAffordIcon = itemView.findViewById(R.id.iv_yearCard_afford);
            quarterAffordIcon = itemView.findViewById(R.id.iv_quarterCard_afford);
            monthAffordIcon = itemView.findViewById(R.id.iv_monthCard_afford);
            buyButton = itemView.findViewById(R.id.btn_open_immediately);
        }
    }

    //确定卡的类型
    public final int resolveCardType(RecyclerView.ViewHolder holder) {
        // The cast assumes the holder was created by this adapter's onCreateViewHolder.
        ViewHolder holderView = (ViewHolder) holder;
        int cardType;
        // Color.parseColor reads the eight-digit string as ARGB, so this matches exactly the value
        // the card listeners set. An untouched label keeps its layout color and falls through to
        // the year case.
        if (holderView.quarterPriceText.getCurrentTextColor() == Color.parseColor("#fffe2641")) {
            cardType = 2;
        } else if (holderView.monthPriceText.getCurrentTextColor() == Color.parseColor("#fffe2641")) {
            cardType = 1;
        } else {
            cardType = 3;
        }

        return cardType;
    }

    //计算n天后的日期
    public static Date plusDays(Date startDate, long plusDays) {
        // Delegates to plusDaysOf with the same arguments.
        return plusDaysOf(startDate, plusDays);
    }

    //计算n天后的时间
    public static Date plusDaysOf(Date date, long days) {
        // Adds whole days as fixed 24-hour spans of 86,400,000 ms each. For example, 365 days adds
        // 31,536,000,000 ms. The arithmetic is done in long, so large day counts do not overflow
        // int.
        long timeInMillis = date.getTime() + days * 24L * 60L * 60 * 1000L;
        return new Date(timeInMillis);
    }
}
