/*
 * Holds the detail of one packet in public fields: amounts, status, sender profile and a list of
 * per-user rows. Several string getters turn null into an empty string, while read_amt and
 * user_list come back as stored. The nested row type maps its type field to one of three layout
 * resources, so a single list can mix row kinds.
 */
package net.duohuo.magapp.binyangba.entity.packet;

import com.qianfanyun.qfui.recycleview.adapter.entity.MultiItemEntity;

import java.util.List;

import net.duohuo.magapp.binyangba.R;

public class PacketDetailEntity {

	public String bottom;  //底部文字
	public String summary;  //顶部文字
	public String amt;  //金额
	public int status;  //状态
	public int need_read;  //是否需要阅读
	public int read_time_max;
	public String read_amt;  //阅读金额
	public String username;
	public String avatar;
	public int user_id;
	public int source;
	public int sourceid;
	public int type;
	public String msg;
	public List<UsersBean> user_list;

	/**
	 * Returns an empty string instead of null; avatar, bottom, msg, summary and username follow
	 * the same pattern.
	 */
	public String getAmt() {
		if (amt != null) {
			return amt;
		}
		return "";
	}

	public String getAvatar() {
		if (avatar != null) {
			return avatar;
		}
		return "";
	}

	public String getBottom() {
		if (bottom != null) {
			return bottom;
		}
		return "";
	}

	public String getMsg() {
		if (msg != null) {
			return msg;
		}
		return "";
	}

	public int getNeed_read() {
		return need_read;
	}

	/**
	 * Unlike the text getters, there is no null check here, so a missing read_amt is returned as
	 * null.
	 */
	public String getRead_amt() {
		return read_amt;
	}

	public int getRead_time_max() {
		return read_time_max;
	}

	public int getSource() {
		return source;
	}

	public int getSourceid() {
		return sourceid;
	}

	public int getStatus() {
		return status;
	}

	public String getSummary() {
		if (summary != null) {
			return summary;
		}
		return "";
	}

	public int getType() {
		return type;
	}

	public int getUser_id() {
		return user_id;
	}

	/**
	 * Returned as stored, so this is null when no list was set.
	 */
	public List<UsersBean> getUser_list() {
		return user_list;
	}

	public String getUsername() {
		if (username != null) {
			return username;
		}
		return "";
	}

	/**
	 * 是否过期
	 */
	public boolean isExpire() {
		// Only status 4 counts as expired; every other value, including 0 for an unset field,
		// gives false.
		return 4 == status;
	}

	/**
	 * 是否需要阅读
	 */
	public boolean isNeedRead() {
		// Any positive need_read means reading is required; 0 and negative values mean it is not.
		return need_read > 0;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBottom(String bottom) {
		this.bottom = bottom;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNeed_read(int need_read) {
		this.need_read = need_read;
	}

	public void setRead_amt(String read_amt) {
		this.read_amt = read_amt;
	}

	public void setRead_time_max(int read_time_max) {
		this.read_time_max = read_time_max;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setSourceid(int sourceid) {
		this.sourceid = sourceid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setUser_list(List<UsersBean> user_list) {
		this.user_list = user_list;
	}

	public void setUsername(String username) {
		this.username = username;
	}


	/**
	 * One row in the detail list; amt and read_amt hold that user's amounts as strings, and type
	 * picks the row layout.
	 */
	public static class UsersBean implements MultiItemEntity {

		public String package_bottom;
		public String package_summary;
		public int package_id;
		public int user_id;
		public String nickname;
		public String amt;
		public String read_amt;
		public int lucky;
		public int type;  //类型，决定条目布局
		public String avatar;
		public String time;  //时间

		/**
		 * Adds the yuan unit. With amt "2.00" and read_amt "0.50", isRead true gives "0.50元/2.00元"
		 * and isRead false gives "2.00元". When amt is null, both branches return just "元",
		 * whatever read_amt holds.
		 */
		public String getAmt(boolean isRead) {
			if (isRead) {
				if (amt != null) {
					return read_amt + "元/" + amt + "元";
				} else {
					return "元";
				}
			} else {
				if (amt != null) {
					return amt + "元";
				} else {
					return "元";
				}
			}
		}

		public String getAvatar() {
			if (avatar != null) {
				return avatar;
			}
			return "";
		}

		@Override
		public int getItemType() {
			// Types 0 and 1 each pick their own layout, and any other value, negative or above 1,
			// falls to the bottom layout. The reported item type is the layout resource id itself.
			if (type == 0) {
				return R.layout.item_packet_detail;
			} else if (type == 1) {
				return R.layout.item_packet_detail_item_heard;
			} else {
				return R.layout.item_packet_detail_item_bottom;
			}
		}

		public int getLucky() {
			return lucky;
		}

		public String getNickname() {
			if (nickname != null) {
				return nickname;
			}
			return "";
		}

		public String getPackage_bottom() {
			return package_bottom;
		}

		public int getPackage_id() {
			return package_id;
		}

		public String getPackage_summary() {
			return package_summary;
		}

		public String getRead_amt() {
			return read_amt;
		}

		public String getTime() {
			if (time != null) {
				return time;
			}
			return "";
		}

		public int getType() {
			return type;
		}

		public int getUser_id() {
			return user_id;
		}

		public void setAmt(String amt) {
			this.amt = amt;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setLucky(int lucky) {
			this.lucky = lucky;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setPackage_bottom(String package_bottom) {
			this.package_bottom = package_bottom;
		}

		public void setPackage_id(int package_id) {
			this.package_id = package_id;
		}

		public void setPackage_summary(String package_summary) {
			this.package_summary = package_summary;
		}

		public void setRead_amt(String read_amt) {
			this.read_amt = read_amt;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		/**
		 * Raw accessor without the unit or null handling of getAmt(boolean), so it may return
		 * null.
		 */
		public String getAmt() {
			return amt;
		}

	}

}
