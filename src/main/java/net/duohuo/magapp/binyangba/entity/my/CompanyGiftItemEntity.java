/*
 * Holds a gift section: a wildcard items list, a user id, a list of HeadGiftsItemEntity gifts, a
 * show_title flag and a title, each exposed by a plain getter and setter.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class CompanyGiftItemEntity {
	
	/**
	 * items
	 */
	public List<?> items;
	
	/**
	 * user_id : 123456
	 */
	
	public int user_id;
	
	/**
	 * gifts
	 */
	
	public List<HeadGiftsItemEntity> gifts;
	
	/**
	 * show_title : 0
	 */
	
	public int show_title;
	
	/**
	 * title
	 */
	
	public String title;
	
	
	
	/**
	 * Typed List<?>, so elements can be read only as Object, and nothing but null can be added
	 * through the returned reference.
	 */
	public List<?> getItems() {
		return items;
	}
	public int getUser_id() {
		return user_id;
	}
	public List<HeadGiftsItemEntity> getGifts() {
		return gifts;
	}
	public int getShow_title() {
		return show_title;
	}
	public String getTitle() {
		return title;
	}
	public void setItems(List<?> items) {
		this.items = items;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setGifts(List<HeadGiftsItemEntity> gifts) {
		this.gifts = gifts;
	}
	public void setShow_title(int show_title) {
		this.show_title = show_title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
	

}
