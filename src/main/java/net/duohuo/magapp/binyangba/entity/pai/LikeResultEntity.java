/*
 * Carries a result with an int ret, a text string and a nested DataEntity holding a single int
 * old_state; every field is public, so the getters and setters only mirror direct field access.
 */
package net.duohuo.magapp.binyangba.entity.pai;

public class LikeResultEntity {
	public DataEntity data;
	public int ret;
	public String text;

	public DataEntity getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static class DataEntity {
		public int old_state;

		public int getOld_state() {
			return old_state;
		}

		public void setOld_state(int old_state) {
			this.old_state = old_state;
		}
	}
}
