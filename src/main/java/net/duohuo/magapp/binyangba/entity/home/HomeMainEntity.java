/*
 * Models the home page response as an envelope holding an int ret, a String text and a
 * HomeDataEntity payload, along with the nested item types that the payload lists. Each type is a
 * plain holder. Every field is public and also has a getter and setter that read or write that
 * same field directly, so both routes see the same state, and neither route validates, copies or
 * replaces null. The outer envelope does not implement Serializable, but HomeDataEntity and its
 * nested types do, so the payload can be stored or passed on its own as a serialized object.
 * HomeListEntity is the one type with behaviour beyond holding data: an equals based on id.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;
import net.duohuo.magapp.binyangba.entity.weather.HomeWeatherEntity;

/**
 * 首页的实体类
 */
public class HomeMainEntity {

	/**
	 * Payload of the response, returned by getData exactly as stored, so it is null until
	 * something sets it.
	 */
	public HomeDataEntity data;
	public int ret;
	public String text;

	public HomeDataEntity getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setData(HomeDataEntity data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Serializing an instance also writes every non-null object reachable from its fields, so each
	 * of those objects must itself be serializable at that moment or serialization fails with
	 * NotSerializableException.
	 */
	public static class HomeDataEntity implements Serializable{

		/**
		 * Fixed stream version. Keep it unchanged across compatible field additions so that
		 * payloads serialized earlier still read back; changing it makes those old streams fail
		 * with InvalidClassException. Java serialization finds it even though it is public rather
		 * than private.
		 */
		public static final long serialVersionUID = 8024404652522807384L;

		public int weather_open;
		public ToutiaoEntity toutiao;
		/**
		 * Stored as given; nothing here checks it against the size of the entrance list.
		 */
		public int entrance_row;
		public List<SiteIndexEntity> site_index;
		public List<InfoFlowEntity> list;
		public int last_time;
		public List<TopAdEntity> top_ad;
		public String the_city;
		public HomeWeatherEntity weather;
		public List<EntranceEntity> entrance;

		public int getWeather_open() {
			return weather_open;
		}

		public ToutiaoEntity getToutiao() {
			return toutiao;
		}

		public int getEntrance_row() {
			return entrance_row;
		}

		public List<SiteIndexEntity> getSite_index() {
			return site_index;
		}

		/**
		 * Returns the stored list itself, not a copy, and returns null when unset, unlike the
		 * null-safe list getters in the other home entities; edits made through the returned list
		 * change this payload.
		 */
		public List<InfoFlowEntity> getList() {
			return list;
		}

		public int getLast_time() {
			return last_time;
		}

		public List<TopAdEntity> getTop_ad() {
			return top_ad;
		}

		public String getThe_city() {
			return the_city;
		}

		public HomeWeatherEntity getWeather() {
			return weather;
		}

		public List<EntranceEntity> getEntrance() {
			return entrance;
		}

		public void setWeather_open(int weather_open) {
			this.weather_open = weather_open;
		}

		public void setToutiao(ToutiaoEntity toutiao) {
			this.toutiao = toutiao;
		}

		public void setEntrance_row(int entrance_row) {
			this.entrance_row = entrance_row;
		}

		public void setSite_index(List<SiteIndexEntity> site_index) {
			this.site_index = site_index;
		}

		public void setList(List<InfoFlowEntity> list) {
			this.list = list;
		}

		public void setLast_time(int last_time) {
			this.last_time = last_time;
		}

		public void setTop_ad(List<TopAdEntity> top_ad) {
			this.top_ad = top_ad;
		}

		public void setThe_city(String the_city) {
			this.the_city = the_city;
		}

		public void setWeather(HomeWeatherEntity weather) {
			this.weather = weather;
		}

		public void setEntrance(List<EntranceEntity> entrance) {
			this.entrance = entrance;
		}

		/**
		 * Reuses TopAdEntity both for the single toutiao_set item and for each element of
		 * toutiao_list, so a field added to TopAdEntity appears in both places.
		 */
		public static class ToutiaoEntity implements Serializable{


			public static final long serialVersionUID = 8737823703706182314L;

			public TopAdEntity toutiao_set;
			public List<TopAdEntity> toutiao_list;

			public TopAdEntity getToutiao_set() {
				return toutiao_set;
			}

			public List<TopAdEntity> getToutiao_list() {
				return toutiao_list;
			}

			public void setToutiao_set(TopAdEntity toutiao_set) {
				this.toutiao_set = toutiao_set;
			}

			public void setToutiao_list(List<TopAdEntity> toutiao_list) {
				this.toutiao_list = toutiao_list;
			}
		}

		/**
		 * Has the same fields as EntranceEntity except icon. Here id and record_id are Strings,
		 * while TopAdEntity holds id as an int, so code moving ids between these types must
		 * convert them.
		 */
		public static class SiteIndexEntity implements Serializable {


			public static final long serialVersionUID = 7218627412856553075L;

			public String url;
			public int is_need_login;
			public String name;
			public int type;
			public String id;
			public int is_skip;
			public String record_id;
			public String desc;
			public String direct_url;

			public String getUrl() {
				return url;
			}

			public int getIs_need_login() {
				return is_need_login;
			}

			public String getName() {
				return name;
			}

			public int getType() {
				return type;
			}

			public String getId() {
				return id;
			}

			public int getIs_skip() {
				return is_skip;
			}

			public String getRecord_id() {
				return record_id;
			}

			public String getDesc() {
				return desc;
			}

			public String getDirect_url() {
				return direct_url;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setIs_need_login(int is_need_login) {
				this.is_need_login = is_need_login;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setType(int type) {
				this.type = type;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setIs_skip(int is_skip) {
				this.is_skip = is_skip;
			}

			public void setRecord_id(String record_id) {
				this.record_id = record_id;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public void setDirect_url(String direct_url) {
				this.direct_url = direct_url;
			}
		}

		/**
		 * A feed entry with attachments and tags. attach_num is held separately from the attaches
		 * list, and nothing here keeps the two in step.
		 */
		public static class HomeListEntity implements Serializable {

			public static final long serialVersionUID = -2858608097805665710L;

			public int id;
			public String title;
			public int sort;
			public int show_type;
			public String desc;
			public String source;
			public String push_at;
			/**
			 * Held as a String rather than a number, so counting or comparing views needs parsing
			 * first.
			 */
			public String view_num;
			public int attach_num;
			public int to_type;
			public String to_id;
			public String to_url;
			public String video_time_out;
			public int is_news;
			public int is_ad;
			public int show_ad;
			public List<AttachEntity> attaches;
			public List<TopicEntity.DataEntity> tags;//标签

			public int getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			public int getSort() {
				return sort;
			}

			public int getShow_type() {
				return show_type;
			}

			public String getDesc() {
				return desc;
			}

			public String getSource() {
				return source;
			}

			public String getPush_at() {
				return push_at;
			}

			public String getView_num() {
				return view_num;
			}

			public int getAttach_num() {
				return attach_num;
			}

			public int getTo_type() {
				return to_type;
			}

			public String getTo_id() {
				return to_id;
			}

			public String getTo_url() {
				return to_url;
			}

			public String getVideo_time_out() {
				return video_time_out;
			}

			public int getIs_news() {
				return is_news;
			}

			public int getIs_ad() {
				return is_ad;
			}

			public int getShow_ad() {
				return show_ad;
			}

			public List<AttachEntity> getAttaches() {
				return attaches;
			}

			public List<TopicEntity.DataEntity> getTags() {
				return tags;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setSort(int sort) {
				this.sort = sort;
			}

			public void setShow_type(int show_type) {
				this.show_type = show_type;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public void setSource(String source) {
				this.source = source;
			}

			public void setPush_at(String push_at) {
				this.push_at = push_at;
			}

			public void setView_num(String view_num) {
				this.view_num = view_num;
			}

			public void setAttach_num(int attach_num) {
				this.attach_num = attach_num;
			}

			public void setTo_type(int to_type) {
				this.to_type = to_type;
			}

			public void setTo_id(String to_id) {
				this.to_id = to_id;
			}

			public void setTo_url(String to_url) {
				this.to_url = to_url;
			}

			public void setVideo_time_out(String video_time_out) {
				this.video_time_out = video_time_out;
			}

			public void setIs_news(int is_news) {
				this.is_news = is_news;
			}

			public void setIs_ad(int is_ad) {
				this.is_ad = is_ad;
			}

			public void setShow_ad(int show_ad) {
				this.show_ad = show_ad;
			}

			public void setAttaches(List<AttachEntity> attaches) {
				this.attaches = attaches;
			}

			public void setTags(List<TopicEntity.DataEntity> tags) {
				this.tags = tags;
			}

			/**
			 * Treats any two HomeListEntity objects with the same id as equal, whatever their
			 * other fields hold. For example, two entries both with id 42 but different titles
			 * compare equal, so List.contains, indexOf and remove match on id alone. Anything
			 * else, including null, falls through to Object's identity test.
			 */
			@Override
			public boolean equals(Object o) {
				if (o instanceof HomeListEntity){
					HomeListEntity other = (HomeListEntity) o;
					if (other.getId() == this.id) {
						return true;
					}
				}
				// At this point o is either not a HomeListEntity or has a different id, so it
				// cannot be this object and the identity test returns false.
				return super.equals(o);
			}

			/**
			 * Width and height are Strings here, unlike the int sizes in CoverEntity and Covers,
			 * so layout code must parse them and handle null or unparsable values.
			 */
			public static class AttachEntity implements Serializable {

				public static final long serialVersionUID = 2381113039288413564L;

				public String url;
				public String width;
				public String height;

				public String getUrl() {
					return url;
				}

				public String getWidth() {
					return width;
				}

				public String getHeight() {
					return height;
				}

				public void setUrl(String url) {
					this.url = url;
				}

				public void setWidth(String width) {
					this.width = width;
				}

				public void setHeight(String height) {
					this.height = height;
				}
			}

		}

		/**
		 * Carries an int id and an img field alongside the navigation fields that SiteIndexEntity
		 * and EntranceEntity also hold. Its serialized form depends on these field names and
		 * types: renaming a field drops that field's value when reading older streams, and
		 * changing a field's type makes reading them fail.
		 */
		public static class TopAdEntity implements Serializable{

			public static final long serialVersionUID = -4195275153995055572L;

			public int id;
			public String name;
			public String url;
			public int is_skip;
			public int is_need_login;
			public int to_type;
			public String to_id;
			public String img;
			public int type;
			public int is_ad;
			public String desc;
			public String direct_url;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getUrl() {
				return url;
			}

			public int getIs_skip() {
				return is_skip;
			}

			public int getIs_need_login() {
				return is_need_login;
			}

			public int getTo_type() {
				return to_type;
			}

			public String getTo_id() {
				return to_id;
			}

			public String getImg() {
				return img;
			}

			public int getType() {
				return type;
			}

			public int getIs_ad() {
				return is_ad;
			}

			public String getDesc() {
				return desc;
			}

			public String getDirect_url() {
				return direct_url;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setIs_skip(int is_skip) {
				this.is_skip = is_skip;
			}

			public void setIs_need_login(int is_need_login) {
				this.is_need_login = is_need_login;
			}

			public void setTo_type(int to_type) {
				this.to_type = to_type;
			}

			public void setTo_id(String to_id) {
				this.to_id = to_id;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public void setType(int type) {
				this.type = type;
			}

			public void setIs_ad(int is_ad) {
				this.is_ad = is_ad;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public void setDirect_url(String direct_url) {
				this.direct_url = direct_url;
			}
		}

		/**
		 * Equals SiteIndexEntity plus one field, icon. The two classes share no base type, so any
		 * change to their common fields must be made in both.
		 */
		public static class EntranceEntity implements Serializable {

			public static final long serialVersionUID = 2753921377491062371L;

			public String url;
			public int is_need_login;
			public String name;
			public int type;
			public String id;
			public int is_skip;
			public String record_id;
			public String icon;
			public String desc;
			public String direct_url;

			public String getUrl() {
				return url;
			}

			public int getIs_need_login() {
				return is_need_login;
			}

			public String getName() {
				return name;
			}

			public int getType() {
				return type;
			}

			public String getId() {
				return id;
			}

			public int getIs_skip() {
				return is_skip;
			}

			public String getRecord_id() {
				return record_id;
			}

			public String getIcon() {
				return icon;
			}

			public String getDesc() {
				return desc;
			}

			public String getDirect_url() {
				return direct_url;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setIs_need_login(int is_need_login) {
				this.is_need_login = is_need_login;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setType(int type) {
				this.type = type;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setIs_skip(int is_skip) {
				this.is_skip = is_skip;
			}

			public void setRecord_id(String record_id) {
				this.record_id = record_id;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public void setDesc(String desc) {
				this.desc = desc;
			}

			public void setDirect_url(String direct_url) {
				this.direct_url = direct_url;
			}

		}
	}
}
