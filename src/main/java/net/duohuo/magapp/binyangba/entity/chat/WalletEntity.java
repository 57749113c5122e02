/*
 * Nests three layers of data: an int ret and a String text at the top, a WalletDetailData payload
 * with a detail_url and a list of WalletMessageData entries, and in each entry the sender,
 * content, read flag and image fields. Every field is public and has a plain getter and setter
 * that neither copies nor checks, so the object graph is built and read field by field. Both
 * nested classes are inner (non-static), so a WalletDetailData needs a WalletEntity instance to
 * exist and a WalletMessageData needs a WalletDetailData instance.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;

/**
 * 
 * 类说明  钱包
 */
public class WalletEntity {

	/**
	 * Nothing here checks ret or text; an unset ret reads as 0 and an unset text as null.
	 */
	public int ret;
	public String text;
	public WalletDetailData data;
	
	/**
	 * As an inner class it is created as outer.new WalletDetailData() and keeps a hidden reference
	 * to its enclosing WalletEntity.
	 */
	public class WalletDetailData{
		public String detail_url;
		public List<WalletMessageData> list;
		
		public String getDetail_url() {
			return detail_url;
		}
		public void setDetail_url(String detail_url) {
			this.detail_url = detail_url;
		}
		/**
		 * Returns the stored list itself, so adding or removing through it changes this object;
		 * null if never set.
		 */
		public List<WalletMessageData> getList() {
			return list;
		}
		public void setList(List<WalletMessageData> list) {
			this.list = list;
		}
		/**
		 * Nested one level deeper, so creating one takes a WalletDetailData instance, for example
		 * detail.new WalletMessageData().
		 */
		public class WalletMessageData{
			public String content;
			public String created_at;
			public int from_id;
			public int from_type;
			public int id;
			public String img;
			public String img_text;
			public int is_read;
			public int relation_type;
			public int reply_id;
			public int user_gender;
			public String user_icon;
			public int user_id;
			public String user_name;
			public int user_vip;
			public String getContent() {
				return content;
			}
			public String getCreated_at() {
				return created_at;
			}
			public int getFrom_id() {
				return from_id;
			}
			public int getFrom_type() {
				return from_type;
			}
			public int getId() {
				return id;
			}
			public String getImg() {
				return img;
			}
			public String getImg_text() {
				return img_text;
			}
			public int getIs_read() {
				return is_read;
			}
			public int getRelation_type() {
				return relation_type;
			}
			public int getReply_id() {
				return reply_id;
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
			public void setContent(String content) {
				this.content = content;
			}
			public void setCreated_at(String created_at) {
				this.created_at = created_at;
			}
			public void setFrom_id(int from_id) {
				this.from_id = from_id;
			}
			public void setFrom_type(int from_type) {
				this.from_type = from_type;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setImg(String img) {
				this.img = img;
			}
			public void setImg_text(String img_text) {
				this.img_text = img_text;
			}
			public void setIs_read(int is_read) {
				this.is_read = is_read;
			}
			public void setRelation_type(int relation_type) {
				this.relation_type = relation_type;
			}
			public void setReply_id(int reply_id) {
				this.reply_id = reply_id;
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
	}

	public int getRet() {
		return ret;
	}

	public WalletDetailData getData() {
		return data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setData(WalletDetailData data) {
		this.data = data;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
