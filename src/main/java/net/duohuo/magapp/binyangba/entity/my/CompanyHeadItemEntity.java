/*
 * Describes a profile head section: description text with desc_limit and max_num values,
 * attachments, phone, an AddressEntity position, user tags, title, user id and name. Each field
 * has a getter and setter that pass the value through with no limit applied. The nested static
 * TagsBean and TagsBean.GroupsBean form a separate tag structure, while the tags field itself is a
 * UserTagEntity.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;

public class CompanyHeadItemEntity {

	public List<?> items;

	/**
	 * Declared as ArrayList rather than List, so setAttaches accepts only ArrayList instances.
	 */
	public ArrayList<CommonAttachEntity> attaches;
	public String desc;

	/**
	 * Stored as given; setAttaches does not compare the attachment count with it.
	 */
	public int max_num;
	public String phone;

	public AddressEntity position;
	public int show_title;
	/**
	 * Typed as UserTagEntity, not the TagsBean declared below.
	 */
	public UserTagEntity tags;
	public String title;
	public int user_id;
	public String username;
	/**
	 * Stored only; setDesc does not check desc against this value, so a longer text is kept whole.
	 */
	public int desc_limit;

	public ArrayList<CommonAttachEntity> getAttaches() {
		return attaches;
	}

	public String getDesc() {
		return desc;
	}

	public int getDesc_limit() {
		return desc_limit;
	}

	public List<?> getItems() {
		return items;
	}

	public int getMax_num() {
		return max_num;
	}

	public String getPhone() {
		return phone;
	}

	public AddressEntity getPosition() {
		return position;
	}

	public int getShow_title() {
		return show_title;
	}

	public UserTagEntity getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setAttaches(ArrayList<CommonAttachEntity> attaches) {
		this.attaches = attaches;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDesc_limit(int desc_limit) {
		this.desc_limit = desc_limit;
	}

	public void setItems(List<?> items) {
		this.items = items;
	}

	public void setMax_num(int max_num) {
		this.max_num = max_num;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPosition(AddressEntity position) {
		this.position = position;
	}

	public void setShow_title(int show_title) {
		this.show_title = show_title;
	}

	public void setTags(UserTagEntity tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The sample groups entry lists a color key, but GroupsBean declares no color field, only
	 * bgcolor and text.
	 */
	public static class TagsBean {
		/**
		 * groups : [{"bgcolor":"#F8F4FF","color":"#624992","text":"大家都是交往交心的朋友"}]
		 */

		public List<GroupsBean> groups;
		public int is_join_meet;

		public List<GroupsBean> getGroups() {
			return groups;
		}

		public int getIs_join_meet() {
			return is_join_meet;
		}

		public void setGroups(List<GroupsBean> groups) {
			this.groups = groups;
		}

		public void setIs_join_meet(int is_join_meet) {
			this.is_join_meet = is_join_meet;
		}

		/**
		 * Holds only a background colour string and a text string, both null until set.
		 */
		public static class GroupsBean {
			/**
			 * bgcolor : #F8F4FF color : #624992 text : 大家都是交往交心的朋友
			 */

			public String bgcolor;
			public String text;

			public String getBgcolor() {
				return bgcolor;
			}

			public String getText() {
				return text;
			}

			public void setBgcolor(String bgcolor) {
				this.bgcolor = bgcolor;
			}

			public void setText(String text) {
				this.text = text;
			}
		}
	}
}
