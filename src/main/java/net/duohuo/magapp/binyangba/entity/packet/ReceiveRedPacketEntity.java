/*
 * Response envelope for a received red packet: ret and text carry the result code and message, and
 * data holds a message, amounts, a status and js_data of the shared DataEntity type. Among the
 * getters, only getMsg replaces null with an empty string.
 */
package net.duohuo.magapp.binyangba.entity.packet;

import net.duohuo.magapp.binyangba.entity.SharePacketEntity;

public class ReceiveRedPacketEntity {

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
		
		public String msg;  //提示文本

		public String read_amt;  //阅读金额
		
		public String amt;  //拿到的金额
		
		public int status;  //红包状态

		public SharePacketEntity.DataEntity js_data;

		public SharePacketEntity.DataEntity getJs_data() {
			return js_data;
		}

		public void setJs_data(SharePacketEntity.DataEntity js_data) {
			this.js_data = js_data;
		}

		public String getAmt() {
			return amt;
		}

		public String getMsg() {
			if (msg != null) {
				return msg;
			}
			return "";
		}

		public String getRead_amt() {
			return read_amt;
		}

		public int getStatus() {
			return status;
		}

		/**
		 * Null counts as empty. Otherwise the text is parsed as a double and compared with 0, so
		 * "0.00" is empty and "0.01" is not. Text that is not a number makes parseDouble throw
		 * NumberFormatException.
		 */
		public boolean isReadAmtEmpty() {
			if (read_amt == null) {
				return true;
			}
			double tmpDouble = Double.parseDouble(read_amt);
			return tmpDouble == 0;
		}

		public void setAmt(String amt) {
			this.amt = amt;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setRead_amt(String read_amt) {
			this.read_amt = read_amt;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
