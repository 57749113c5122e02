/*
 * Holds a result code, a text and a payload of four int values: get_new_refresh, info_id,
 * need_check and order_id. Fields are public with matching getters and setters, and none of them
 * is validated.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * 发布回调
 */

public class PublishCallBackEntity {

    /**
     * Null until set, so reading the payload values needs a null check.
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
         * Flag-like values such as this one and need_check are kept as int, so callers compare
         * numbers, and each is 0 when never set.
         */
        public int get_new_refresh;
        public int info_id;
        public int need_check;
        public int order_id;

        public int getGet_new_refresh() {
            return get_new_refresh;
        }

        public void setGet_new_refresh(int get_new_refresh) {
            this.get_new_refresh = get_new_refresh;
        }

        public int getInfo_id() {
            return info_id;
        }

        public void setInfo_id(int info_id) {
            this.info_id = info_id;
        }

        public int getNeed_check() {
            return need_check;
        }

        public void setNeed_check(int need_check) {
            this.need_check = need_check;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }
    }
}
