/*
 * Share-packet response: an outer ret and text, plus a DataEntity holding the packet id, sender,
 * text, message, amounts as strings, read limits and status. The only derived value is isNeedRead,
 * which turns the need_read int into a boolean; every other member just stores or returns a field.
 */
package net.duohuo.magapp.binyangba.entity;

/**
 * 分享红包信息
 */
public class SharePacketEntity {

    /**
     * text : ok
     * ret : 200
     */

    public String text;
    /**
     * The outer ret and text describe the request result, "ok" and 200 in the sample, and are
     * separate from the text inside data.
     */
    public int ret;
    /**
     * pid : 78
     * uid : 5
     * text : 发了一个总量 1000.00元 的红包
     * msg : 恭喜发财！
     * amt : 1000.0
     * read_amt : 1000.0
     * read_time_max : 3
     * need_read : 0
     * status : 1
     */

    public DataEntity data;

    public String getText() {
        return text;
    }

    public int getRet() {
        return ret;
    }

    public DataEntity getData() {
        return data;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Holds one packet's details; numeric ids and flags are ints, so a missing key reads as 0.
     */
    public static class DataEntity {
        public int pid;
        public int uid;
        public String username;
        public String avatar;
        /**
         * The packet's own descriptive sentence, a different value from the outer response text.
         */
        public String text;
        public String msg;
        /**
         * The amount is kept as a string, 1000.0 in the sample, so callers must parse it
         * themselves before doing any arithmetic.
         */
        public String amt;
        /**
         * Also a string; nothing here compares it with amt.
         */
        public String read_amt;
        /**
         * Stored as given, 3 in the sample, with no bound check.
         */
        public int read_time_max;
        public int need_read;
        public int status;

        /**
         * Any nonzero need_read counts as true: 0 gives false, while 1, 2 or -1 all give true.
         */
        public boolean isNeedRead(){
            return need_read != 0;
        }

        public String getAmt() {
            return amt;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMsg() {
            return msg;
        }

        public int getNeed_read() {
            return need_read;
        }

        public int getPid() {
            return pid;
        }

        public String getRead_amt() {
            return read_amt;
        }

        public int getRead_time_max() {
            return read_time_max;
        }

        public int getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setNeed_read(int need_read) {
            this.need_read = need_read;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setRead_amt(String read_amt) {
            this.read_amt = read_amt;
        }

        public void setRead_time_max(int read_time_max) {
            this.read_time_max = read_time_max;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
