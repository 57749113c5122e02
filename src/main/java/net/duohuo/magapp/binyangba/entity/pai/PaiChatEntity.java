/*
 * Carries an int ret, a text string and one PaiChatData record. Unlike plain getters, most String
 * getters here turn a null field into an empty string. The two image getters also pass a non-null
 * value through ImageUtils.escapeHash. Callers of these getters therefore never see null for those
 * fields, while direct field reads still can.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import app.util.ImageUtils;

public class PaiChatEntity {
	public PaiChatData data;
	public int ret;
	public String text;

	public PaiChatData getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text == null ? "" : text;
	}

	public void setData(PaiChatData data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static class PaiChatData {
		public int uid;
		public String u_icon;
		public String u_name;
		public String distance;
		public String image;
		public String height;
		public String message;
		public String age;

		public String getAge() {
			return age == null ? "" : age;
		}

		public String getDistance() {
			return distance == null ? "" : distance;
		}

		public String getHeight() {
			return height == null ? "" : height;
		}

		/**
		 * The field itself stays as stored, and escapeHash runs on each call. After setImage,
		 * reading the image field directly gives the raw string, while getImage gives the escaped
		 * one.
		 */
		public String getImage() {
			return image == null ? "" : ImageUtils.escapeHash(image);
		}

		public String getMessage() {
			return message == null ? "" : message;
		}

		public String getU_icon() {
			return u_icon != null ? ImageUtils.escapeHash(u_icon) : "";
		}

		public String getU_name() {
			return u_name == null ? "" : u_name;
		}

		/**
		 * uid is an int with no null case, so it is returned as is.
		 */
		public int getUid() {
			return uid;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setU_icon(String u_icon) {
			this.u_icon = u_icon;
		}

		public void setU_name(String u_name) {
			this.u_name = u_name;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}


	}
}
