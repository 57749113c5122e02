/*
 * Wraps a friends-list response: a ret code and text, plus a data block holding a count and a list
 * of FriendsEntity. All accessors return fields as stored.
 */
package net.duohuo.magapp.binyangba.entity;

import java.util.List;

public class ResultFriendsEntity {

    /**
     * text : success
     * ret : 200
     */

    public String text;
    public int ret;

    public DataBean data;

    public String getText() {
        return text;
    }

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a string, and nothing here checks that it equals the size of list.
         */
        public String count;

        /**
         * Null if the response had no list; otherwise entries are in response order.
         */
        public List<FriendsEntity> list;

        public String getCount() {
            return count;
        }

        public List<FriendsEntity> getList() {
            return list;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setList(List<FriendsEntity> list) {
            this.list = list;
        }
    }
}
