/*
 * Flat holder for a gold purchase offer: its name, an is_open int, an int max count and a price
 * string. No getter substitutes defaults.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

public class NewGoldInfoEntity {
	public String gold_name;	//购买余额的名称
	public int is_open;	//是否开启购买余额
	public int max;	//购买余额的最大数量
	/**
	 * Because the price is a string, a total needs parsing first, for example "2.5" times a count
	 * of 4 gives 10.
	 */
	public String price;	//余额售价

	public String getGold_name() {
		return gold_name;
	}

	public int getIs_open() {
		return is_open;
	}

	public int getMax() {
		return max;
	}

	public String getPrice() {
		return price;
	}

	public void setGold_name(String gold_name) {
		this.gold_name = gold_name;
	}

	public void setIs_open(int is_open) {
		this.is_open = is_open;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setPrice(String price) {
		this.price = price;
	}


}
