/*
 * Holds a result code, a text and a nested payload whose feed is a list of entries, each with
 * cost, direct, info_id, time and title values. Every field is public and also has a plain getter
 * and setter, so reading or writing either way touches the same value, and nothing is checked or
 * converted.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;

/**
 * 我的消费
 */

public class MyConsumeEntity {


    /**
     * Stays null until set, so code reading data.feed must check for that first.
     */
    public DataBean data;
    public int ret;
    public String text;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    public static class DataBean {

        /**
         * Defaults to 0 when never set.
         */
        public int cursor;
        /**
         * No list is created here, so feed is null rather than empty until a list is assigned.
         */
        public List<FeedBean> feed;

        public int getCursor() {
            return cursor;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public List<FeedBean> getFeed() {
            return feed;
        }

        public void setFeed(List<FeedBean> feed) {
            this.feed = feed;
        }

        public static class FeedBean {

            /**
             * Held as a String, not a number, so any sum or comparison needs parsing by the
             * caller.
             */
            public String cost;
            public String direct;
            public int info_id;
            public String time;
            public String title;

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }

            public int getInfo_id() {
                return info_id;
            }

            public void setInfo_id(int info_id) {
                this.info_id = info_id;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
