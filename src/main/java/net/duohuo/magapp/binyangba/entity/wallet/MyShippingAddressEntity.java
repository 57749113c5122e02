/*
 * Response wrapper with ret, text and a list of Serializable address items. Each item has an int
 * aid and an int is_default, plus name, mobile and province, city, area and detail strings. String
 * getters return an empty string for null. The int getters return 0 when the value was never set.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

import java.io.Serializable;
import java.util.List;

public class MyShippingAddressEntity {
	public List<MyShippingAddressData> data;
	public int ret;
	public String text;

	public List<MyShippingAddressData> getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text == null ? "" : text;
	}

	public void setData(List<MyShippingAddressData> data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static class MyShippingAddressData implements Serializable {
		/**
		 * A fixed serialVersionUID keeps stored address items readable after compatible class
		 * changes; altering it breaks reading earlier copies.
		 */
		public static final long serialVersionUID = -5875016486121197907L;
		/**
		 * aid defaults to 0 when absent, which cannot be told apart from a real 0 value.
		 */
		public int aid;
		public String area;
		public String city;
		public String detail;
		/**
		 * Kept as an int rather than a boolean; nothing here makes sure only one address in the
		 * list is marked default.
		 */
		public int is_default;
		public String mobile;
		public String name;
		public String province;

		public int getAid() {
			return aid;
		}

		public String getArea() {
			return area == null ? "" : area;
		}

		public String getCity() {
			return city == null ? "" : city;
		}

		public String getDetail() {
			return detail == null ? "" : detail;
		}

		public int getIs_default() {
			return is_default;
		}

		public String getMobile() {
			// The mobile number is kept as a string, so its format is not checked here.
			return mobile == null ? "" : mobile;
		}

		public String getName() {
			return name == null ? "" : name;
		}

		public String getProvince() {
			return province == null ? "" : province;
		}

		public void setAid(int aid) {
			this.aid = aid;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setIs_default(int is_default) {
			this.is_default = is_default;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setProvince(String province) {
			this.province = province;
		}

	}
}
