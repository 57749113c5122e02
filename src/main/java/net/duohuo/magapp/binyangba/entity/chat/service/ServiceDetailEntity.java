/*
 * Holds a service account's data in two levels: an outer object with an int ret, a String text and
 * a DataEntity, and DataEntity with profile strings, int counters and flags, a menu list of
 * ServiceMenuEntity trees and a message list of ServiceMessageEntity. All fields are public with
 * pass-through getters and setters, so nothing is validated or defaulted beyond Java's own 0 and
 * null.
 */
package net.duohuo.magapp.binyangba.entity.chat.service;

import java.util.List;

public class ServiceDetailEntity {

	public int ret;
	public String text;
	public DataEntity data;

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public DataEntity getData() {
		return data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	/**
	 * Static, so it can be created without a ServiceDetailEntity instance;
	 * ServiceNoticeStatusEntity has its own nested DataEntity with the same simple name.
	 */
	public static class DataEntity {

		public String avatar;
		public String username;
		public String desc;
		public int ignoreNotice;

		public int pushCount;
		public int uid;
		public int isFollow;

		public int getServiceId() {
			return serviceId;
		}

		public void setServiceId(int serviceId) {
			this.serviceId = serviceId;
		}

		/**
		 * Declared below its getter and setter; placement in the class body has no effect on them.
		 */
		public int serviceId;

		public int followers;
		public List<ServiceMenuEntity> menu;

		public List<ServiceMessageEntity> message;

		public String getAvatar() {
			return avatar;
		}

		public String getUsername() {
			return username;
		}

		public String getDesc() {
			return desc;
		}

		public int getIgnoreNotice() {
			return ignoreNotice;
		}

		public int getPushCount() {
			return pushCount;
		}

		public int getUid() {
			return uid;
		}

		public int getIsFollow() {
			return isFollow;
		}

		public int getFollowers() {
			return followers;
		}

		/**
		 * Returns the list reference itself; callers that edit it change this entity.
		 */
		public List<ServiceMenuEntity> getMenu() {
			return menu;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setIgnoreNotice(int ignoreNotice) {
			this.ignoreNotice = ignoreNotice;
		}

		public void setPushCount(int pushCount) {
			this.pushCount = pushCount;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public void setIsFollow(int isFollow) {
			this.isFollow = isFollow;
		}

		public void setFollowers(int followers) {
			this.followers = followers;
		}

		public void setMenu(List<ServiceMenuEntity> menu) {
			this.menu = menu;
		}

		public List<ServiceMessageEntity> getMessage() {
			return message;
		}

		public void setMessage(List<ServiceMessageEntity> message) {
			this.message = message;
		}
	}
}
