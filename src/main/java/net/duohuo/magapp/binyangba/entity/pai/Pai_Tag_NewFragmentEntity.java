/*
 * Models a topic feed response as plain mutable holders. The outer object carries ret, text and a
 * DataEntity, which groups a chat-group record, a list of InfoFlowPaiEntity items and a
 * TopicEntity header. Every field is public, and every getter and setter only reads or writes that
 * field, so callers can use either form and no method validates, copies or defaults anything. The
 * nested TopicEntity owns its own JoinUserEntity and OwnerEntity types. Reference fields stay null
 * and int fields stay 0 until they are set.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;

/**
 * 话题信息流实体类
 */
public class Pai_Tag_NewFragmentEntity {

    /**
     * Null until assigned, and getData returns it unchanged, so callers must check it before
     * reading the chat group, list or topic.
     */
    public DataEntity         data;
    /**
     * Status code stored as received; no method here interprets it, and it reads 0 when never set.
     */
    public int                ret;
    public String             text;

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

    /**
     * Static nested, so it can be created without an outer instance; its three parts are
     * independent, and any of them may be null.
     */
    public static class DataEntity {

        public PaiGroupEntity          chat_group;
        /**
         * The list reference is stored and returned as is, so changes made through the list
         * returned by getList show up in this object.
         */
        public List<InfoFlowPaiEntity> list;
        public TopicEntity             topic;

        public PaiGroupEntity getChat_group() {
            return chat_group;
        }

        public List<InfoFlowPaiEntity> getList() {
            return list;
        }

        public TopicEntity getTopic() {
            return topic;
        }

        public void setChat_group(PaiGroupEntity chat_group) {
            this.chat_group = chat_group;
        }

        public void setList(List<InfoFlowPaiEntity> list) {
            this.list = list;
        }

        public void setTopic(TopicEntity topic) {
            this.topic = topic;
        }

        /**
         * Shares its simple name with the top-level TopicEntity in this same package, which is a
         * different class, so code outside this file must name this one as
         * Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity to keep them apart. Unlike that class,
         * it does not implement Serializable.
         */
        public static class TopicEntity {

            public String                 banner;
            /**
             * banner_h and banner_w are plain ints that stay 0 when never set, so code that
             * derives an aspect ratio from them, such as banner_w 750 over banner_h 300 giving
             * 2.5, has to guard against a zero height.
             */
            public int                    banner_h;
            public int                    banner_w;
            public String                 direct;
            public String                 icon;
            public int                    id;
            public String                 introduce;
            /**
             * Held as an int rather than a boolean; no method here maps its values to meanings.
             */
            public int                    is_followed;
            public String                 join_img_numStr;
            /**
             * join_user holds per-user entries while join_user_count is a separate String, so the
             * count is not derived from the list size and the two can differ.
             */
            public List<JoinUserEntity>   join_user;
            public String                 join_user_count;
            public String                 name;
            /**
             * Null until set; its id is a String, unlike the int id of JoinUserEntity and of this
             * topic.
             */
            public OwnerEntity            owner;
            public String                 share_introduce;
            public String                 share_url;
            /**
             * target_type and target_val sit side by side with no coupling enforced here; setting
             * one does not change the other.
             */
            public int                    target_type;
            public String                 target_val;

            public String getBanner() {
                return banner;
            }

            public int getBanner_h() {
                return banner_h;
            }

            public int getBanner_w() {
                return banner_w;
            }

            public String getDirect() {
                return direct;
            }

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getIs_followed() {
                return is_followed;
            }

            public String getJoin_img_numStr() {
                return join_img_numStr;
            }

            public List<JoinUserEntity> getJoin_user() {
                return join_user;
            }

            public String getJoin_user_count() {
                return join_user_count;
            }

            public String getName() {
                return name;
            }

            public OwnerEntity getOwner() {
                return owner;
            }

            public String getShare_introduce() {
                return share_introduce;
            }

            public String getShare_url() {
                return share_url;
            }

            public int getTarget_type() {
                return target_type;
            }

            public String getTarget_val() {
                return target_val;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public void setBanner_h(int banner_h) {
                this.banner_h = banner_h;
            }

            public void setBanner_w(int banner_w) {
                this.banner_w = banner_w;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setIs_followed(int is_followed) {
                this.is_followed = is_followed;
            }

            public void setJoin_img_numStr(String join_img_numStr) {
                this.join_img_numStr = join_img_numStr;
            }

            public void setJoin_user(List<JoinUserEntity> join_user) {
                this.join_user = join_user;
            }

            public void setJoin_user_count(String join_user_count) {
                this.join_user_count = join_user_count;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOwner(OwnerEntity owner) {
                this.owner = owner;
            }

            public void setShare_introduce(String share_introduce) {
                this.share_introduce = share_introduce;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public void setTarget_type(int target_type) {
                this.target_type = target_type;
            }

            public void setTarget_val(String target_val) {
                this.target_val = target_val;
            }

            /**
             * Participant record with an avatar string and an int id that reads 0 when never set;
             * each accessor touches only its own field.
             */
            public static class JoinUserEntity {

                public String avatar;
                public int    id;

                public String getAvatar() {
                    return avatar;
                }

                public int getId() {
                    return id;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }

            /**
             * Both icon and id are Strings here and either may be null.
             */
            public static class OwnerEntity {

                public String icon;
                public String id;

                public String getIcon() {
                    return icon;
                }

                public String getId() {
                    return id;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * Chat-group record in which gid is an int but eid is a String, and is_max is an int whose
         * values this class does not interpret.
         */
        public static class PaiGroupEntity {

            public String cover;
            public String desc;
            public String eid;
            public int    gid;
            public int    is_max;
            public String name;

            public String getCover() {
                return cover;
            }

            public String getDesc() {
                return desc;
            }

            public String getEid() {
                return eid;
            }

            public int getGid() {
                return gid;
            }

            public int getIs_max() {
                return is_max;
            }

            public String getName() {
                return name;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public void setIs_max(int is_max) {
                this.is_max = is_max;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
