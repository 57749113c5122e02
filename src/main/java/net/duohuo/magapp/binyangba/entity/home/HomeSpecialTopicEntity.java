/*
 * Models a special-topic response: an envelope of ret, text and a serializable
 * HomeSpecialTopicData. That payload holds the topic info, a last_time value, a tag list, share
 * data and a feed list. The info carries cover details twice, once as a single cover with its size
 * and once as a covers list. getList, getDesc and getTag_name replace null with an empty list or
 * string, while getTag, getCovers and getShare can still return null.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**相当于特殊模块
 * 精选
 */
public class HomeSpecialTopicEntity {

	public HomeSpecialTopicData data;
	public int ret;
	public String text;//显示内容错误或成功

	public HomeSpecialTopicData getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setData(HomeSpecialTopicData data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Serializing this object also serializes share and each element of list, so
	 * HomeSubjectShareEntity and InfoFlowEntity instances must be serializable whenever they are
	 * present.
	 */
	public static class HomeSpecialTopicData implements Serializable {

		public static final long serialVersionUID = 1012515380314528350L;

		public HomeSpecialTopicInfo info;
		public int last_time;
		public List<HomeSpecialTopicTag> tag;
		public HomeSubjectShareEntity share;
		public List<InfoFlowEntity> list;

		public HomeSpecialTopicInfo getInfo() {
			return info;
		}

		public int getLast_time() {
			return last_time;
		}

		public List<InfoFlowEntity> getList() {
			// While list is null this returns a new empty ArrayList on each call, so adding to the
			// result stores nothing; call setList to keep items.
			return list != null ? list : new ArrayList<>();
		}

		public HomeSubjectShareEntity getShare() {
			return share;
		}

		public List<HomeSpecialTopicTag> getTag() {
			return tag;
		}

		public void setInfo(HomeSpecialTopicInfo info) {
			this.info = info;
		}

		public void setLast_time(int last_time) {
			this.last_time = last_time;
		}

		public void setList(List<InfoFlowEntity> list) {
			this.list = list;
		}

		public void setShare(HomeSubjectShareEntity share) {
			this.share = share;
		}

		public void setTag(List<HomeSpecialTopicTag> tag) {
			this.tag = tag;
		}

		public static class HomeSpecialTopicInfo implements Serializable {

			public static final long serialVersionUID = -6929844678859302168L;

			public String name;
			/**
			 * A single cover with its own height and width, held apart from covers; nothing here
			 * ties cover_h and cover_w to the sizes inside covers.
			 */
			public String cover;
			public int cover_h;
			public int cover_w;
			public int sid;
			public String desc;
			public List<Covers> covers;

			public String getName() {
				return name;
			}

			public String getCover() {
				return cover;
			}

			public int getCover_h() {
				return cover_h;
			}

			public int getCover_w() {
				return cover_w;
			}

			public int getSid() {
				return sid;
			}

			public String getDesc() {
				return desc != null ? desc : "";
			}

			public List<Covers> getCovers() {
				return covers;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setCover(String cover) {
				this.cover = cover;
			}

			public void setCover_h(int cover_h) {
				this.cover_h = cover_h;
			}

			public void setCover_w(int cover_w) {
				this.cover_w = cover_w;
			}

			public void setSid(int sid) {
				this.sid = sid;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public void setCovers(List<Covers> covers) {
				this.covers = covers;
			}

			/**
			 * Sizes are ints, so a missing width or height reads as 0.
			 */
			public static class Covers implements Serializable {

				public static final long serialVersionUID = 5430755246517715986L;

				public String url;
				public int width;
				public int height;

				public String getUrl() {
					return url;
				}

				public int getWidth() {
					return width;
				}

				public int getHeight() {
					return height;
				}

				public void setUrl(String url) {
					this.url = url;
				}

				public void setWidth(int width) {
					this.width = width;
				}

				public void setHeight(int height) {
					this.height = height;
				}
			}
		}

		/**
		 * getTag_name returns "" for null, but tag_id is an int that reads as 0 when absent, so a
		 * 0 id cannot be told apart from a missing one.
		 */
		public static class HomeSpecialTopicTag implements Serializable {

			public static final long serialVersionUID = -8328833674067428474L;

			public String tag_name;
			public int tag_id;

			public String getTag_name() {
				return tag_name != null ? tag_name : "";
			}

			public int getTag_id() {
				return tag_id;
			}

			public void setTag_name(String tag_name) {
				this.tag_name = tag_name;
			}

			public void setTag_id(int tag_id) {
				this.tag_id = tag_id;
			}
		}
	}
}
