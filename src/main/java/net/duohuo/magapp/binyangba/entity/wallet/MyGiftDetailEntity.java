/*
 * Response wrapper with ret, text and a list of gift items, each holding cover, date, from, title
 * and url strings. getText and every item getter return an empty string in place of null, while
 * getData returns the list as stored, which can be null.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

import java.util.List;

public class MyGiftDetailEntity {
	public List<MyGiftDeatilData> data;
	public int ret;
	public String text;

	/**
	 * The list itself is not defaulted, so an absent list comes back as null rather than empty.
	 */
	public List<MyGiftDeatilData> getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text == null ? "" : text;
	}

	public void setData(List<MyGiftDeatilData> data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Item type held in the wrapper's list; every field is a string with no parsing or checks.
	 */
	public static class MyGiftDeatilData {
		public String cover;
		public String date;
		public String from;
		public String title;
		public String url;

		public String getCover() {
			// Empty-string fallback lets callers use the value directly; an empty cover or url
			// means the value was missing.
			return cover == null ? "" : cover;
		}

		public String getDate() {
			return date == null ? "" : date;
		}

		public String getFrom() {
			return from == null ? "" : from;
		}

		public String getTitle() {
			return title == null ? "" : title;
		}

		public String getUrl() {
			return url == null ? "" : url;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}
}
