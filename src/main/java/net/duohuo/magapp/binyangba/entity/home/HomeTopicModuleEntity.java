/*
 * Holds the response for a topic module as plain mutable objects. A top-level wrapper carries a
 * numeric ret, a text message and a data payload. Nested types describe a topic header, three
 * lists of module items and a large block of extension values. Every field is public, and each
 * getter or setter only reads or assigns it, with no checks or copying, so direct field access and
 * the accessors always see the same state. The wrapper's data and several nested fields are typed
 * with the parallel classes inside ModuleDataEntity, not with the nested classes declared here, so
 * the two type trees are used side by side.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.classify.entity.ClassifyCountExt;
import net.duohuo.magapp.binyangba.entity.FloatBtnEntity;
import net.duohuo.magapp.binyangba.entity.forum.ForumPlateShareEntity;
import net.duohuo.magapp.binyangba.entity.forum.ForumTabEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.CollectIdExt;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.HomeColumnForumExt;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowForumExtEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * 话题模块的实体类
 */

public class HomeTopicModuleEntity {

    /**
     * Typed as ModuleDataEntity.DataEntity, not as the DataEntity nested further down in this
     * class. Editing that nested class therefore changes nothing about what getData returns or
     * setData accepts. Null until assigned.
     */
    public ModuleDataEntity.DataEntity data;
    /**
     * A plain result code paired with text; nothing in this class reads, checks or interprets its
     * value, and it starts at 0 until set.
     */
    public int ret;
    public String text;

    public ModuleDataEntity.DataEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(ModuleDataEntity.DataEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Page payload for a topic module: a cursor, a topic header, an extension block and three item
     * lists. Implementing Serializable lets it go through Java object serialization together with
     * its version stamp below.
     */
    public static class DataEntity implements Serializable{

        /**
         * Fixed version stamp for Java serialization. Changing it makes bytes written with the old
         * stamp fail to deserialize with InvalidClassException.
         */
        public static final long serialVersionUID = -9065932743664955658L;
        /**
         * A plain int that starts at 0; this class never advances, compares or resets it, so any
         * paging logic lives with the caller.
         */
        public int cursor;
        public HeadEntity head;
        /**
         * Typed as ModuleDataEntity's ExtEntity, so the ExtEntity class nested later in this class
         * is not what this field holds or what getExt returns.
         */
        public ModuleDataEntity.DataEntity.ExtEntity ext;
        /**
         * The foot, top and feed lists are separate references, each null until assigned. Getters
         * return the stored list object itself, so adding to a returned list changes what this
         * entity holds.
         */
        public List<ModuleItemEntity> foot;
        public List<ModuleItemEntity> top;
        public List<ModuleItemEntity> feed;

        public int getCursor() {
            return cursor;
        }

        public HeadEntity getHead() {
            return head;
        }

        public ModuleDataEntity.DataEntity.ExtEntity getExt() {
            return ext;
        }

        public List<ModuleItemEntity> getFoot() {
            return foot;
        }

        public List<ModuleItemEntity> getTop() {
            return top;
        }

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public void setHead(HeadEntity head) {
            this.head = head;
        }

        public void setExt(ModuleDataEntity.DataEntity.ExtEntity ext) {
            this.ext = ext;
        }

        public void setFoot(List<ModuleItemEntity> foot) {
            this.foot = foot;
        }

        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        /**
         * Wraps a single TopicEntity; topic stays null until setTopic is called, so readers must
         * check it before reaching into its fields.
         */
        public static class HeadEntity {

            public TopicEntity topic;

            public TopicEntity getTopic() {
                return topic;
            }

            public void setTopic(TopicEntity topic) {
                this.topic = topic;
            }

            /**
             * Basic facts about one topic. is_followed is an int flag rather than a boolean and
             * defaults to 0. join_img_numStr is kept as text, so it can be shown as given but
             * needs parsing before any arithmetic.
             */
            public static class TopicEntity {

                public String name;
                public int is_followed;
                public int id;
                public String join_img_numStr;
                public String icon;

                public String getName() {
                    return name;
                }

                public int getIs_followed() {
                    return is_followed;
                }

                public int getId() {
                    return id;
                }

                public String getJoin_img_numStr() {
                    return join_img_numStr;
                }

                public String getIcon() {
                    return icon;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setIs_followed(int is_followed) {
                    this.is_followed = is_followed;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setJoin_img_numStr(String join_img_numStr) {
                    this.join_img_numStr = join_img_numStr;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }

        /**
         * Bag of extension values for a module page, each field with a plain getter and setter;
         * the boolean search is read through isSearch. Its fields mix primitives, strings and
         * references to types declared elsewhere, and only tabs is given a starting value.
         */
        public static class ExtEntity implements Serializable{

            /**
             * Version stamp for serializing ExtEntity; it is independent of DataEntity's stamp,
             * and changing it breaks reading bytes written with the old value.
             */
            public static final long serialVersionUID = -4897505797969177575L;
            public boolean search;
            public String link;
            public ClassifyCountExt classifyCount;
            public String home_title;
            public int type;
            public String reward_txt;
            public String text;
            public int new_post_id;
            public int reply_num;
            public int new_refresh_num;
            public int weather;
            public InfoFlowForumExtEntity forum;
            public CollectIdExt last_id;
            public int last_post_id;
            /**
             * tab_id and tabid are two separate fields with separate accessors. Writing one leaves
             * the other unchanged, so a reader must use whichever one was filled.
             */
            public int tab_id;
            public int tabid;
            public HomeColumnForumExt forumInfo;
            public List<ForumTabEntity> tab_info;
            public int new_post;
            public int last_side_id;
            public int lastStatus;//最新帖子 0无最新帖子
            public String last_year;
            /**
             * Typed as ModuleDataEntity's InfoBean, not the InfoBean nested below, so getInfo and
             * setInfo work with that other class.
             */
            public ModuleDataEntity.DataEntity.ExtEntity.InfoBean info;
            /**
             * The only reference field here that starts non-null: an empty list, so getTabs gives
             * a usable list until setTabs replaces it. Passing null to setTabs makes getTabs
             * return null. Elements are ModuleDataEntity's Tabs, not the Tabs class nested below.
             */
            public ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs = new ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs>();

            public FloatBtnEntity float_btn;//EditBox 上面的按钮

            public FloatBtnEntity getFloat_btn() {
                return float_btn;
            }

            public void setFloat_btn(FloatBtnEntity float_btn) {
                this.float_btn = float_btn;
            }

            public String getLast_year() {
                return last_year;
            }

            public void setLast_year(String last_year) {
                this.last_year = last_year;
            }

            public ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> getTabs() {
                return tabs;
            }

            public void setTabs(ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs) {
                this.tabs = tabs;
            }

            public int getNew_refresh_num() {
                return new_refresh_num;
            }

            /**
             * The parameter name differs from the field, so the plain assignment reaches the field
             * without a this prefix; the same holds for setNew_post and setTab_info.
             */
            public void setNew_refresh_num(int newRefreshNum) {
                new_refresh_num = newRefreshNum;
            }

            public int getLast_side_id() {
                return last_side_id;
            }

            public void setLast_side_id(int last_side_id) {
                this.last_side_id = last_side_id;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getReply_num() {
                return reply_num;
            }

            public void setReply_num(int reply_num) {
                this.reply_num = reply_num;
            }

            public String getReward_txt() {
                return reward_txt;
            }

            public void setReward_txt(String reward_txt) {
                this.reward_txt = reward_txt;
            }

            /**
             * Declared among the accessors rather than with the other fields, but it is still an
             * ordinary public field, null until setShare is called.
             */
            public ForumPlateShareEntity share;

            /**
             * The boolean field is read through an is-prefixed getter, following the JavaBeans
             * convention for booleans, while its setter keeps the set prefix.
             */
            public boolean isSearch() {
                return search;
            }

            public String getLink() {
                return link;
            }

            public ClassifyCountExt getClassifyCount() {
                return classifyCount;
            }

            public String getHome_title() {
                return home_title;
            }

            public int getType() {
                return type;
            }

            public int getNew_post_id() {
                return new_post_id;
            }

            public void setNew_post_id(int new_post_id) {
                this.new_post_id = new_post_id;
            }

            public int getTab_id() {
                return tab_id;
            }

            public void setTab_id(int tab_id) {
                this.tab_id = tab_id;
            }

            public HomeColumnForumExt getForumInfo() {
                return forumInfo;
            }

            public void setForumInfo(HomeColumnForumExt forumInfo) {
                this.forumInfo = forumInfo;
            }

            public int getTabid() {
                return tabid;
            }

            public void setTabid(int tabid) {
                this.tabid = tabid;
            }

            public int getNew_post() {
                return new_post;
            }

            public void setNew_post(int newPost) {
                new_post = newPost;
            }

            public List<ForumTabEntity> getTab_info() {
                return tab_info;
            }

            public void setTab_info(List<ForumTabEntity> tabInfo) {
                tab_info = tabInfo;
            }

            public int getLast_post_id() {
                return last_post_id;
            }

            public void setLast_post_id(int last_post_id) {
                this.last_post_id = last_post_id;
            }


            public int getLastStatus() {
                return lastStatus;
            }

            public void setLastStatus(int lastStatus) {
                this.lastStatus = lastStatus;
            }

            public int getWeather() {
                return weather;
            }

            public void setWeather(int weather) {
                this.weather = weather;
            }

            public CollectIdExt getLast_id() {
                return last_id;
            }

            public void setLast_id(CollectIdExt last_id) {
                this.last_id = last_id;
            }

            public void setSearch(boolean search) {
                this.search = search;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setClassifyCount(ClassifyCountExt classifyCount) {
                this.classifyCount = classifyCount;
            }

            public void setHome_title(String home_title) {
                this.home_title = home_title;
            }

            public void setType(int type) {
                this.type = type;
            }

            public InfoFlowForumExtEntity getForum() {
                return forum;
            }

            public void setForum(InfoFlowForumExtEntity forum) {
                this.forum = forum;
            }

            public ForumPlateShareEntity getShare() {
                return share;
            }

            public void setShare(ForumPlateShareEntity share) {
                this.share = share;
            }

            public ModuleDataEntity.DataEntity.ExtEntity.InfoBean getInfo() {
                return info;
            }

            public void setInfo(ModuleDataEntity.DataEntity.ExtEntity.InfoBean info) {
                this.info = info;
            }

            /**
             * Name, numeric ids, description and cover images for one item; covers is null until
             * set. These fields are separate from those of ModuleDataEntity's InfoBean, which is
             * the type the info field holds.
             */
            public static class InfoBean {

                public String name;
                public int sid;
                public int status;
                public String desc;
                public List<ModuleDataEntity.DataEntity.ExtEntity.InfoBean.CoversBean> covers;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getSid() {
                    return sid;
                }

                public void setSid(int sid) {
                    this.sid = sid;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public List<ModuleDataEntity.DataEntity.ExtEntity.InfoBean.CoversBean> getCovers() {
                    return covers;
                }

                public void setCovers(List<ModuleDataEntity.DataEntity.ExtEntity.InfoBean.CoversBean> covers) {
                    this.covers = covers;
                }

                /**
                 * One cover image: its address plus pixel width and height as ints. Both sizes
                 * start at 0, so an aspect ratio such as 640 / 0 in int division would throw
                 * ArithmeticException unless the caller checks first.
                 */
                public static class CoversBean {

                    public String url;
                    public int width;
                    public int height;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public void setWidth(int width) {
                        this.width = width;
                    }

                    public int getHeight() {
                        return height;
                    }

                    public void setHeight(int height) {
                        this.height = height;
                    }
                }
            }

            /**
             * One tab entry: an id plus a display name, as the sample in its doc comment shows. It
             * is not the element type of the tabs field above, which holds ModuleDataEntity's
             * Tabs.
             */
            public static class Tabs implements Serializable {
                public static final long serialVersionUID = -8198200939492294834L;
                /**
                 * tab_id : 1
                 * tab_name : 大话题
                 */

                public int tab_id;
                public String tab_name;

                public int getTab_id() {
                    return tab_id;
                }

                public void setTab_id(int tab_id) {
                    this.tab_id = tab_id;
                }

                public String getTab_name() {
                    return tab_name;
                }

                public void setTab_name(String tab_name) {
                    this.tab_name = tab_name;
                }
            }
        }

    }
}
