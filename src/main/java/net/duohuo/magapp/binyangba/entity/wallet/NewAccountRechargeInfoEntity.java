/*
 * Flat holder for recharge settings: an is_open int, min and max limits as strings and an int
 * order_id. Every getter returns the raw field.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

public class NewAccountRechargeInfoEntity {
	public int is_open;		//是否开启充值账户资金
	/**
	 * Both limits are strings, so they are parsed before checking an amount, for example "10" and
	 * "1000".
	 */
	public String max;		//最大金额
	public String min;		//最小金额
	public int order_id;	//订单编号

	public int getIs_open() {
		return is_open;
	}

	public String getMax() {
		return max;
	}

	public String getMin() {
		return min;
	}

	public int getOrder_id() {
		return order_id;
	}

	public void setIs_open(int is_open) {
		this.is_open = is_open;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
}
