/*
 * Keeps two int privacy settings behind plain accessors, Serializable with a fixed version id.
 */
package net.duohuo.magapp.binyangba.entity;

import java.io.Serializable;

/**
 * 获取用户隐私设置
 */
public class PrivacyEntity implements Serializable {

	/**
	 * Instances written with this id can only be read back while it stays unchanged; if the value
	 * changes, older serialized forms fail to deserialize.
	 */
	public static final long serialVersionUID = -1408372978426486075L;
	public int user_list_who;//谁能看到列表
	public int user_list_how_long;//列表期限

	public int getUser_list_how_long() {
		return user_list_how_long;
	}

	public int getUser_list_who() {
		return user_list_who;
	}

	public void setUser_list_how_long(int user_list_how_long) {
		this.user_list_how_long = user_list_how_long;
	}

	public void setUser_list_who(int user_list_who) {
		this.user_list_who = user_list_who;
	}
}
