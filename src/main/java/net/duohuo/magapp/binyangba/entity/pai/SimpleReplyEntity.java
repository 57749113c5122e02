/*
 * Holds a reply response as ret, text and a nested Data with two int ids, id and reply_id. Each
 * accessor only reads or writes its own field; both ids read 0 when never set, and data is null
 * until assigned.
 */
package net.duohuo.magapp.binyangba.entity.pai;

public class SimpleReplyEntity {

    public Data   data;
    public int    ret;
    public String text;

    public Data getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class Data {

        public int id;
        public int reply_id;

        public int getId() {
            return id;
        }

        public int getReply_id() {
            return reply_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setReply_id(int reply_id) {
            this.reply_id = reply_id;
        }
    }
}
