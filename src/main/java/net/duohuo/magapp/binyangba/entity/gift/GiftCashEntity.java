/*
 * Holds a reward-arrival notice: a status code, a message and a DataEntity with a title and a msg,
 * all exposed through public fields with getters and setters.
 */
package net.duohuo.magapp.binyangba.entity.gift;

/**
 * About:打赏到账提示
 */

public class GiftCashEntity {

    public int ret;
    public String text;
    /**
     * Null until set, so read title and msg only after checking it.
     */
    public DataEntity data;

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

    public static class DataEntity {

        public String title;
        public String msg;

        public String getMsg() {
            return msg;
        }

        public String getTitle() {
            return title;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
