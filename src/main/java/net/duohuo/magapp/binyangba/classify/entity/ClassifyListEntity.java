/*
 * Reply envelope for a classifieds list, declared on its own with public fields rather than as a
 * BaseEntity, so code written for BaseEntity does not take it. DataEntity groups the page's feed,
 * cursor and ext.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * Reply of a classifieds list or search: the feed of modules, the next cursor and the category block.
 */
public class ClassifyListEntity {
    public int ret;
    public String text;
    public DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * The feed is stored and returned as is, with no copy, and is null when never set.
         */
        public List<ModuleItemEntity> feed;
        /**
         * An int, so a reply without a cursor reads as 0, the same as a cursor of 0 actually sent.
         */
        public int cursor;
        public ClassifyExtEntity ext;

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        public int getCursor() {
            return cursor;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public ClassifyExtEntity getExt() {
            return ext;
        }

        public void setExt(ClassifyExtEntity ext) {
            this.ext = ext;
        }
    }
}
