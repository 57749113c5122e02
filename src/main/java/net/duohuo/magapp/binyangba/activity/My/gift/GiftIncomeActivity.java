/*
 * Shows the user's gift income as two balances, cash and gold, and lets the user cash out either
 * one or open its detail screen. initData builds two reusable dialogs, shows the loading view and
 * calls loadIncome. loadIncome fills each balance row and enables or disables its cash button. It
 * also stores the tip texts moneyTip and goldTip, which the tip icons later show. onClick routes
 * every bound tap. requestCash sends the conversion and, on success, shows the result dialog,
 * reloads the balances and posts a GiftCashEvent on the app bus.
 */
package net.duohuo.magapp.binyangba.activity.My.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.ApiClient;

import app.api2.UserApi;
import app.home.factory.BindPhoneDialog;
import main.app.shared.core.event.gift.GiftCashEvent;
import app.util.AppUtils;
import com.qianfanyun.skinlibrary.ConfigProvider;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.gift.GiftCashEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftIncomeDetailEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftIncomeEntity;

import retrofit2.Call;

public class GiftIncomeActivity extends BaseActivity  {

	@BindView(R.id.ll_money)
	public LinearLayout ll_money;
	@BindView(R.id.ll_gold)
	public LinearLayout ll_gold;

	@BindView(R.id.tv_money)
	public TextView tv_money;
	@BindView(R.id.tv_money_unit)
	public TextView tv_money_unit;
	@BindView(R.id.tv_gold)
	public TextView tv_gold;
	@BindView(R.id.tv_gold_unit)
	public TextView tv_gold_unit;

	@BindView(R.id.tv_cash_gold)
	public TextView tv_cash_gold;
	@BindView(R.id.tv_cash_money)
	public TextView tv_cash_money;

	@BindView(R.id.tv_gold_text)
	public TextView tv_gold_text;

	/**
	 * Tip texts from the last successful load; they stay null until loadIncome's onSuc has run
	 * with that section open, and keep their old value when a later load hides the section.
	 */
	public String moneyTip;
	public String goldTip;

	/**
	 * One dialog serves both tip icons; its text and confirm listener are replaced on each tap.
	 */
	public BindPhoneDialog tipDialog;

	/**
	 * Reused for every cash-out result; tapping outside does not close it, so only its confirm
	 * button dismisses it.
	 */
	public BindPhoneDialog cashResultDialog;

	/**
	 * Extra key sent to CashDetailActivity with one of the two values below; the same values are
	 * passed to convertGift as the cash type.
	 */
	public static final String CASH_TYPE = "cash_type";
	public static final int CASH_TYPE_GOLD = 0;
	public static final int CASH_TYPE_MONEY = 1;

	@Override
	public void initData(Bundle bundle) {
		// The layout must be set before ButterKnife.bind, which looks up the annotated views
		// inside it.
		setContentView(R.layout.activity_gift_income);
		ButterKnife.bind(this);
		setSlideBack();
		tipDialog = new BindPhoneDialog(this);
		tipDialog.getContentText().setTextColor(getResources().getColor(R.color.color_007aff));
		tipDialog.setCanceledOnTouchOutside(false);

		cashResultDialog = new BindPhoneDialog(this);
		cashResultDialog.setCanceledOnTouchOutside(false);
		cashResultDialog.getMessageView().setGravity(Gravity.CENTER);

		// The loading view stays up until a loadIncome callback hides it or turns it into the
		// empty or failed state.
		loadingView.showLoading();
		loadIncome();

	}

	@Override
	public void initViews() {
	}

	/**
	 * Fetches both balances and applies them to the screen. It is called from initData, from the
	 * failure retry and after each successful cash-out, so every run resets visibility, text and
	 * button state rather than relying on earlier values.
	 */
	public final void loadIncome() {
		ApiClient.create(UserApi.class)
				.getConvertIndex()
				.enqueue(new QfCallback<BaseEntity<GiftIncomeEntity.DataEntity>>() {
					@Override
					public void onSuc(BaseEntity<GiftIncomeEntity.DataEntity> entity) {
						try {
							loadingView.hideAll();
							// With a ret other than 0, or with no data, loading is already hidden
							// and the views are left as they were.
							if (entity.getRet() == 0 && entity.getData() != null) {
								GiftIncomeDetailEntity cash = entity.getData().getCash();
								// An is_open of 1 shows the row; any other value hides it and
								// leaves moneyTip unchanged.
								if (cash.getIs_open() == 1) {
									ll_money.setVisibility(View.VISIBLE);
									tv_money.setText(cash.getNum());
									// A zero balance cannot be cashed out
									if ("0.00".equals(cash.getNum()) || "0.0".equals(cash.getNum()) || "0".equals(cash.getNum())) {
										// The zero test compares exact strings: "0.00" disables
										// the button, while "0.01" or "0.50" enables it.
										tv_cash_money.setEnabled(false);
										tv_cash_money.setBackgroundResource(R.drawable.corner_unenable_25);
										tv_cash_money.setTextColor(getResources().getColor(R.color.color_999999));
									} else {
										tv_cash_money.setEnabled(true);
										tv_cash_money.setBackgroundResource(R.drawable.corner_transparent_25);
										tv_cash_money.setTextColor(getResources().getColor(R.color.color_222222));
									}
									moneyTip = cash.getText();
								} else {
									ll_money.setVisibility(View.GONE);
								}

								GiftIncomeDetailEntity gold = entity.getData().getGold();
								// The gold label is filled with the configured gold name even when
								// the gold row ends up hidden.
								tv_gold_text.setText(getResources().getString(R.string.cash_gold_text, ConfigProvider.getInstance().getGoldName()));
								if (gold.getIs_open() == 1) {
									ll_gold.setVisibility(View.VISIBLE);
									tv_gold.setText(gold.getNum());
									tv_gold_unit.setText(getResources().getString(R.string.cash_gold_unit, ConfigProvider.getInstance().getGoldName()));
									// Same exact-string zero test as the money button, applied to
									// the gold number.
									if ("0.00".equals(gold.getNum()) || "0.0".equals(gold.getNum()) || "0".equals(gold.getNum())) {
										tv_cash_gold.setEnabled(false);
										tv_cash_gold.setBackgroundResource(R.drawable.corner_unenable_25);
										tv_cash_gold.setTextColor(getResources().getColor(R.color.color_999999));
									} else {
										tv_cash_gold.setEnabled(true);
										tv_cash_gold.setBackgroundResource(R.drawable.corner_transparent_25);
										tv_cash_gold.setTextColor(getResources().getColor(R.color.color_222222));
									}
									goldTip = gold.getText();
								} else {
									ll_gold.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {
							// Any exception, such as a null cash or gold section, is printed. The
							// remaining updates are skipped, and the loading view has already been
							// hidden at that point.
							e.printStackTrace();
						}
					}

					@Override
					public void onAfter() {
					}

					@Override
					public void onOtherRet(BaseEntity<GiftIncomeEntity.DataEntity> entity, int ret) {
						// A non-zero ret replaces the page with the default empty state.
						loadingView.hideAll();
						loadingView.showEmptyDefault();
					}

					@Override
					public void onFail(Call<BaseEntity<GiftIncomeEntity.DataEntity>> call, Throwable t, int errorType) {
						// Shows a failure view chosen by errorType; tapping it reruns the whole
						// load.
						loadingView.showFailedByCode(errorType);
						loadingView.setOnFailedClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadIncome();
							}
						});
					}
				});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@OnClick({
			R.id.tv_cash_money,
			R.id.tv_cash_gold,
			R.id.iv_money_tips,
			R.id.iv_gold_tips,
			R.id.rl_finish,
			R.id.tv_money_cash_detail,
			R.id.tv_gold_cash_detail

	})
	public void onClick(View view) {
		// Each case matches one id given a debounced listener in the view binding, and every one
		// of those listeners calls this method.
		switch (view.getId()) {
			case R.id.tv_cash_money:
				requestCash(CASH_TYPE_MONEY);
				break;
			case R.id.tv_cash_gold:
				requestCash(CASH_TYPE_GOLD);
				break;
			case R.id.iv_money_tips:
				// The text and confirm listener are set on every tap, because the same dialog may
				// last have shown the gold tip.
				tipDialog.setTexts(moneyTip, getResources().getString(R.string.i_know));
				tipDialog.show();
				tipDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				});
				break;
			case R.id.iv_gold_tips:
				tipDialog.setTexts(goldTip, getResources().getString(R.string.i_know));
				tipDialog.show();
				tipDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				});
				break;
			case R.id.rl_finish:
				finish();
				break;
			case R.id.tv_money_cash_detail:
				// Rapid repeat taps are dropped so that one tap opens only one detail screen.
				if (AppUtils.isRapidClickDefault()) {
					return;
				}
				Intent moneyIntent = new Intent(this, CashDetailActivity.class);
				moneyIntent.putExtra(CASH_TYPE, CASH_TYPE_MONEY);
				startActivity(moneyIntent);
				break;
			case R.id.tv_gold_cash_detail:
				if (AppUtils.isRapidClickDefault()) {
					return;
				}
				Intent goldIntent = new Intent(this, CashDetailActivity.class);
				goldIntent.putExtra(CASH_TYPE, CASH_TYPE_GOLD);
				startActivity(goldIntent);
				break;
			default:
				break;
		}
	}

	/**
	 * Asks the server to convert the balance of the given type, either CASH_TYPE_GOLD (0) or
	 * CASH_TYPE_MONEY (1).
	 */
	public final void requestCash(final int type) {
		ApiClient.create(UserApi.class)
				.convertGift(type)
				.enqueue(new QfCallback<BaseEntity<GiftCashEntity.DataEntity>>() {
					@Override
					public void onSuc(BaseEntity<GiftCashEntity.DataEntity> entity) {
						// Only a ret of 0 with data shows a result; the other callbacks below do
						// nothing, so those outcomes show no message.
						if (entity.getRet() == 0 && entity.getData() != null) {
							cashResultDialog.showInfo(entity.getData().getTitle(), entity.getData().getMsg(),
									getResources().getString(R.string.i_know));
							cashResultDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cashResultDialog.dismiss();
								}
							});
							// Refresh the balances and notify other screens
							loadIncome();
							MyApplication.getBus().post(new GiftCashEvent());
						}
					}

					@Override
					public void onOtherRet(BaseEntity<GiftCashEntity.DataEntity> entity, int ret) {
					}

					@Override
					public void onFail(Call<BaseEntity<GiftCashEntity.DataEntity>> call, Throwable t, int errorType) {
					}

					@Override
					public void onAfter() {
					}
				});
	}
}
