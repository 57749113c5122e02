/*
 * Response wrapper with ret, text and a data object of withdrawal settings. These cover the
 * account and nicknames, the balance as a string, fee, fee_max and fee_min as doubles, the min
 * limit as an int, the max limit as a string, and int switches. Some string getters turn null into
 * an empty string, while getNickname and getTips return the raw field.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

public class MyWithdrawalEntity {
	public MyWithdrawalData data;
	public int ret;
	public String text;

	public MyWithdrawalData getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		// Null text becomes an empty string; getData can still return null.
		return text == null ? "" : text;
	}

	public void setData(MyWithdrawalData data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static class MyWithdrawalData {
		public String account;
		public String ali_nickname;
		public String balance;		//金额字符串
		/**
		 * The three fee values are doubles that default to 0.0 when absent; how they combine is
		 * left to callers.
		 */
		public double fee;
		public double fee_max;
		public double fee_min;
		public int is_ali;
		public int is_wx;
		/**
		 * max is a string while min is an int, so checking an amount against both needs max
		 * parsed, for example "500" to 500, before comparing.
		 */
		public String max;
		public int min;
		public String nickname;
		/**
		 * phone and pwd are ints that default to 0 when absent.
		 */
		public int phone;
		public int pwd;
		public String tips;

		public String getAccount() {
			return account == null ? "" : account;
		}

		public String getAli_nickname() {
			return ali_nickname == null ? "" : ali_nickname;
		}

		public String getBalance() {
			// Returns an empty string for null; parsing that result as a number still fails, so
			// callers check for empty first.
			return balance == null ? "" : balance;
		}

		public double getFee() {
			return fee;
		}

		public double getFee_max() {
			return fee_max;
		}

		public double getFee_min() {
			return fee_min;
		}

		public int getIs_ali() {
			return is_ali;
		}

		public int getIs_wx() {
			return is_wx;
		}

		public String getMax() {
			// An empty result here means no max was given, not a limit of zero.
			return max == null ? "" : max;
		}

		public int getMin() {
			return min;
		}

		public String getNickname() {
			// Unlike getAli_nickname, this returns the raw field, which can be null.
			return nickname;
		}

		public int getPhone() {
			return phone;
		}

		public int getPwd() {
			return pwd;
		}

		public String getTips() {
			return tips;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public void setAli_nickname(String ali_nickname) {
			this.ali_nickname = ali_nickname;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public void setFee(double fee) {
			this.fee = fee;
		}

		public void setFee_max(double fee_max) {
			this.fee_max = fee_max;
		}

		public void setFee_min(double fee_min) {
			this.fee_min = fee_min;
		}

		public void setIs_ali(int is_ali) {
			this.is_ali = is_ali;
		}

		public void setIs_wx(int is_wx) {
			this.is_wx = is_wx;
		}

		public void setMax(String max) {
			this.max = max;
		}

		public void setMin(int min) {
			this.min = min;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setPhone(int phone) {
			this.phone = phone;
		}

		public void setPwd(int pwd) {
			this.pwd = pwd;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

	}
}
