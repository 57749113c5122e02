/*
 * Plain data holder for one classifieds item, built from public fields that also have getters and
 * setters, so direct field access and accessor calls touch the same state. Nested static classes
 * each hold one sub-object of the item, and none of them holds logic or checks. Primitive fields
 * read as 0 or false when never set. Object fields, including newestLogs, read as null, so readers
 * test for null before walking into category, group, share or the log list.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;

/**
 * One classifieds item of a list or home module: its fields, poster, category, group and state.
 */
public class ClassifyItemEntity {
    /**
     * Field names are kept as they stand, with snake_case and camelCase mixed. If the object is
     * filled by a name-matching JSON mapper, renaming a field stops it from being filled.
     */
    public int info_id;
    /**
     * link and direct are both Strings, and nothing here decides which one a caller uses.
     */
    public String link;
    public String direct;
    /**
     * done and status are ints with no named values in this class. top_effective,
     * allow_share_reward, group_auth and clicked are booleans, so a missing value reads as false.
     */
    public int done;
    /**
     * operate_time, views and expire_at are Strings, so this class neither parses nor checks their
     * format; comparing or summing them needs parsing first.
     */
    public String operate_time;
    public String views;
    public String expire_at;
    public int status;
    public boolean top_effective;
    public boolean allow_share_reward;
    public boolean group_auth;
    public boolean clicked;
    public VarInListEntity varInList;
    public CategoryBean category;
    public GroupBean group;
    public RedpackageBean redpackage;
    public PublishOrderBean publish_order;
    /**
     * user reuses the shared CommonUserEntity type rather than a nested bean, and is null unless
     * set.
     */
    public CommonUserEntity user;
    public ShareBean share;
    public WxMiniProgramBean wxMiniProgram;
    /**
     * The list is stored and returned with no copy, so a caller that changes the returned list
     * changes this item's list.
     */
    public List<NewestLogsBean> newestLogs;

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isTop_effective() {
        return top_effective;
    }

    public void setTop_effective(boolean top_effective) {
        this.top_effective = top_effective;
    }

    public boolean isAllow_share_reward() {
        return allow_share_reward;
    }

    public void setAllow_share_reward(boolean allow_share_reward) {
        this.allow_share_reward = allow_share_reward;
    }

    public boolean isGroup_auth() {
        return group_auth;
    }

    public void setGroup_auth(boolean group_auth) {
        this.group_auth = group_auth;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public VarInListEntity getVarInList() {
        return varInList;
    }

    public void setVarInList(VarInListEntity varInList) {
        this.varInList = varInList;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public RedpackageBean getRedpackage() {
        return redpackage;
    }

    public void setRedpackage(RedpackageBean redpackage) {
        this.redpackage = redpackage;
    }

    public PublishOrderBean getPublish_order() {
        return publish_order;
    }

    public void setPublish_order(PublishOrderBean publish_order) {
        this.publish_order = publish_order;
    }

    public CommonUserEntity getUser() {
        return user;
    }

    public void setUser(CommonUserEntity user) {
        this.user = user;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public WxMiniProgramBean getWxMiniProgram() {
        return wxMiniProgram;
    }

    public void setWxMiniProgram(WxMiniProgramBean wxMiniProgram) {
        this.wxMiniProgram = wxMiniProgram;
    }

    public List<NewestLogsBean> getNewestLogs() {
        return newestLogs;
    }

    public void setNewestLogs(List<NewestLogsBean> newestLogs) {
        this.newestLogs = newestLogs;
    }

    /**
     * allow_info_modify is an int rather than a boolean, so callers compare it with a number, and
     * a missing value reads as 0.
     */
    public static class CategoryBean {
        public int id;
        public String name;
        public int allow_info_modify;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAllow_info_modify() {
            return allow_info_modify;
        }

        public void setAllow_info_modify(int allow_info_modify) {
            this.allow_info_modify = allow_info_modify;
        }
    }

    /**
     * color arrives as a String and is not parsed or checked here, so a bad value surfaces only
     * where a caller turns it into a color.
     */
    public static class GroupBean {
        public int id;
        public String name;
        public String color;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * status and show_icon are ints with no meaning fixed in this class, and both read 0 when
     * absent.
     */
    public static class RedpackageBean {
        public int id;
        public int status;
        public int show_icon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getShow_icon() {
            return show_icon;
        }

        public void setShow_icon(int show_icon) {
            this.show_icon = show_icon;
        }
    }

    /**
     * Carries only an id, so a null publish_order and an id of 0 are different cases a caller can
     * tell apart.
     */
    public static class PublishOrderBean {
        public int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Four Strings, each null unless set; nothing here checks that url is well formed.
     */
    public static class ShareBean {
        public String title;
        public String content;
        public String image;
        public String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * mode is the only int; appid and page are Strings held unchecked.
     */
    public static class WxMiniProgramBean {
        public String title;
        public String content;
        public String image;
        public int mode;
        public String appid;
        public String page;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }

    /**
     * Holds one text line; the item keeps these in newestLogs in the order they were set.
     */
    public static class NewestLogsBean {
        public String pretty_content;

        public String getPretty_content() {
            return pretty_content;
        }

        public void setPretty_content(String pretty_content) {
            this.pretty_content = pretty_content;
        }
    }
}
