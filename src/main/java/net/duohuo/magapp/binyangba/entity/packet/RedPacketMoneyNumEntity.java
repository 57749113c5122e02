/*
 * Value holder pairing a packet's total money with its count and a message. All three are set
 * together through the constructor or one at a time through setters.
 */
package net.duohuo.magapp.binyangba.entity.packet;

public class RedPacketMoneyNumEntity {

	/**
	 * 发包的钱数
	 */
	public float money;
	
	/**
	 * 发包的数量
	 */
	public int num;

	public String msg;

	public RedPacketMoneyNumEntity(float money, int num, String msg) {
		super();
		this.money = money;
		this.num = num;
		this.msg = msg;
	}

	public float getMoney() {
		return money;
	}

	public String getMsg() {
		return msg;
	}

	public int getNum() {
		return num;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
