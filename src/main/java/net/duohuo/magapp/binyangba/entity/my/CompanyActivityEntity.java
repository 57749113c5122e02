/*
 * Models a paged response for a user page: ret and text beside a DataEntity with a cursor, head
 * and top module lists and an ExtItemEntity of extra details. ExtItemEntity carries relationship
 * flags, a remark name, privacy settings, share data, tab definitions and a nested UserInfo. Every
 * nested class is static, with getters and setters that read or write one field each. DataEntity
 * and the classes nested in ExtItemEntity implement Serializable, while the outer class does not.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.io.Serializable;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.PrivacyEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class CompanyActivityEntity {

    /**
     * Null until set; nothing here creates a default DataEntity.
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

    /**
     * Declares a fixed serialVersionUID, so compatible changes such as added fields keep earlier
     * serialized forms readable; whether the module lists serialize depends on ModuleItemEntity
     * itself.
     */
    public static class DataEntity implements Serializable {
        public static final long serialVersionUID = 2970732429395395217L;

        /**
         * Stored as a plain int; this class neither advances nor compares it.
         */
        public int cursor;
        public ExtItemEntity ext;
        /**
         * Two separate module lists, each handed out directly by its getter, so changes through a
         * returned list alter this object.
         */
        public List<ModuleItemEntity> head;
        public List<ModuleItemEntity> top;

        public int getCursor() {
            return cursor;
        }

        public ExtItemEntity getExt() {
            return ext;
        }

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public List<ModuleItemEntity> getTop() {
            return top;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public void setExt(ExtItemEntity ext) {
            this.ext = ext;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }


    }

    /**
     * Serializable but declares no serialVersionUID, so the JVM computes one from the class shape,
     * and changing its members can make earlier serialized data unreadable; the same holds for
     * UserInfo, TabsBean and ShareBean.
     */
    public static class ExtItemEntity implements Serializable {

        public PrivacyEntity home_page_privacy;
        /**
         * Relationship and account flags are raw ints that default to 0 until set; this class
         * gives no meaning to any value.
         */
        public int in_blacklist;
        public int in_her_blacklist;
        public int is_be_followed;
        public int is_follow;
        public int is_service_account;
        public int is_user;
        public String remark_name;
        public ShareBean share;
        public List<TabsBean> tabs;
        public UserInfo user;
        public int is_join_meet;

        /**
         * Returns the PrivacyEntity reference itself, so edits made through it change this
         * object's state.
         */
        public PrivacyEntity getHome_page_privacy() {
            return home_page_privacy;
        }

        public int getIn_blacklist() {
            return in_blacklist;
        }

        public int getIn_her_blacklist() {
            return in_her_blacklist;
        }

        public int getIs_be_followed() {
            return is_be_followed;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getIs_join_meet() {
            return is_join_meet;
        }

        public int getIs_service_account() {
            return is_service_account;
        }

        public int getIs_user() {
            return is_user;
        }

        public String getRemark_name() {
            return remark_name;
        }

        public ShareBean getShare() {
            return share;
        }

        public List<TabsBean> getTabs() {
            return tabs;
        }

        public UserInfo getUser() {
            return user;
        }

        public void setHome_page_privacy(PrivacyEntity home_page_privacy) {
            this.home_page_privacy = home_page_privacy;
        }

        public void setIn_blacklist(int in_blacklist) {
            this.in_blacklist = in_blacklist;
        }

        public void setIn_her_blacklist(int in_her_blacklist) {
            this.in_her_blacklist = in_her_blacklist;
        }

        public void setIs_be_followed(int is_be_followed) {
            this.is_be_followed = is_be_followed;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public void setIs_join_meet(int is_join_meet) {
            this.is_join_meet = is_join_meet;
        }

        public void setIs_service_account(int is_service_account) {
            this.is_service_account = is_service_account;
        }

        public void setIs_user(int is_user) {
            this.is_user = is_user;
        }

        public void setRemark_name(String remark_name) {
            this.remark_name = remark_name;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public void setTabs(List<TabsBean> tabs) {
            this.tabs = tabs;
        }

        public void setUser(UserInfo user) {
            this.user = user;
        }

        /**
         * Static, so it can be built without an ExtItemEntity; user_id is an int here, unlike the
         * long id in BlackListEntity.BadMan.
         */
        public static class UserInfo implements Serializable {

            public String avatar;
            public int user_id;
            public String username;

            public String getAvatar() {
                return avatar;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUsername() {
                return username;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * One tab entry of text, an int type and a url; the type value is neither checked nor
         * mapped here.
         */
        public static class TabsBean implements Serializable {

            public String text;
            public int type;
            public String url;

            public String getText() {
                return text;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Five share strings, all null until set; no getter supplies a default.
         */
        public static class ShareBean implements Serializable {

            public String content;
            public String direct;
            public String pic;
            public String title;
            public String url;

            public String getContent() {
                return content;
            }

            public String getDirect() {
                return direct;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }
}
