/*
 * Models a module-based page response: the outer object holds an int ret, a text string and a
 * DataEntity. DataEntity sorts ModuleItemEntity entries into head, top, feed and foot lists and
 * adds a cursor, a ChatGroup and an ExtEntity. ExtEntity gathers optional extras and nests Tabs,
 * InfoBean with its CoversBean list, and TopicEntity. Every class is a plain holder with public
 * fields and pass-through accessors. Nothing validates, copies or links fields, so callers must
 * keep related values in step themselves.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule.base;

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

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class's members.
 * Adding or removing non-private members changes that UID, and streams written before the change
 * will then fail to deserialize.
 */
public class ModuleDataEntity implements Serializable {


    /**
     * data : {"head":[{"type":2,"line":0},{"type":19,"line":0}],"feed":[{"type":20,"line":0},{"type":20,"line":1}],"ext":{"last_id":{"last_post_id":3714768,"last_side_id":180,"last_year":"2017"}},"foot":[]}
     * ret : 0
     * text :
     */

    public DataEntity data;
    /**
     * ret and text are separate from data: a new instance has ret 0, text null and data null, so a
     * reader must check data before reaching its lists.
     */
    public int ret;

    public String getText() {
        return text;
    }

    public String text;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Static nested, so it can be built and serialized without an outer ModuleDataEntity. Its
     * serialVersionUID is fixed, so copies serialized earlier still load after compatible member
     * changes. When written with Java serialization, every non-null object its fields reach must
     * itself be serializable.
     */
    public static class DataEntity implements Serializable {
        /**
         * head : [{"type":2,"line":0},{"type":19,"line":0}]
         * feed : [{"type":20,"line":0},{"type":20,"line":1}]
         * ext : {"last_id":{"last_post_id":3714768,"last_side_id":180,"last_year":"2017"}}
         * foot : []
         */


        public static final long serialVersionUID = -9065932743664955658L;
        /**
         * Null until assigned; unlike the tabs list inside ExtEntity, nothing here creates a
         * default ExtEntity.
         */
        public ExtEntity ext;
        public ChatGroup chat_group;
        /**
         * The four section lists are stored independently and none has a default. An unset section
         * stays null rather than empty, so readers must handle both null and an empty list.
         */
        public List<ModuleItemEntity> head;
        public List<ModuleItemEntity> top;
        public List<ModuleItemEntity> feed;
        public List<ModuleItemEntity> foot;
        /**
         * Plain int with no bounds; it changes only through setCursor or a direct write, never as
         * the lists are filled.
         */
        public int cursor;

        public int getCursor() {
            return cursor;
        }

        public ChatGroup getChat_group() {
            return chat_group;
        }

        public void setChat_group(ChatGroup chat_group) {
            this.chat_group = chat_group;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public ExtEntity getExt() {
            return ext;
        }

        public void setExt(ExtEntity ext) {
            this.ext = ext;
        }


        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }


        public List<ModuleItemEntity> getTop() {
            return top;
        }

        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        public List<ModuleItemEntity> getFoot() {
            return foot;
        }

        public void setFoot(List<ModuleItemEntity> foot) {
            this.foot = foot;
        }


        /**
         * Catch-all for optional page extras, many of them unrelated. Unset members keep Java
         * defaults (null, 0, false), except tabs, which starts as an empty list. The
         * serialVersionUID is fixed, so changing that number makes copies written earlier
         * unreadable.
         */
        public static class ExtEntity implements Serializable {
            public static final long serialVersionUID = -4897505797969177575L;
            public ClassifyCountExt classifyCount;
            public int type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Holds the paging ids as one nested object. It is independent of the flat
             * last_post_id, last_side_id and last_year fields further down, so setting either form
             * leaves the other unchanged.
             */
            public CollectIdExt last_id;

            public boolean search;

            /**
             * The boolean getter uses the is prefix, so JavaBean tools see a property named
             * search.
             */
            public boolean isSearch() {
                return search;
            }

            public void setSearch(boolean search) {
                this.search = search;
            }

            public String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int new_refresh_num;


            public int getNew_refresh_num() {
                return new_refresh_num;
            }

            public void setNew_refresh_num(int new_refresh_num) {
                this.new_refresh_num = new_refresh_num;
            }

            public int content_type;

            public int getContent_type() {
                return content_type;
            }

            public void setContent_type(int content_type) {
                this.content_type = content_type;
            }

            public String reward_txt;

            public String getReward_txt() {
                return reward_txt;
            }

            public void setReward_txt(String reward_txt) {
                this.reward_txt = reward_txt;
            }

            /**
             * new_post and new_post_id further down are two separate ints with their own
             * accessors; setting one leaves the other as it was.
             */
            public int getNew_post() {
                return new_post;
            }

            public void setNew_post(int new_post) {
                this.new_post = new_post;
            }

            public int new_post;

            public String link;

            public int lastStatus;

            public int getLastStatus() {
                return lastStatus;
            }

            public void setLastStatus(int lastStatus) {
                this.lastStatus = lastStatus;
            }


            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }


            public ClassifyCountExt getClassifyCount() {
                return classifyCount;
            }

            public void setClassifyCount(ClassifyCountExt classifyCount) {
                this.classifyCount = classifyCount;
            }

            /**
             * Starts as an empty list on each new ExtEntity, so getTabs returns non-null until
             * setTabs stores something else, null included. The getter returns this same list, so
             * adding through it changes this object.
             */
            public ArrayList<Tabs> tabs = new ArrayList<>();

            public ArrayList<Tabs> getTabs() {
                return tabs;
            }

            public void setTabs(ArrayList<Tabs> tabs) {
                this.tabs = tabs;
            }

            public CollectIdExt getLast_id() {
                return last_id;
            }

            /**
             * Static nested and serializable with a fixed UID; its tab_id is its own field,
             * distinct from ExtEntity's tab_id and tabid.
             */
            public static class Tabs implements Serializable {
                public static final long serialVersionUID = -8198200939492294834L;

                public int tab_id;
                public String tab_name;

                public int getTab_id() {
                    return tab_id;
                }

                public String getTab_name() {
                    return tab_name;
                }

                public void setTab_id(int tab_id) {
                    this.tab_id = tab_id;
                }

                public void setTab_name(String tab_name) {
                    this.tab_name = tab_name;
                }
            }

            public void setLast_id(CollectIdExt last_id) {
                this.last_id = last_id;
            }


            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public void setTab_info(List<ForumTabEntity> tab_info) {
                this.tab_info = tab_info;
            }

            public void setForum(InfoFlowForumExtEntity forum) {
                this.forum = forum;
            }

            public void setTabid(int tabid) {
                this.tabid = tabid;
            }


            public InfoBean info;
            public List<ForumTabEntity> tab_info;
            /**
             * forum and forumInfo further down hold different types, InfoFlowForumExtEntity and
             * HomeColumnForumExt, and are filled independently of each other.
             */
            public InfoFlowForumExtEntity forum;
            /**
             * tabid, tab_id and each Tabs entry's tab_id are three separate ints; nothing copies a
             * value from one to another.
             */
            public int tabid;

            public InfoBean getInfo() {
                return info;
            }


            public List<ForumTabEntity> getTab_info() {
                return tab_info;
            }


            public InfoFlowForumExtEntity getForum() {
                return forum;
            }


            public int getTabid() {
                return tabid;
            }

            public FloatBtnEntity getFloat_btn() {
                return float_btn;
            }

            public void setFloat_btn(FloatBtnEntity float_btn) {
                this.float_btn = float_btn;
            }

            public FloatBtnEntity float_btn;

            public ForumPlateShareEntity getShare() {
                return share;
            }

            public void setShare(ForumPlateShareEntity share) {
                this.share = share;
            }

            public ForumPlateShareEntity share;
            public int reply_num;

            public int getReply_num() {
                return reply_num;
            }

            public void setReply_num(int reply_num) {
                this.reply_num = reply_num;
            }

            /**
             * Serializable without a declared serialVersionUID, so its UID is derived from its
             * members. Changing those members breaks reading copies written before, unlike
             * DataEntity and ExtEntity, whose UIDs are fixed.
             */
            public static class InfoBean implements Serializable {
                /**
                 * name : 测试话题
                 * desc :
                 * status : 1
                 * sid : 231
                 */

                public String name;
                public String desc;
                public int status;
                public int sid;
                /**
                 * Null until set; readers iterating covers must check for null as well as for an
                 * empty list.
                 */
                public List<CoversBean> covers;

                public void setSid(int sid) {
                    this.sid = sid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public int getStatus() {
                    return status;
                }

                public int getSid() {
                    return sid;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public List<CoversBean> getCovers() {
                    return covers;
                }

                public void setCovers(List<CoversBean> covers) {
                    this.covers = covers;
                }

                /**
                 * Image size is stored as two ints beside the url and is never checked against it.
                 * A ratio taken from them, for example 495 wide by 165 high giving 3, must guard
                 * against 0, which is their value when unset.
                 */
                public static class CoversBean implements Serializable {
                    /**
                     * height : 165
                     * width : 495
                     */

                    public int height;
                    public int width;
                    public String url;

                    public int getHeight() {
                        return height;
                    }

                    public void setHeight(int height) {
                        this.height = height;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public void setWidth(int width) {
                        this.width = width;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }


            /**
             * tab_id : 1
             * tab_name : 全部
             */


            public int tab_id;
            public String home_title;

            public String getHome_title() {
                return home_title;
            }

            public void setHome_title(String home_title) {
                this.home_title = home_title;
            }

            public HomeColumnForumExt forumInfo;

            public HomeColumnForumExt getForumInfo() {
                return forumInfo;
            }

            public void setForumInfo(HomeColumnForumExt forumInfo) {
                this.forumInfo = forumInfo;
            }

            public int getTab_id() {
                return tab_id;
            }

            public void setTab_id(int tab_id) {
                this.tab_id = tab_id;
            }


            /**
             * Each starts at 0 or null, so a value such as last_post_id 0 looks the same whether
             * it was filled with 0 or left unset.
             */
            public int last_post_id;
            public int last_side_id;
            public String last_year;

            public int getLast_post_id() {
                return last_post_id;
            }

            public void setLast_post_id(int last_post_id) {
                this.last_post_id = last_post_id;
            }


            public int getLast_side_id() {
                return last_side_id;
            }

            public void setLast_side_id(int last_side_id) {
                this.last_side_id = last_side_id;
            }


            public String getLast_year() {
                return last_year;
            }

            public void setLast_year(String last_year) {
                this.last_year = last_year;
            }

            /**
             * An int rather than a boolean; any stored number is kept, and 0 is the unset value.
             */
            public int weather;

            public int getWeather() {
                return weather;
            }

            public void setWeather(int weather) {
                this.weather = weather;
            }


            public int new_post_id;   //帖子id


            public int getNew_post_id() {
                return new_post_id;
            }

            public void setNew_post_id(int new_post_id) {
                this.new_post_id = new_post_id;
            }

            public TopicEntity topic;

            public TopicEntity getTopic() {
                return topic;
            }

            public void setTopic(TopicEntity topic) {
                this.topic = topic;
            }

            /**
             * Serializable with a derived UID, like InfoBean. Its direct, is_followed and
             * show_entrance fields sit among the accessors but are ordinary fields of TopicEntity.
             */
            public static class TopicEntity implements Serializable {

                /**
                 * name : 测试啦啦啦5
                 * show_entrance : 1
                 * join_img_numStr
                 */

                public int id;
                public String icon;
                public String name;
                /**
                 * Kept as a String, so any number in it is neither parsed nor checked here.
                 */
                public String join_img_numStr;

                public String direct;

                public String getDirect() {
                    return direct;
                }

                public void setDirect(String direct) {
                    this.direct = direct;
                }


                /**
                 * An int rather than a boolean; setIs_followed stores any value given without
                 * mapping it.
                 */
                public int is_followed;

                public int getIs_followed() {
                    return is_followed;
                }

                public void setIs_followed(int is_followed) {
                    this.is_followed = is_followed;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getJoin_img_numStr() {
                    return join_img_numStr;
                }

                public void setJoin_img_numStr(String join_img_numStr) {
                    this.join_img_numStr = join_img_numStr;
                }

                public int show_entrance;

                public int getShow_entrance() {
                    return show_entrance;
                }

                public void setShow_entrance(int show_entrance) {
                    this.show_entrance = show_entrance;
                }

            }
        }


    }
}
