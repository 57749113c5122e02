/*
 * Response envelope for a packet share list: ret and text carry the result, and data carries a
 * total count and a total sum, both as strings, with one ListBean per record. getNum and getSum
 * turn null into an empty string, while the list getter and every ListBean getter return fields as
 * stored.
 */
package net.duohuo.magapp.binyangba.entity.packet;

import java.util.List;

public class RedPacketShareEntity {

	public int ret;
	public String text;
	public DataBean data;

	public DataBean getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static class DataBean {

		public String num;  //总数量
		public String sum;  //总钱数
		public List<ListBean> list;

		/**
		 * There is no null guard, so a missing list comes back as null, and iterating it then
		 * throws NullPointerException.
		 */
		public List<ListBean> getList() {
			return list;
		}

		public String getNum() {
			if (num != null) {
				return num;
			}
			return "";
		}

		public String getSum() {
			if (sum != null) {
				return sum;
			}
			return "";
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public void setSum(String sum) {
			this.sum = sum;
		}

		/**
		 * One record in the list; amt, read_amt, time and state stay raw strings with no parsing
		 * or formatting here.
		 */
		public static class ListBean {

			public String title;  //标题
			public String time;   //时间
			public String amt;    //金额
			public String direct;
			public String state;   //状态
			public int type;
			public String read_amt;  //阅读金额

			public String getAmt() {
				return amt;
			}

			public String getDirect() {
				return direct;
			}

			public String getRead_amt() {
				return read_amt;
			}

			public String getState() {
				return state;
			}

			public String getTime() {
				return time;
			}

			public String getTitle() {
				return title;
			}

			public int getType() {
				return type;
			}

			public void setAmt(String amt) {
				this.amt = amt;
			}

			public void setDirect(String direct) {
				this.direct = direct;
			}

			public void setRead_amt(String read_amt) {
				this.read_amt = read_amt;
			}

			public void setState(String state) {
				this.state = state;
			}

			public void setTime(String time) {
				this.time = time;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setType(int type) {
				this.type = type;
			}
		}
	}
}
