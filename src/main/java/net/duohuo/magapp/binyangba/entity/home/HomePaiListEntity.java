/*
 * Holds one post item: author fields, content, like state and count, a cover image and a creation
 * time, with CoverEntity nested for the image. Most getters return fields as stored, but
 * getLike_num and CoverEntity.getUrl return an empty string in place of null. Callers of those two
 * therefore never see null, while the other String getters can still return it.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;

public class HomePaiListEntity implements Serializable {

	public static final long serialVersionUID = -4319194289630901171L;

	public String avatar;
	public String content;
	public int gender;
	public int id;
	public String like_num;
	public String nickname;
	public int user_id;
	public int vip;
	//是否参加过此活动
	public int is_join_meet;
	public int side_type;
	//是否被点赞
	public int is_liked;
	//图片信息
	public CoverEntity cover;
	public String created_at;

	/**
	 * 未处理空数据
	 */
	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public int getGender() {
		return gender;
	}

	public int getId() {
		return id;
	}

	public String getLike_num() {
		// like_num is a String rather than a number, so a missing count reads as "" rather than
		// "0", and incrementing it after a like requires parsing first.
		return like_num != null ? like_num : "";
	}

	public String getNickname() {
		return nickname;
	}

	public int getUser_id() {
		return user_id;
	}

	public int getVip() {
		return vip;
	}

	public int getIs_join_meet() {
		return is_join_meet;
	}

	public int getSide_type() {
		return side_type;
	}

	public int getIs_liked() {
		return is_liked;
	}

	public CoverEntity getCover() {
		return cover;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setIs_join_meet(int is_join_meet) {
		this.is_join_meet = is_join_meet;
	}

	public void setSide_type(int side_type) {
		this.side_type = side_type;
	}

	public void setIs_liked(int is_liked) {
		this.is_liked = is_liked;
	}

	public void setCover(CoverEntity cover) {
		this.cover = cover;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	/**
	 * Image sizes are ints, so a missing width or height reads as 0; code computing an aspect
	 * ratio such as height / width must check for 0 first.
	 */
	public static class CoverEntity implements Serializable {

		public static final long serialVersionUID = 4761211859112653455L;
		public int width;
		public int height;
		public String url;
		public int type;
		public String attach_time;

		public String getAttach_time() {
			return attach_time;
		}

		public int getHeight() {
			return height;
		}

		public int getType() {
			return type;
		}

		public String getUrl() {
			// Only url is null-safe in this class; attach_time is returned as stored and may be
			// null.
			return url != null ? url : "";
		}

		public int getWidth() {
			return width;
		}

		public void setAttach_time(String attach_time) {
			this.attach_time = attach_time;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setWidth(int width) {
			this.width = width;
		}
	}

}
