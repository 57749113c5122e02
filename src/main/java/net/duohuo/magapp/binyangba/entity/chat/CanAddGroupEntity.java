/*
 * Wraps ret, text and a nested DataEntity of three int flags plus a text, matching the sample
 * shape in the comment above. The getters and setters only pass values through.
 */
package net.duohuo.magapp.binyangba.entity.chat;

public class CanAddGroupEntity {
    /**
     * data : {"full":0,"in":1,"close":0,"text":""}
     * ret : 1
     * text :
     */

    public DataEntity data;
    public int ret;
    /**
     * Stays null when never set; unlike ChatFriendEntity.getText, no empty-string default is
     * given.
     */
    public String text;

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
        /**
         * full : 0         //0表示未满员,1表示已满员
         * in : 1          //0表示不可加入,1表示可以加入
         * close : 0       //0表示未过期,1表示已过期
         * text :
         */

        public int full;
        /**
         * full, in and close each default to 0 when never set. By the notes above, that reads as
         * not full, not joinable and not expired.
         */
        public int in;
        public int close;
        public String text;

        public int getClose() {
            return close;
        }

        public int getFull() {
            return full;
        }

        public int getIn() {
            return in;
        }

        public String getText() {
            return text;
        }

        public void setClose(int close) {
            this.close = close;
        }

        public void setFull(int full) {
            this.full = full;
        }

        public void setIn(int in) {
            this.in = in;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
