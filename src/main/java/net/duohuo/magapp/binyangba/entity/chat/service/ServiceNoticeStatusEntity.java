/*
 * Wraps a single ignoreNotice int inside a DataEntity beneath ret and text, the same outer shape
 * as ServiceDetailEntity but with only that one payload field.
 */
package net.duohuo.magapp.binyangba.entity.chat.service;

public class ServiceNoticeStatusEntity {

	public int ret;
	public String text;
	public DataEntity data;

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public DataEntity getData() {
		return data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	/**
	 * Unrelated to ServiceDetailEntity.DataEntity despite the shared simple name.
	 */
	public static class DataEntity {

		public int ignoreNotice;

		public int getIgnoreNotice() {
			return ignoreNotice;
		}

		public void setIgnoreNotice(int ignoreNotice) {
			this.ignoreNotice = ignoreNotice;
		}
	}
}
