/*
 * Describes one user with sixteen public fields covering identity, level, group, follow flags,
 * tags, gender, vip status, and lists of image and badge strings. Its field set matches
 * Pai24hActiveEntity.DataEntity exactly, yet it is a separate top-level type, so a change to one
 * does not carry over to the other. Its getters and setters only read and write the fields, with
 * no validation or copying.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

public class PaiActiveEntity {
	public int user_id;
	public String user_name;
	public String u_level;
	public String user_icon;
	public int lv;
	public String lv_name;
	public String group_name;
	public String group_color;
	public String num_str;
	/**
	 * Plain ints; an unset flag reads 0.
	 */
	public int is_followed;
	public int is_join_meet;
	/**
	 * A single UserTagEntity held by reference; it reads null when unset.
	 */
	public UserTagEntity tags;
	public int user_gender;
	public int user_vip;
	/**
	 * Lists are stored and returned as the same reference, so callers that edit the result of
	 * getImg or getUser_badges change this object. Callers must also allow for null.
	 */
	public List<String> img;
	public List<String> user_badges;

	public String getGroup_color() {
		return group_color;
	}

	public String getGroup_name() {
		return group_name;
	}

	public List<String> getImg() {
		return img;
	}

	public int getIs_followed() {
		return is_followed;
	}

	public int getIs_join_meet() {
		return is_join_meet;
	}

	public int getLv() {
		return lv;
	}

	public String getLv_name() {
		return lv_name;
	}

	public String getNum_str() {
		return num_str;
	}

	public UserTagEntity getTags() {
		return tags;
	}

	public String getU_level() {
		return u_level;
	}

	public List<String> getUser_badges() {
		return user_badges;
	}

	public int getUser_gender() {
		return user_gender;
	}

	public String getUser_icon() {
		return user_icon;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public int getUser_vip() {
		return user_vip;
	}

	public void setGroup_color(String group_color) {
		this.group_color = group_color;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public void setImg(List<String> img) {
		this.img = img;
	}

	public void setIs_followed(int is_followed) {
		this.is_followed = is_followed;
	}

	public void setIs_join_meet(int is_join_meet) {
		this.is_join_meet = is_join_meet;
	}

	public void setLv(int lv) {
		this.lv = lv;
	}

	public void setLv_name(String lv_name) {
		this.lv_name = lv_name;
	}

	public void setNum_str(String num_str) {
		this.num_str = num_str;
	}

	public void setTags(UserTagEntity tags) {
		this.tags = tags;
	}

	public void setU_level(String u_level) {
		this.u_level = u_level;
	}

	public void setUser_badges(List<String> user_badges) {
		this.user_badges = user_badges;
	}

	public void setUser_gender(int user_gender) {
		this.user_gender = user_gender;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_vip(int user_vip) {
		this.user_vip = user_vip;
	}
}
