/*
 * Wraps a reply with ret, text and a static nested data object holding three ints about group
 * creation.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * 类的用途：群里的能创建的群
 */
public class GroupCanCreateEntity {

    public int ret;
    public String text;
    /**
     * Stays null until set, so getData().getMax() fails on a reply without data.
     */
    public GroupCanCreateData data;

    public GroupCanCreateData getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(GroupCanCreateData data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The answer's data: whether a quota applies (limit 1), the most groups one may make and how many
     * one has made.
     */
    public static class GroupCanCreateData {
        /**
         * All three fields default to 0 when absent. No comparison of now against max is made in
         * this class; for example, max 5 and now 5 are simply stored as given.
         */
        public int limit;
        public int max;
        public int now;

        public int getLimit() {
            return limit;
        }

        public int getMax() {
            return max;
        }

        public int getNow() {
            return now;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setNow(int now) {
            this.now = now;
        }
    }
}
