/*
 * Response wrapper with ret, text and note, plus a single data item and a list of the same item
 * type. Each item describes one balance entry, with amounts, dates, trade numbers and types all
 * kept as strings. Most item getters turn null into an empty string, but getKey and getVal return
 * the raw field. The wrapper's getters also return raw fields, except getText.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

import java.util.List;

public class MyAssetBalanceDetailEntity {
	public MyAssetBalanceDetailData data;
	/**
	 * The list and data are separate fields, so filling one leaves the other null unless it is set
	 * too.
	 */
	public List<MyAssetBalanceDetailData> list;
	public String note;
	public int ret;
	public String text;

	public MyAssetBalanceDetailData getData() {
		return data;
	}

	public List<MyAssetBalanceDetailData> getList() {
		return list;
	}

	public String getNote() {
		return note;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		// Null text becomes an empty string, so the message can be shown without a check.
		return text == null ? "" : text;
	}

	public void setData(MyAssetBalanceDetailData data) {
		this.data = data;
	}

	public void setList(List<MyAssetBalanceDetailData> list) {
		this.list = list;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * All eleven fields are strings, so account_balance and amount must be parsed before any
	 * arithmetic.
	 */
	public static class MyAssetBalanceDetailData {
		public String account_balance;
		public String amount;
		public String date;
		public String key;
		public String note;
		public String out_trade_no;
		public String pay_type;
		public String trade_no;
		public String type;
		public String type2;
		public String val;

		public String getAccount_balance() {
			// Returns an empty string rather than null; an empty value then fails a numeric parse
			// just as null would, so callers still check it.
			return account_balance == null ? "" : account_balance;
		}

		public String getAmount() {
			return amount == null ? "" : amount;
		}

		public String getDate() {
			return date == null ? "" : date;
		}

		public String getKey() {
			// Unlike most getters here, key can come back null.
			return key;
		}

		public String getNote() {
			return note == null ? "" : note;
		}

		public String getOut_trade_no() {
			return out_trade_no == null ? "" : out_trade_no;
		}

		public String getPay_type() {
			return pay_type == null ? "" : pay_type;
		}

		public String getTrade_no() {
			return trade_no == null ? "" : trade_no;
		}

		public String getType() {
			return type == null ? "" : type;
		}

		public String getType2() {
			return type2 == null ? "" : type2;
		}

		public String getVal() {
			// Like getKey, this returns the raw field, so a null val reaches the caller.
			return val;
		}

		public void setAccount_balance(String account_balance) {
			this.account_balance = account_balance;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public void setOut_trade_no(String out_trade_no) {
			this.out_trade_no = out_trade_no;
		}

		public void setPay_type(String pay_type) {
			this.pay_type = pay_type;
		}

		public void setTrade_no(String trade_no) {
			this.trade_no = trade_no;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setType2(String type2) {
			this.type2 = type2;
		}

		public void setVal(String val) {
			this.val = val;
		}

	}
}
