/*
 * Describes one sort entry by key, title, count, position and attached sort data, each stored
 * through plain setters.
 */
package app.forum.post;

import net.duohuo.magapp.binyangba.entity.forum.SortData;

public class SortItem {

	public String key;
	public String title;
	public int count;
	/**
	 * Starts at -1, so reading -1 means setPosition was never called or was given -1.
	 */
	public int position = -1;

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return this.position;
	}

	public SortData.DataEntity data;

	public SortData.DataEntity getData() {
		return data;
	}

	public int getCount() {
		return count;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setData(SortData.DataEntity data) {
		this.data = data;
	}
}
