/*
 * Wraps a server reply with a ret code, a text message and a data object holding one numeric id;
 * nothing is computed. DataEntity is a static nested class, so it can be created without an outer
 * instance.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * 类的用途：拉黑
 */
public class Chat_BadManEntity {

    public int ret;
    public String text;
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

        public int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
