/*
 * Response wrapper for a payment screen: ret and text, then data with is_pay, price, title and a
 * list of PayInfoType payment options. Each option carries pay_type, title, desc, is_default,
 * need_pwd and err_code. Only getText falls back to an empty string; every other getter returns
 * the raw field.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

import java.util.List;

public class PayInfoEntity {
	public PayInfoData data;
	public int ret;
	public String text;

	public PayInfoData getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text == null ? "" : text;
	}

	public void setData(PayInfoData data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static class PayInfoData {
		public int is_pay;
		/**
		 * The list can be null or empty, and nothing here chooses an option when none, or more
		 * than one, has is_default set.
		 */
		public List<PayInfoType> pay_types;
		/**
		 * The price is a string, shown or parsed by the caller.
		 */
		public String price;
		public String title;

		public int getIs_pay() {
			return is_pay;
		}

		public List<PayInfoType> getPay_types() {
			return pay_types;
		}

		public String getPrice() {
			return price;
		}

		public String getTitle() {
			return title;
		}

		public void setIs_pay(int is_pay) {
			this.is_pay = is_pay;
		}

		public void setPay_types(List<PayInfoType> pay_types) {
			this.pay_types = pay_types;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Declared static inside PayInfoData, so outside code names it
		 * PayInfoEntity.PayInfoData.PayInfoType.
		 */
		public static class PayInfoType {
			public String desc;
			/**
			 * err_code, need_pwd and is_default are ints that default to 0 when absent.
			 */
			public int err_code;
			public int is_default;
			public int need_pwd;
			public int pay_type;
			public String title;

			public String getDesc() {
				return desc;
			}

			public int getErr_code() {
				return err_code;
			}

			public int getIs_default() {
				return is_default;
			}

			public int getNeed_pwd() {
				return need_pwd;
			}

			public int getPay_type() {
				return pay_type;
			}

			public String getTitle() {
				return title;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public void setErr_code(int err_code) {
				this.err_code = err_code;
			}

			public void setIs_default(int is_default) {
				this.is_default = is_default;
			}

			public void setNeed_pwd(int need_pwd) {
				this.need_pwd = need_pwd;
			}

			public void setPay_type(int pay_type) {
				this.pay_type = pay_type;
			}

			public void setTitle(String title) {
				this.title = title;
			}

		}
	}
}
