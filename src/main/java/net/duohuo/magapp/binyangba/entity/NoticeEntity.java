/*
 * Models an unread-notice response made of a ret code, a text, and a data block with a numeric
 * count and a text count. The two String getters return "" in place of null, so callers can use
 * the result directly, while number is a primitive that reads 0 when it is absent.
 */
package net.duohuo.magapp.binyangba.entity;

public class NoticeEntity {


    /**
     * text : 个人中心未读消息
     * ret : 200
     * data : {"number":0,"txt":"0"}
     */

    public NoticeEntityData data;
    public int ret;
    public String text;

    public NoticeEntityData getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text != null ? text : "";
    }

    public void setData(NoticeEntityData data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class NoticeEntityData {
        /**
         * number : 0
         * txt : 0
         */

        public int number;
        public String txt;

        public int getNumber() {
            return number;
        }

        /**
         * Uses the same null-to-empty fallback as getText in the outer class, so both text values
         * can be shown without null checks.
         */
        public String getTxt() {
            return txt != null ? txt : "";
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }
}
