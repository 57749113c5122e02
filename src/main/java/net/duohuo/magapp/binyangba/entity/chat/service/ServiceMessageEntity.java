/*
 * Groups a list of ServiceItemEntity entries under one messageId, type and pushAt string; each
 * item also carries its own pushAt.
 */
package net.duohuo.magapp.binyangba.entity.chat.service;

import java.util.List;

public class ServiceMessageEntity {

	public int messageId;
	public String pushAt;
	public int type;
	public List<ServiceItemEntity> items;

	public int getMessageId() {
		return messageId;
	}

	public String getPushAt() {
		return pushAt;
	}

	public int getType() {
		return type;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setPushAt(String pushAt) {
		this.pushAt = pushAt;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<ServiceItemEntity> getItems() {
		return items;
	}

	public void setItems(List<ServiceItemEntity> items) {
		this.items = items;
	}
}
