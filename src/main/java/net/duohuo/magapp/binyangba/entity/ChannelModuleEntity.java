/*
 * Channel page payload: an int cursor, three lists of ModuleItemEntity (top, head and feed) and an
 * ExtBean of page extras holding share details, a title and a list of tabs. The nested classes are
 * plain serializable holders, while the outer class does not implement Serializable.
 */
package net.duohuo.magapp.binyangba.entity;

import java.io.Serializable;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class ChannelModuleEntity {

    /**
     * cursor is stored as given; nothing in this class advances or validates it.
     */
    public int cursor;
    public List<ModuleItemEntity> top;
    /**
     * top, head and feed are independent lists, each null until set, so check before iterating.
     */
    public List<ModuleItemEntity> head;
    public List<ModuleItemEntity> feed;

    public int getCursor() {
        return cursor;
    }

    /**
     * Returns the ext field declared further down; fields can be used anywhere in the class
     * regardless of where they appear in the source.
     */
    public ExtBean getExt() {
        return ext;
    }

    public List<ModuleItemEntity> getFeed() {
        return feed;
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

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public void setFeed(List<ModuleItemEntity> feed) {
        this.feed = feed;
    }

    public void setHead(List<ModuleItemEntity> head) {
        this.head = head;
    }

    public void setTop(List<ModuleItemEntity> top) {
        this.top = top;
    }

    /**
     * Declared after the accessors that use it, which has no effect on how they work.
     */
    public ExtBean ext;

    /**
     * ExtBean and its nested beans implement Serializable, so an ExtBean can go through Java
     * serialization on its own; the enclosing ChannelModuleEntity cannot, since it does not
     * implement Serializable.
     */
    public static class ExtBean implements Serializable {

        /**
         * share and tabs stay null until set; getters return the stored references unchanged.
         */
        public ShareBean share;
        public String title;
        public List<TabsBean> tabs;

        public ShareBean getShare() {
            return share;
        }

        public List<TabsBean> getTabs() {
            return tabs;
        }

        public String getTitle() {
            return title;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public void setTabs(List<TabsBean> tabs) {
            this.tabs = tabs;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Share details: url, title, content, pic and direct strings, each stored exactly as
         * given.
         */
        public static class ShareBean implements Serializable {

            public String url;
            public String title;
            public String content;
            public String pic;
            public String direct;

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

        /**
         * One tab entry: an integer col_id, a col_name string and an integer col_type code.
         */
        public static class TabsBean implements Serializable {

            public int col_id;
            public String col_name;
            public int col_type;

            public int getCol_id() {
                return col_id;
            }

            public String getCol_name() {
                return col_name;
            }

            public int getCol_type() {
                return col_type;
            }

            public void setCol_id(int col_id) {
                this.col_id = col_id;
            }

            public void setCol_name(String col_name) {
                this.col_name = col_name;
            }

            public void setCol_type(int col_type) {
                this.col_type = col_type;
            }
        }
    }
}
