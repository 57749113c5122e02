/*
 * Carries a pushed message's type, a points increase with an avatar, and counts of new followers
 * and post likes, all through plain accessors. The int fields read 0 when a message leaves them
 * out.
 */
package net.duohuo.magapp.binyangba.entity;

public class UmengMessageEntity {

	/**
	 * Stored as a bare int; this class does not interpret it.
	 */
	public int type;

	/**
	 * 加多少阳光分
	 */
	public int side_num;

	/**
	 * Stored as received and returned unchanged by getSide_avatar.
	 */
	public String side_avatar;

	/**
	 * 收到的关注数
	 */
	public int follower_num;

	/**
	 * 收到的帖子赞数
	 */
	public int post_num;

	public int getType() {
		return type;
	}

	public int getSide_num() {
		return side_num;
	}

	public int getFollower_num() {
		return follower_num;
	}

	public String getSide_avatar() {
		return side_avatar;
	}

	public int getPost_num() {
		return post_num;
	}

	public void setFollower_num(int follower_num) {
		this.follower_num = follower_num;
	}

	public void setPost_num(int post_num) {
		this.post_num = post_num;
	}

	public void setSide_avatar(String side_avatar) {
		this.side_avatar = side_avatar;
	}

	public void setSide_num(int side_num) {
		this.side_num = side_num;
	}

	public void setType(int type) {
		this.type = type;
	}

}
