/*
 * Holds the reply to a forum publish request: an int status code, a message string and a nested
 * result carrying a numeric tid and a tips string. Every field is public and also has a plain
 * getter and setter.
 */
package net.duohuo.magapp.binyangba.entity.forum;

public class ResultPublishForumEntity{


    public int ret;
    public String text;
    /**
     * Null until set, so callers must check it before reading tid or tips.
     */
    public ResultForumEntity data;

    public ResultForumEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(ResultForumEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class ResultForumEntity {
        public int tid;
        public String tips;

        public int getTid() {
            return tid;
        }

        public String getTips() {
            return tips;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
