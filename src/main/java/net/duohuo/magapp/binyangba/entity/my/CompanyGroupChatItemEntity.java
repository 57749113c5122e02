/*
 * Holds a group-chat section: a raw items list, a list of GroupChatEntity, a show_title flag and a
 * title, with direct accessors.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class CompanyGroupChatItemEntity {

	/**
	 * items
	 */
	
	public List items;
	
	/***
	 * lists
	 */
	
	public List<GroupChatEntity> list;
	
	/**
	 * show_title : 0
	 */
	
	public int show_title;
	
	/**
	 * title
	 */
	
	public String title;

	/**
	 * Returns a raw List, so element types are unchecked and reads need casts; assigning it to a
	 * typed list compiles only with an unchecked warning.
	 */
	public List getItems() {
		return items;
	}

	public List<GroupChatEntity> getList() {
		return list;
	}

	public int getShow_title() {
		return show_title;
	}

	public String getTitle() {
		return title;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setList(List<GroupChatEntity> list) {
		this.list = list;
	}

	public void setShow_title(int show_title) {
		this.show_title = show_title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
}
