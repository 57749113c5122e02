/*
 * Holds one reply shape shared by two kinds of calls. A list call fills feed, cursor and ext,
 * while an action call fills done and addLog, so a reader checks only the fields its own call
 * sets. Fields left out of a reply keep Java defaults: null for lists, strings and ext, 0 for
 * ints, and false for no_more.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * Reply of my items and of the item actions: the feed with counts, or the done flag and the new log line.
 */
public class MyClassifyResultEntity {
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
        public List<ModuleItemEntity> feed;
        /**
         * cursor is stored exactly as given; nothing in this class advances it or checks it.
         */
        public int cursor;
        public ExtBean ext;
        public int done;
        public String addLog;
        /** Set on the refresh reply when the item has no refresh left. */
        public boolean no_more;

        /**
         * isNoMore reads no_more directly, and no setter exists for it, so only the public field
         * itself can change it.
         */
        public boolean isNoMore() {
            return no_more;
        }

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

        public ExtBean getExt() {
            return ext;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public int getDone() {
            return done;
        }

        public void setDone(int done) {
            this.done = done;
        }

        public String getAddLog() {
            return addLog;
        }

        public void setAddLog(String addLog) {
            this.addLog = addLog;
        }

        public static class ExtBean {
            /**
             * classifyCount is the only member of ext. ext is null when the reply has no ext
             * object, so check ext before calling getClassifyCount.
             */
            public ClassifyCountExt classifyCount;

            public ClassifyCountExt getClassifyCount() {
                return classifyCount;
            }

            public void setClassifyCount(ClassifyCountExt classifyCount) {
                this.classifyCount = classifyCount;
            }
        }
    }
}
