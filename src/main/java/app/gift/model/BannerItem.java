/*
 * Describes one banner by title, image URL, link URL, sort order and description.
 */
package app.gift.model;

public class BannerItem {

	public String title;
	public String imageUrl;
	public String linkUrl;
	public int sortOrder;
	public String description;

	/**
	 * All five values are set only here, since there are no setters, although the fields are
	 * public.
	 */
	public BannerItem(String title, String imageUrl, String linkUrl, int sortOrder, String description) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
		this.sortOrder = sortOrder;
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
