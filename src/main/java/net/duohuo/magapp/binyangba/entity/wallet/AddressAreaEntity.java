/*
 * Response wrapper with a ret code, text and a list of areas, each an int id and a name. Only the
 * nested area type implements Serializable; the wrapper does not.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

import java.io.Serializable;
import java.util.List;

public class AddressAreaEntity {
	public List<AddressAreaData> data;
	public int ret;
	public String text;

	public List<AddressAreaData> getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setData(List<AddressAreaData> data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static class AddressAreaData implements Serializable {
		/**
		 * A fixed serialVersionUID keeps stored copies readable after compatible class changes;
		 * changing the value makes earlier copies unreadable.
		 */
		public static final long serialVersionUID = -7699289921868272856L;
		public int id;
		public String name;

		public int getId() {
			return id;
		}

		/**
		 * A missing name becomes an empty string, so display code needs no null check; the field
		 * itself can still be null.
		 */
		public String getName() {
			return name == null ? "" : name;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

	}
}
