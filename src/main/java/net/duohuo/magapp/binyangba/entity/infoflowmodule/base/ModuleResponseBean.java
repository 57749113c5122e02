/*
 * Holds one response of module items split into four lists (top, head, feed and foot), plus an int
 * cursor and an ext block, and declares a nested ExtEntity that itself nests a Tabs class. All
 * state lives in public fields, and the getters and setters only read and write them, so code
 * using either route sees the same values. Nothing is copied or validated: a list passed to a
 * setter is stored as passed, and a list that is never set stays null. The class and its nested
 * types are Serializable with fixed serialVersionUID values, so serialized instances stay readable
 * only while those constants are kept.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.classify.entity.ClassifyCountExt;
import net.duohuo.magapp.binyangba.entity.forum.ForumPlateShareEntity;
import net.duohuo.magapp.binyangba.entity.forum.ForumTabEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.CollectIdExt;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.HomeColumnForumExt;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowForumExtEntity;

public class ModuleResponseBean  implements Serializable  {

    /**
     * Fixed so Java serialization of this class keeps matching across builds; changing it makes
     * earlier serialized instances fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -9065932743664955658L;

    /**
     * Each of the four lists is null until set, since no initializer or constructor fills them, so
     * callers must check for null before iterating.
     */
    public List<ModuleItemEntity> top;
    public List<ModuleItemEntity> head;
    public List<ModuleItemEntity> feed;
    public List<ModuleItemEntity> foot;

    /**
     * Typed with the ExtEntity nested in ModuleDataEntity.DataEntity, not with the ExtEntity
     * declared inside this class, so getExt and setExt exchange that other type.
     */
    public ModuleDataEntity.DataEntity.ExtEntity ext;
    /**
     * Primitive int, so it reads 0 when never set, and an unset cursor cannot be told apart from
     * an explicit 0.
     */
    public int cursor;
    public List<ModuleItemEntity> getTop() {
        return top;
    }

    public void setTop(List<ModuleItemEntity> top) {
        this.top = top;
    }

    public List<ModuleItemEntity> getHead() {
        return head;
    }

    public void setHead(List<ModuleItemEntity> head) {
        this.head = head;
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

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public ModuleDataEntity.DataEntity.ExtEntity getExt() {
        return ext;
    }

    public void setExt(ModuleDataEntity.DataEntity.ExtEntity ext) {
        this.ext = ext;
    }

    /**
     * Flat holder of extra values; each field is plain public state with trivial accessors, and
     * the primitive fields default to 0 or false when not set.
     */
    public static class ExtEntity implements Serializable {
        public static final long serialVersionUID = -4897505797969177575L;
        /**
         * Starts as an empty list, so getTabs returns a non-null list unless setTabs replaces it
         * with null; its element type is the Tabs nested in ModuleDataEntity's ExtEntity, not the
         * Tabs declared below.
         */
        public ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs = new ArrayList<>();
        public int lastStatus;

        public int type;
        public String text;
        public int weather;
        public int last_post_id;
        public int last_side_id;
        public String last_year;

        /**
         * Fields of types such as CollectIdExt, ClassifyCountExt and the forum types are part of
         * default serialization, so serializing an instance with one of them non-null requires
         * that type to be Serializable as well.
         */
        public CollectIdExt last_id;

        public ClassifyCountExt classifyCount;

        public InfoFlowForumExtEntity forum;
        public HomeColumnForumExt forumInfo;

        public List<ForumTabEntity> tab_info;

        public int new_post;

        public int new_post_id;

        public String reward_txt;

        public ForumPlateShareEntity share;

        public String home_title;

        public boolean search;

        public int tabid;

        public int new_refresh_num;

        public int getNew_post_id() {
            return new_post_id;
        }

        public void setNew_post_id(int new_post_id) {
            this.new_post_id = new_post_id;
        }

        public int getNew_post() {
            return new_post;
        }

        public void setNew_post(int new_post) {
            this.new_post = new_post;
        }

        /**
         * Reads tab_id, which is declared just below; Java lets a method use a field declared
         * later in the class. It is a separate field from tabid, and each has its own accessors.
         */
        public int getTab_id() {
            return tab_id;
        }

        public void setTab_id(int tab_id) {
            this.tab_id = tab_id;
        }

        public int tab_id;

        public int reply_num;
        public List<ForumTabEntity> getTab_info() {
            return tab_info;
        }

        public void setTab_info(List<ForumTabEntity> tab_info) {
            this.tab_info = tab_info;
        }

        public int getLast_side_id() {
            return last_side_id;
        }

        public void setLast_side_id(int last_side_id) {
            this.last_side_id = last_side_id;
        }

        public ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> getTabs() {
            return tabs;
        }

        public void setTabs(ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs) {
            this.tabs = tabs;
        }

        public int getWeather() {
            return weather;
        }

        public void setWeather(int weather) {
            this.weather = weather;
        }

        public int getLastStatus() {
            return lastStatus;
        }

        public void setLastStatus(int lastStatus) {
            this.lastStatus = lastStatus;

        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public CollectIdExt getLast_id() {
            return last_id;
        }

        public void setLast_id(CollectIdExt last_id) {
            this.last_id = last_id;
        }

        public String getLast_year() {
            return last_year;
        }

        public void setLast_year(String last_year) {
            this.last_year = last_year;
        }

        public int getLast_post_id() {
            return last_post_id;
        }

        public void setLast_post_id(int last_post_id) {
            this.last_post_id = last_post_id;
        }

        public ClassifyCountExt getClassifyCount() {
            return classifyCount;
        }

        public void setClassifyCount(ClassifyCountExt classifyCount) {
            this.classifyCount = classifyCount;
        }

        public InfoFlowForumExtEntity getForum() {
            return forum;
        }

        public void setForum(InfoFlowForumExtEntity forum) {
            this.forum = forum;
        }

        public String getReward_txt() {
            return reward_txt;
        }

        public void setReward_txt(String reward_txt) {
            this.reward_txt = reward_txt;
        }

        public ForumPlateShareEntity getShare() {
            return share;
        }

        public void setShare(ForumPlateShareEntity share) {
            this.share = share;
        }

        public String getHome_title() {
            return home_title;
        }

        public void setHome_title(String home_title) {
            this.home_title = home_title;
        }

        public boolean isSearch() {
            return search;
        }

        public void setSearch(boolean search) {
            this.search = search;
        }

        public int getTabid() {
            return tabid;
        }

        public void setTabid(int tabid) {
            this.tabid = tabid;
        }

        public int getNew_refresh_num() {
            return new_refresh_num;
        }

        public void setNew_refresh_num(int new_refresh_num) {
            this.new_refresh_num = new_refresh_num;
        }

        public HomeColumnForumExt getForumInfo() {
            return forumInfo;
        }

        public void setForumInfo(HomeColumnForumExt forumInfo) {
            this.forumInfo = forumInfo;
        }

        public int getReply_num() {
            return reply_num;
        }

        public void setReply_num(int reply_num) {
            this.reply_num = reply_num;
        }

        /**
         * Id and name pair with its own fixed serialVersionUID; ExtEntity's tabs list does not
         * hold this type but the Tabs nested in ModuleDataEntity.
         */
        public static class Tabs implements Serializable {
            public static final long serialVersionUID = -8198200939492294834L;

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
