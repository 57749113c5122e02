/*
 * Carries a list of entries: an outer object with ret, text and a List of DataEntity, where each
 * DataEntity holds ids, author data, subject, content, counters, a list of ImgsEntity images and a
 * list of TopicEntity.DataEntity tags. Fields are public and accessors pass values through, with
 * two exceptions: tid and authorid are stored as long but read back boxed as Long and written from
 * int. ImgsEntity is a static nested class holding aid, attachurl, height and width for one image.
 */
package net.duohuo.magapp.binyangba.entity.collection;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;

public class CollectionEntity {

	public int ret;
	public String text;
	/**
	 * getData returns this same list, so edits through it change the entity.
	 */
	public List<DataEntity> data;

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	/**
	 * Static nested, so instances need no enclosing CollectionEntity.
	 */
	public static class DataEntity {

		public int favid;
		public int ifupload;
		/**
		 * tid and authorid are long, so values past Integer.MAX_VALUE fit here even though their
		 * setters take int.
		 */
		public long tid;
		public int aid;
		public int fid;
		public int isfriend;
		public String author;
		public long authorid;
		public int vipid;
		public String face;
		public String special;
		public String typetitle;
		public String subject;
		public String content;
		public List<ImgsEntity> imgs;
		/**
		 * Stored as text, unlike the int counters replies and pingcount.
		 */
		public String hits;
		public String lastdate;
		public String lastposter;
		public int replies;
		public int pingcount;
		public String fname;
		public String dateline;

		public int source;
		public int degest;
		public int topped;

		/**
		 * Tag entries reuse the TopicEntity.DataEntity type from another package.
		 */
		public List<TopicEntity.DataEntity> tags;

		public int getAid() {
			return aid;
		}

		public String getAuthor() {
			return author;
		}

		/**
		 * Autoboxes the long field, for example 7L becomes Long.valueOf(7); compare results with
		 * equals, since == on Long compares references outside the cached -128..127 range.
		 */
		public Long getAuthorid() {
			return authorid;
		}

		public String getContent() {
			return content;
		}

		public String getDateline() {
			return dateline;
		}

		public int getDegest() {
			return degest;
		}

		public String getFace() {
			return face;
		}

		public int getFavid() {
			return favid;
		}

		public int getFid() {
			return fid;
		}

		public String getFname() {
			return fname;
		}

		public String getHits() {
			return hits;
		}

		public int getIfupload() {
			return ifupload;
		}

		public List<ImgsEntity> getImgs() {
			return imgs;
		}

		public int getIsfriend() {
			return isfriend;
		}

		public String getLastdate() {
			return lastdate;
		}

		public String getLastposter() {
			return lastposter;
		}

		public int getPingcount() {
			return pingcount;
		}

		public int getReplies() {
			return replies;
		}

		public int getSource() {
			return source;
		}

		public String getSpecial() {
			return special;
		}

		public String getSubject() {
			return subject;
		}

		public List<TopicEntity.DataEntity> getTags() {
			return tags;
		}

		/**
		 * Returns a boxed Long that is never null, because the underlying field is a primitive.
		 */
		public Long getTid() {
			return tid;
		}

		public int getTopped() {
			return topped;
		}

		public String getTypetitle() {
			return typetitle;
		}

		public int getVipid() {
			return vipid;
		}

		public void setTags(List<TopicEntity.DataEntity> tags) {
			this.tags = tags;
		}

		public void setAid(int aid) {
			this.aid = aid;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		/**
		 * The int argument widens to long, so setAuthorid(5) stores 5L; an id beyond int range can
		 * be stored only by assigning the public field.
		 */
		public void setAuthorid(int authorid) {
			this.authorid = authorid;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setDateline(String dateline) {
			this.dateline = dateline;
		}

		public void setDegest(int degest) {
			this.degest = degest;
		}

		public void setFace(String face) {
			this.face = face;
		}

		public void setFavid(int favid) {
			this.favid = favid;
		}

		public void setFid(int fid) {
			this.fid = fid;
		}

		public void setFname(String fname) {
			this.fname = fname;
		}

		public void setHits(String hits) {
			this.hits = hits;
		}

		public void setIfupload(int ifupload) {
			this.ifupload = ifupload;
		}

		public void setImgs(List<ImgsEntity> imgs) {
			this.imgs = imgs;
		}

		public void setIsfriend(int isfriend) {
			this.isfriend = isfriend;
		}

		public void setLastdate(String lastdate) {
			this.lastdate = lastdate;
		}

		public void setLastposter(String lastposter) {
			this.lastposter = lastposter;
		}

		public void setPingcount(int pingcount) {
			this.pingcount = pingcount;
		}

		public void setReplies(int replies) {
			this.replies = replies;
		}

		public void setSource(int source) {
			this.source = source;
		}

		public void setSpecial(String special) {
			this.special = special;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		/**
		 * Same widening as setAuthorid: setTid(42) stores 42L.
		 */
		public void setTid(int tid) {
			this.tid = tid;
		}

		public void setTopped(int topped) {
			this.topped = topped;
		}

		public void setTypetitle(String typetitle) {
			this.typetitle = typetitle;
		}

		public void setVipid(int vipid) {
			this.vipid = vipid;
		}

		public int getTmpSort() {
			return tmpSort;
		}

		public void setTmpSort(int tmpSort) {
			this.tmpSort = tmpSort;
		}

		/**
		 * Declared after its accessors, like gender below; getTmpSort returns 0 until set.
		 */
		public int tmpSort;

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public int gender;



		/**
		 * One image: an attachurl string plus int width and height, each 0 or null until set.
		 */
		public static class ImgsEntity {
			public int aid;
			public String attachurl;
			public int height;
			public int width;

			public int getAid() {
				return aid;
			}

			public String getAttachurl() {
				return attachurl;
			}

			public int getHeight() {
				return height;
			}

			public int getWidth() {
				return width;
			}

			public void setAid(int aid) {
				this.aid = aid;
			}

			public void setAttachurl(String attachurl) {
				this.attachurl = attachurl;
			}

			public void setHeight(int height) {
				this.height = height;
			}

			public void setWidth(int width) {
				this.width = width;
			}
		}
	}
}
