package net.duohuo.magapp.binyangba.entity.wallet;

/**
 * Response wrapper whose data payload is a single int beside the ret code and text; all three stay
 * 0 or null until set.
 */
public class BuyVipCardEntity {
	public int data;
	public int ret;
	public String text;

	public int getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setData(int data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

}
