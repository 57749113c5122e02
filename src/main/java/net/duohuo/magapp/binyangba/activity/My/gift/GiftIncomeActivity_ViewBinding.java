/*
 * Connects GiftIncomeActivity to its layout. The constructor finds each required view in source
 * and writes it into the activity's fields. It gives every clickable view a debounced listener
 * that forwards to target.onClick. The seven clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners. unbind clears both sets and may run only once; a
 * second call throws.
 */
package net.duohuo.magapp.binyangba.activity.My.gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class GiftIncomeActivity_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and nulled by unbind; the null value is how a repeated unbind is
	 * detected.
	 */
	public GiftIncomeActivity target;

	/**
	 * Tip, detail and finish views have no field on the activity. Their references are still
	 * needed here so that unbind can remove their listeners.
	 */
	public View cashMoneyView;
	public View cashGoldView;
	public View moneyTipsView;
	public View goldTipsView;
	public View moneyCashDetailView;
	public View goldCashDetailView;
	public View finishView;

	@UiThread
	public GiftIncomeActivity_ViewBinding(GiftIncomeActivity target, View source) {
		this.target = target;

		// ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
		// type; the string names the field in that error.
		target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
		target.ll_gold = Utils.findRequiredViewAsType(source, R.id.ll_gold, "field 'll_gold'", LinearLayout.class);
		target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
		target.tv_money_unit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tv_money_unit'", TextView.class);
		target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
		target.tv_gold_unit = Utils.findRequiredViewAsType(source, R.id.tv_gold_unit, "field 'tv_gold_unit'", TextView.class);
		// A view that is both a field and a click target is found once, then cast for the field
		// and given the listener.
		View view = Utils.findRequiredView(source, R.id.tv_cash_gold, "field 'tv_cash_gold' and method 'onClick'");
		target.tv_cash_gold = Utils.castView(view, R.id.tv_cash_gold, "field 'tv_cash_gold'", TextView.class);
		cashGoldView = view;
		// DebouncingOnClickListener ignores clicks that arrive right after one it has just
		// handled, then calls doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_cash_money, "field 'tv_cash_money' and method 'onClick'");
		target.tv_cash_money = Utils.castView(view, R.id.tv_cash_money, "field 'tv_cash_money'", TextView.class);
		cashMoneyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		target.tv_gold_text = Utils.findRequiredViewAsType(source, R.id.tv_gold_text, "field 'tv_gold_text'", TextView.class);
		// These views are only click targets, so they are stored here and never on the activity.
		view = Utils.findRequiredView(source, R.id.iv_money_tips, "method 'onClick'");
		moneyTipsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_gold_tips, "method 'onClick'");
		goldTipsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_money_cash_detail, "method 'onClick'");
		moneyCashDetailView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_gold_cash_detail, "method 'onClick'");
		goldCashDetailView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
		finishView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// A local copy keeps the activity reachable for clearing after the field is nulled.
		GiftIncomeActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulled before clearing so that any later unbind call hits the check above.
		this.target = null;

		target.ll_money = null;
		target.ll_gold = null;
		target.tv_money = null;
		target.tv_money_unit = null;
		target.tv_gold = null;
		target.tv_gold_unit = null;
		target.tv_cash_gold = null;
		target.tv_cash_money = null;
		target.tv_gold_text = null;

		// Removing each listener drops the reference it holds to the activity through target.
		cashGoldView.setOnClickListener(null);
		cashGoldView = null;
		cashMoneyView.setOnClickListener(null);
		cashMoneyView = null;
		moneyTipsView.setOnClickListener(null);
		moneyTipsView = null;
		goldTipsView.setOnClickListener(null);
		goldTipsView = null;
		moneyCashDetailView.setOnClickListener(null);
		moneyCashDetailView = null;
		goldCashDetailView.setOnClickListener(null);
		goldCashDetailView = null;
		finishView.setOnClickListener(null);
		finishView = null;
	}
}
