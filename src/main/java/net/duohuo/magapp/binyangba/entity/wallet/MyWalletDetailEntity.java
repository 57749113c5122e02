/*
 * Response wrapper whose data object describes a wallet. It holds amounts and names as strings and
 * feature switches as ints, together with store and virtual-currency fields and tips. A few
 * getters (gold_name, gold_store_name, getRecord) return an empty string for null. The rest,
 * including getBalance and getGold, return the raw field.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

public class MyWalletDetailEntity {
	public MyWalletDetailData data;
	public int ret;
	public String text;

	public MyWalletDetailData getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		// Null text becomes an empty string; getData is not defaulted and can return null.
		return text == null ? "" : text;
	}

	public void setData(MyWalletDetailData data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * The int fields such as cash, charge and has_virtual default to 0 when absent, so a missing
	 * value looks the same as a value of 0.
	 */
	public static class MyWalletDetailData {
		public String balance;		//金额
		public int buy_gold;		//是否购买余额
		public int cash;			//是否提现
		public int charge;			//是否充值
		public String gold;		//余额数量
		public String gold_name;
		/**
		 * Int switch beside store_url; whether the URL is used is left to callers reading this
		 * value.
		 */
		public int show_store_entry;
		public String store_url;
		public String gold_store_name;
		public String gold_url;
		//虚拟货币数量
		public String virtual_coin;
		//虚拟货币名称
		public String virtual_name;
		//是否开启虚拟货币充值功能
		public int has_virtual;
		//虚拟货币充值入口
		public int virtual_charge;
		//提示类型
		public int tips_type;
		//记录
		public String records;
		//提示
		public String tips;

		public String getBalance() {
			// Returns the raw string, which can be null, unlike the defaulted getters for
			// gold_name and gold_store_name.
			return balance;
		}

		public int getBuy_gold() {
			return buy_gold;
		}

		public int getCash() {
			return cash;
		}

		public int getCharge() {
			return charge;
		}

		public String getGold() {
			return gold;
		}

		public String getGold_name() {
			return gold_name == null ? "" : gold_name;
		}

		public String getGold_store_name() {
			return gold_store_name == null ? "" : gold_store_name;
		}

		public String getGold_url() {
			return gold_url;
		}

		public int getHas_virtual() {
			return has_virtual;
		}

		/**
		 * Both getRecord and getRecords read the same records field; this one turns null into an
		 * empty string, while getRecords returns it raw.
		 */
		public String getRecord() {
			return records == null ? "" : records;
		}

		/**
		 * Raw form of the same field that getRecord reads, so null reaches the caller here.
		 */
		public String getRecords() {
			return records;
		}

		public int getShow_store_entry() {
			return show_store_entry;
		}

		public String getStore_url() {
			return store_url;
		}

		public String getTips() {
			return tips;
		}

		public int getTips_type() {
			return tips_type;
		}

		public int getVirtual_charge() {
			return virtual_charge;
		}

		public String getVirtual_coin() {
			// The virtual currency amount is a string, so it must be parsed before comparing or
			// adding.
			return virtual_coin;
		}

		public String getVirtual_name() {
			return virtual_name;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public void setBuy_gold(int buy_gold) {
			this.buy_gold = buy_gold;
		}

		public void setCash(int cash) {
			this.cash = cash;
		}

		public void setCharge(int charge) {
			this.charge = charge;
		}

		public void setGold(String gold) {
			this.gold = gold;
		}

		public void setGold_name(String gold_name) {
			this.gold_name = gold_name;
		}

		public void setGold_store_name(String gold_store_name) {
			this.gold_store_name = gold_store_name;
		}

		public void setGold_url(String gold_url) {
			this.gold_url = gold_url;
		}

		public void setHas_virtual(int has_virtual) {
			this.has_virtual = has_virtual;
		}

		/**
		 * Writes the same records field as setRecords, so whichever setter runs last wins.
		 */
		public void setRecord(String record) {
			this.records = record;
		}

		/**
		 * Twin of setRecord; both assign records.
		 */
		public void setRecords(String records) {
			this.records = records;
		}

		public void setShow_store_entry(int show_store_entry) {
			this.show_store_entry = show_store_entry;
		}

		public void setStore_url(String store_url) {
			this.store_url = store_url;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

		public void setTips_type(int tips_type) {
			this.tips_type = tips_type;
		}

		public void setVirtual_charge(int virtual_charge) {
			this.virtual_charge = virtual_charge;
		}

		public void setVirtual_coin(String virtual_coin) {
			this.virtual_coin = virtual_coin;
		}

		public void setVirtual_name(String virtual_name) {
			this.virtual_name = virtual_name;
		}

	}
}
