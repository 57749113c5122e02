/*
 * Holds one item as int type, width, height and dividerType plus cover, title, direct and pushAt
 * strings, each read and written through unchecked accessors.
 */
package net.duohuo.magapp.binyangba.entity.chat.service;

public class ServiceItemEntity {

	/**
	 * Each int reads as 0 until set, so code that sizes by height / width must handle a width of
	 * 0.
	 */
	public int type;
	public int width;
	public int height;
	public int dividerType;

	/**
	 * Unset strings are null rather than empty.
	 */
	public String cover;
	public String title;
	public String direct;
	public String pushAt;

	public int getType() {
		return type;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getDividerType() {
		return dividerType;
	}

	public String getCover() {
		return cover;
	}

	public String getTitle() {
		return title;
	}

	public String getDirect() {
		return direct;
	}

	public String getPushAt() {
		return pushAt;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setDividerType(int dividerType) {
		this.dividerType = dividerType;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}

	public void setPushAt(String pushAt) {
		this.pushAt = pushAt;
	}
}
