/*
 * Models a topic page response: an envelope of ret, text and a serializable DataEntity that pairs
 * a HomeTopicData with that topic's posts. The posts are HomePaiListEntity items, the same item
 * type that HomePaiEntity lists. While list is null, DataEntity.getList returns a new empty
 * ArrayList on each call, so additions made to that result are dropped. getTopic can return null.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeTopicEntity {

	public DataEntity data;
	public int ret;
	public String text;

	public DataEntity getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static class DataEntity implements Serializable {

		public static final long serialVersionUID = 8827818288148303033L;

		public List<HomePaiListEntity> list;
		public HomeTopicData topic;

		public List<HomePaiListEntity> getList() {
			return list != null ? list : new ArrayList<>();
		}

		public HomeTopicData getTopic() {
			return topic;
		}

		public void setList(List<HomePaiListEntity> list) {
			this.list = list;
		}

		public void setTopic(HomeTopicData topic) {
			this.topic = topic;
		}


		public static class HomeTopicData implements Serializable {

			public static final long serialVersionUID = -8343319652710297551L;

			public int id;
			public String name;
			public String icon;
			/**
			 * Kept as the String it was given rather than as a count, so any arithmetic on it
			 * needs parsing first.
			 */
			public String join_img_numStr;
			//是否收藏
			public int is_followed;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getIcon() {
				return icon;
			}

			public String getJoin_img_numStr() {
				return join_img_numStr;
			}

			public int getIs_followed() {
				return is_followed;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public void setJoin_img_numStr(String join_img_numStr) {
				this.join_img_numStr = join_img_numStr;
			}

			public void setIs_followed(int is_followed) {
				this.is_followed = is_followed;
			}
		}
	}
}
