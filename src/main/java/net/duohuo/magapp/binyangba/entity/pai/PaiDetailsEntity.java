/*
 * Models a detail view as a tree of nested static types. An outer envelope holds ret, text and a
 * DataEntity, and that DataEntity holds a SideEntity, a RedPacketEntity, a GiftEntity, a
 * RewardEntity, a list of RepliesEntity and a replies count. Every field is public and every
 * accessor only reads or writes its field. The objects carry no logic except RepliesEntity.equals,
 * which treats two replies with the same id as equal. Unset ints read 0, unset floats read 0.0,
 * and unset objects and lists read null; nothing here fills defaults or checks that related fields
 * agree.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.GroupEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAvatarEntity;

public class PaiDetailsEntity {
	/**
	 * Null until set; callers must check it before reaching side, replies or the blocks below it.
	 */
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

	public static class DataEntity {
		/**
		 * reward_mode and show_mode are ints whose values are not interpreted anywhere in these
		 * types; each reads 0 when unset.
		 */
		public int reward_mode;
		public int show_mode;
		public SideEntity side;
		public RedPacketEntity redpkg;
		public GiftEntity gift_block;
		public RewardEntity reward_block;
		/**
		 * replies and replies_count are independent. Setting the list does not update the count,
		 * so the count can differ from replies.size(), and it is also separate from
		 * SideEntity.replies_count.
		 */
		public List<RepliesEntity> replies;
		public int replies_count;


		public GiftEntity getGift_block() {
			return gift_block;
		}

		public RedPacketEntity getRedpkg() {
			return redpkg;
		}

		public List<RepliesEntity> getReplies() {
			return replies;
		}

		public int getReplies_count() {
			return replies_count;
		}

		public RewardEntity getReward_block() {
			return reward_block;
		}

		public int getReward_mode() {
			return reward_mode;
		}

		public int getShow_mode() {
			return show_mode;
		}

		public SideEntity getSide() {
			return side;
		}

		public void setGift_block(GiftEntity gift_block) {
			this.gift_block = gift_block;
		}

		public void setRedpkg(RedPacketEntity redpkg) {
			this.redpkg = redpkg;
		}

		public void setReplies(List<RepliesEntity> replies) {
			this.replies = replies;
		}

		public void setReplies_count(int replies_count) {
			this.replies_count = replies_count;
		}

		public void setReward_block(RewardEntity reward_block) {
			this.reward_block = reward_block;
		}

		public void setReward_mode(int reward_mode) {
			this.reward_mode = reward_mode;
		}

		public void setShow_mode(int show_mode) {
			this.show_mode = show_mode;
		}

		public void setSide(SideEntity side) {
			this.side = side;
		}

		/**
		 * Holds the main item's data: ids, author fields, counters, flags, text, share links, and
		 * nested group, video, likes, tags and attachments. Counters such as like_num and
		 * reply_num are plain ints that nothing here increments. Nothing ties is_liked to
		 * like_num, so a caller that changes one must change the other itself to keep them
		 * consistent.
		 */
		public static class SideEntity {
			public int id;
			/**
			 * Held by reference; null when absent.
			 */
			public GroupEntity group;
			public int module_from;
			public int like_num;
			public int reply_num;
			public int user_id;
			/**
			 * avatar and share_img are raw Strings here. Unlike the getters in PaiChatEntity, no
			 * getter in this file escapes or null-guards them.
			 */
			public String avatar;
			public String nickname;
			public int lv;
			public String lv_name;
			public String u_level;
			/**
			 * A single VideoEntity reference that reads null when absent.
			 */
			public VideoEntity video;
			public int vip;
			public String content;
			/**
			 * RedPacketEntity.State has its own direct field, and the two are unrelated here.
			 */
			public String direct;
			/**
			 * Kept as a String, so no date parsing or time zone handling happens in this type.
			 */
			public String created_at;
			public int is_collected;
			public int is_liked;
			public int gender;
			public String share_url;
			public int is_followed;
			public int is_join_meet;
			public String address;
			public String share_img;
			public int replies_count;
			/**
			 * view_num is a String while like_num and reply_num are ints, so callers must parse it
			 * before doing any arithmetic on it.
			 */
			public String view_num;
			public List<LikesEntity> likes;
			/**
			 * tags reuses TopicEntity.DataEntity from the same package, and attaches uses
			 * AttachesEntity; both lists are stored and returned by reference.
			 */
			public List<TopicEntity.DataEntity> tags;
			public List<AttachesEntity> attaches;
			public int getId() {
				return id;
			}

			public GroupEntity getGroup() {
				return group;
			}

			public int getModule_from() {
				return module_from;
			}

			public int getLike_num() {
				return like_num;
			}

			public int getReply_num() {
				return reply_num;
			}

			public int getUser_id() {
				return user_id;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getNickname() {
				return nickname;
			}

			public int getLv() {
				return lv;
			}

			public String getLv_name() {
				return lv_name;
			}

			public String getU_level() {
				return u_level;
			}

			public VideoEntity getVideo() {
				return video;
			}

			public int getVip() {
				return vip;
			}

			public String getContent() {
				return content;
			}

			public String getDirect() {
				return direct;
			}

			public String getCreated_at() {
				return created_at;
			}

			public int getIs_collected() {
				return is_collected;
			}

			public int getIs_liked() {
				return is_liked;
			}

			public int getGender() {
				return gender;
			}

			public String getShare_url() {
				return share_url;
			}

			public int getIs_followed() {
				return is_followed;
			}

			public int getIs_join_meet() {
				return is_join_meet;
			}

			public String getAddress() {
				return address;
			}

			public String getShare_img() {
				return share_img;
			}

			public int getReplies_count() {
				return replies_count;
			}

			public String getView_num() {
				return view_num;
			}

			public List<LikesEntity> getLikes() {
				return likes;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setGroup(GroupEntity group) {
				this.group = group;
			}

			public void setModule_from(int module_from) {
				this.module_from = module_from;
			}

			public void setLike_num(int like_num) {
				this.like_num = like_num;
			}

			public void setReply_num(int reply_num) {
				this.reply_num = reply_num;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public void setLv(int lv) {
				this.lv = lv;
			}

			public void setLv_name(String lv_name) {
				this.lv_name = lv_name;
			}

			public void setU_level(String u_level) {
				this.u_level = u_level;
			}


			public void setVideo(VideoEntity video) {
				this.video = video;
			}

			public void setVip(int vip) {
				this.vip = vip;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setDirect(String direct) {
				this.direct = direct;
			}

			public void setCreated_at(String created_at) {
				this.created_at = created_at;
			}

			public void setIs_collected(int is_collected) {
				this.is_collected = is_collected;
			}

			public void setIs_liked(int is_liked) {
				this.is_liked = is_liked;
			}

			public void setGender(int gender) {
				this.gender = gender;
			}

			public void setShare_url(String share_url) {
				this.share_url = share_url;
			}

			public void setIs_followed(int is_followed) {
				this.is_followed = is_followed;
			}

			public void setIs_join_meet(int is_join_meet) {
				this.is_join_meet = is_join_meet;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public void setShare_img(String share_img) {
				this.share_img = share_img;
			}

			public void setReplies_count(int replies_count) {
				this.replies_count = replies_count;
			}

			public void setView_num(String view_num) {
				this.view_num = view_num;
			}

			public void setLikes(List<LikesEntity> likes) {
				this.likes = likes;
			}

			public void setTags(List<TopicEntity.DataEntity> tags) {
				this.tags = tags;
			}

			public void setAttaches(List<AttachesEntity> attaches) {
				this.attaches = attaches;
			}

			/**
			 * getAttaches and getTags sit after the setters but behave like the other getters,
			 * returning the stored list or null.
			 */
			public List<AttachesEntity> getAttaches() {
				return attaches;
			}

			public List<TopicEntity.DataEntity> getTags() {
				return tags;
			}

			/**
			 * One liker in the likes list, reduced to a user id and a user name.
			 */
			public static class LikesEntity {
				public int user_id;
				public String user_name;

				public int getUser_id() {
					return user_id;
				}

				public String getUser_name() {
					return user_name;
				}

				public void setUser_id(int user_id) {
					this.user_id = user_id;
				}

				public void setUser_name(String user_name) {
					this.user_name = user_name;
				}
			}
		}

		/**
		 * Groups an id, an int status, a msg string and a State. status and State are set
		 * separately, so nothing here keeps them consistent.
		 */
		public static class RedPacketEntity {
			public int id;
			public int status;
			public String msg;
			public State state;

			public int getId() {
				return id;
			}

			public String getMsg() {
				return msg;
			}

			public State getState() {
				return state;
			}

			public int getStatus() {
				return status;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setMsg(String msg) {
				this.msg = msg;
			}

			public void setState(State state) {
				this.state = state;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			/**
			 * bgcolor is an int, while group_color elsewhere in this file is a String. text and
			 * direct are plain strings with no fallback for null.
			 */
			public static class State {
				public int bgcolor;
				public String direct;
				public String text;

				public int getBgcolor() {
					return bgcolor;
				}

				public String getDirect() {
					return direct;
				}

				public String getText() {
					return text;
				}

				public void setBgcolor(int bgcolor) {
					this.bgcolor = bgcolor;
				}

				public void setDirect(String direct) {
					this.direct = direct;
				}

				public void setText(String text) {
					this.text = text;
				}
			}
		}

		/**
		 * gift_total_num is an int total held apart from user_list, so the two can differ; for
		 * example, a total of 12 can sit beside only 3 entries in user_list.
		 */
		public static class GiftEntity {
			public String gift_txt;
			public int gift_total_num;
			public List<GiftRecordEntity> user_list;

			public int getGift_total_num() {
				return gift_total_num;
			}

			public String getGift_txt() {
				return gift_txt;
			}

			public List<GiftRecordEntity> getUser_list() {
				return user_list;
			}

			public void setGift_total_num(int gift_total_num) {
				this.gift_total_num = gift_total_num;
			}

			public void setGift_txt(String gift_txt) {
				this.gift_txt = gift_txt;
			}

			public void setUser_list(List<GiftRecordEntity> user_list) {
				this.user_list = user_list;
			}

			/**
			 * One entry in user_list. gift_record is a String, so any count or label in it is kept
			 * as given rather than computed.
			 */
			public static class GiftRecordEntity {
				public int user_id;
				public String user_name;
				public String avatar;
				public String gift_record;

				public String getAvatar() {
					return avatar;
				}

				public String getGift_record() {
					return gift_record;
				}

				public int getUser_id() {
					return user_id;
				}

				public String getUser_name() {
					return user_name;
				}

				public void setAvatar(String avatar) {
					this.avatar = avatar;
				}

				public void setGift_record(String gift_record) {
					this.gift_record = gift_record;
				}

				public void setUser_id(int user_id) {
					this.user_id = user_id;
				}

				public void setUser_name(String user_name) {
					this.user_name = user_name;
				}
			}
		}

		/**
		 * gold_total_num is a float while reward_total is a String, and rewarder_total_num is held
		 * apart from user_list. None of these totals is derived from the others here.
		 */
		public static class RewardEntity {
			/**
			 * open_reword_block, show_cash_block and show_gold_block are int flags whose values
			 * are not checked here; each reads 0 when unset.
			 */
			public int open_reword_block;
			public float gold_total_num;
			public int rewarder_total_num;
			public String reward_txt;
			public String reward_unit;
			public int show_cash_block;
			public int show_gold_block;
			public String default_reply;
			public List<CommonAvatarEntity> user_list;
			/**
			 * step_cash and step hold boxed Float values. Reading an element into a float unboxes
			 * it, which throws a NullPointerException if the list holds a null element.
			 */
			public List<Float> step_cash;
			public String reward_total;
			public List<Float> step;

			public String getDefault_reply() {
				return default_reply;
			}

			public float getGold_total_num() {
				return gold_total_num;
			}

			public int getOpen_reword_block() {
				return open_reword_block;
			}

			public String getReward_total() {
				return reward_total;
			}

			public String getReward_txt() {
				return reward_txt;
			}

			public String getReward_unit() {
				return reward_unit;
			}

			public int getRewarder_total_num() {
				return rewarder_total_num;
			}

			public int getShow_cash_block() {
				return show_cash_block;
			}

			public int getShow_gold_block() {
				return show_gold_block;
			}

			public List<Float> getStep() {
				return step;
			}

			public List<Float> getStep_cash() {
				return step_cash;
			}

			public List<CommonAvatarEntity> getUser_list() {
				return user_list;
			}

			public void setDefault_reply(String default_reply) {
				this.default_reply = default_reply;
			}

			public void setGold_total_num(float gold_total_num) {
				this.gold_total_num = gold_total_num;
			}

			public void setOpen_reword_block(int open_reword_block) {
				this.open_reword_block = open_reword_block;
			}

			public void setReward_total(String reward_total) {
				this.reward_total = reward_total;
			}

			public void setReward_txt(String reward_txt) {
				this.reward_txt = reward_txt;
			}

			public void setReward_unit(String reward_unit) {
				this.reward_unit = reward_unit;
			}

			public void setRewarder_total_num(int rewarder_total_num) {
				this.rewarder_total_num = rewarder_total_num;
			}

			public void setShow_cash_block(int show_cash_block) {
				this.show_cash_block = show_cash_block;
			}

			public void setShow_gold_block(int show_gold_block) {
				this.show_gold_block = show_gold_block;
			}

			public void setStep(List<Float> step) {
				this.step = step;
			}

			public void setStep_cash(List<Float> step_cash) {
				this.step_cash = step_cash;
			}

			public void setUser_list(List<CommonAvatarEntity> user_list) {
				this.user_list = user_list;
			}

		}

		/**
		 * Each reply carries its own author fields plus a separate reply_user_id and
		 * reply_nickname pair. Nothing here requires that pair to be set.
		 */
		public static class RepliesEntity {
			/**
			 * Compare isMock against this constant. Because isMock defaults to 0, a reply only
			 * matches MOCK after setIsMock(2) or a direct write of 2.
			 */
			public static final int MOCK = 2;
			// 2  代表的是假的评论数据
			public int isMock;
			public int id;
			public String reply_nickname;
			public int user_id;
			public int is_join_meet;
			/**
			 * reward_type is an int and gift_url a String; they are set independently, with no
			 * check that they agree.
			 */
			public int reward_type;
			public String nickname;
			public String created_at;
			public String avatar;
			public int reply_user_id;
			public String content;
			public int vip;
			public int gender;
			public String group_name;
			public String group_color;
			public String gift_url;

			/**
			 * Two replies are equal when their ids match, whatever their other fields hold.
			 * Replies with id 7 but different content compare equal, so List.contains, indexOf and
			 * remove find a reply by id. Since unset ids read 0, two replies that never had an id
			 * set also compare equal. Any other object falls back to Object.equals, which is
			 * reference identity, so null or a non-reply compares unequal.
			 */
			@Override
			public boolean equals(Object object) {
				if (object instanceof RepliesEntity) {
					return ((RepliesEntity) object).getId() == this.id;
				} else {
					return super.equals(object);
				}
			}

			public String getAvatar() {
				return avatar;
			}


			public String getContent() {
				return content;
			}

			public String getCreated_at() {
				return created_at;
			}


			public int getGender() {
				return gender;
			}

			public String getGift_url() {
				return gift_url;
			}


			public int getId() {
				return id;
			}

			public int getIs_join_meet() {
				return is_join_meet;
			}

			public String getNickname() {
				return nickname;
			}

			public String getReply_nickname() {
				return reply_nickname;
			}


			public int getReply_user_id() {
				return reply_user_id;
			}


			public int getReward_type() {
				return reward_type;
			}

			public int getUser_id() {
				return user_id;
			}

			public int getVip() {
				return vip;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}


			public void setContent(String content) {
				this.content = content;
			}

			public void setCreated_at(String created_at) {
				this.created_at = created_at;
			}


			public int getIsMock() {
				return isMock;
			}

			public void setIsMock(int isMock) {
				this.isMock = isMock;
			}

			public void setGender(int gender) {
				this.gender = gender;
			}

			public void setGift_url(String gift_url) {
				this.gift_url = gift_url;
			}


			public String getGroup_name() {
				return group_name;
			}

			public String getGroup_color() {
				return group_color;
			}

			public void setGroup_name(String group_name) {
				this.group_name = group_name;
			}


			public void setGroup_color(String group_color) {
				this.group_color = group_color;
			}

			/**
			 * setId changes the key that equals uses. Changing it on a reply already in a list
			 * changes which entries that reply matches.
			 */
			public void setId(int id) {
				this.id = id;
			}

			public void setIs_join_meet(int is_join_meet) {
				this.is_join_meet = is_join_meet;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public void setReply_nickname(String reply_nickname) {
				this.reply_nickname = reply_nickname;
			}


			public void setReply_user_id(int reply_user_id) {
				this.reply_user_id = reply_user_id;
			}


			public void setReward_type(int reward_type) {
				this.reward_type = reward_type;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setVip(int vip) {
				this.vip = vip;
			}
		}
	}
}
