/*
 * Response wrapper with ret, text and one Serializable data object of six ints. The data object
 * holds three is_bind_ fields and three fields named qq, wechat and weibo. All of them default to
 * 0 when unset.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

import java.io.Serializable;

public class BindThirdEntity {
	public BindThirdData data;
	public int ret;
	public String text;

	public BindThirdData getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setData(BindThirdData data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static class BindThirdData implements Serializable {
		/**
		 * A fixed serialVersionUID lets earlier serialized copies of this data still be read after
		 * compatible changes to the class; a new value breaks them.
		 */
		public static final long serialVersionUID = -8441187672140454311L;
		/**
		 * Each int defaults to 0 when the value is absent, so a missing value cannot be told apart
		 * from a real 0.
		 */
		public int is_bind_qq;
		public int is_bind_wb;
		public int is_bind_wx;
		public int qq;
		public int wechat;
		public int weibo;

		public int getIs_bind_qq() {
			return is_bind_qq;
		}

		public int getIs_bind_wb() {
			return is_bind_wb;
		}

		public int getIs_bind_wx() {
			return is_bind_wx;
		}

		public int getQq() {
			return qq;
		}

		public int getWechat() {
			return wechat;
		}

		public int getWeibo() {
			return weibo;
		}

		public void setIs_bind_qq(int is_bind_qq) {
			this.is_bind_qq = is_bind_qq;
		}

		public void setIs_bind_wb(int is_bind_wb) {
			this.is_bind_wb = is_bind_wb;
		}

		public void setIs_bind_wx(int is_bind_wx) {
			this.is_bind_wx = is_bind_wx;
		}

		public void setQq(int qq) {
			this.qq = qq;
		}

		public void setWechat(int wechat) {
			this.wechat = wechat;
		}

		public void setWeibo(int weibo) {
			this.weibo = weibo;
		}

	}
}
