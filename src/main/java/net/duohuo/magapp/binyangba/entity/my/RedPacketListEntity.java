/*
 * Holds a red packet list response: ret and text beside a list of RedPacketEntity records. Each
 * record is a flat set of ids, times, status flags and real_* contact fields with matching getters
 * and setters. No logic runs here; values go in and out unchanged, and all fields are public, so
 * direct access skips the accessors.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class RedPacketListEntity {

    public int ret;
    public String text;
    /**
     * Unlike the Result* classes in this package it has no initializer, so getData returns null,
     * not an empty list, until setData is called.
     */
    public List<RedPacketEntity> data;

    public List<RedPacketEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<RedPacketEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Static nested, so records can be built without an outer RedPacketListEntity.
     */
    public  static class RedPacketEntity {

        /**
         * Time values are kept as Strings (active_time, get_time, open_time); nothing here parses
         * or validates their format.
         */
        public String active_time;
        /**
         * The three id fields (envelope_id, item_id, user_envelope_id) are ints and default to 0
         * when never set, so 0 cannot be told apart from a missing id.
         */
        public int envelope_id;
        public String get_time;
        public int item_id;
        public String name;
        /**
         * open_status and status are separate ints; this class ties no meaning to their values and
         * does not keep them in step with each other.
         */
        public int open_status;
        public String open_time;
        /**
         * The real_* fields are independent: setting one leaves the others as they were, null for
         * the Strings and 0 for real_code.
         */
        public String real_address;
        public int real_code;
        public String real_linkman;
        public String real_tel;
        /**
         * reward is a String, so any amount it carries is text, not a number.
         */
        public String reward;
        public String source;
        public int status;
        public int user_envelope_id;

        public String getActive_time() {
            return active_time;
        }

        public int getEnvelope_id() {
            return envelope_id;
        }

        public String getGet_time() {
            return get_time;
        }

        public int getItem_id() {
            return item_id;
        }

        public String getName() {
            return name;
        }

        public int getOpen_status() {
            return open_status;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getReal_address() {
            return real_address;
        }

        public int getReal_code() {
            return real_code;
        }

        public String getReal_linkman() {
            return real_linkman;
        }

        public String getReal_tel() {
            return real_tel;
        }

        public String getReward() {
            return reward;
        }

        public String getSource() {
            return source;
        }

        public int getStatus() {
            return status;
        }

        public int getUser_envelope_id() {
            return user_envelope_id;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }

        public void setEnvelope_id(int envelope_id) {
            this.envelope_id = envelope_id;
        }

        public void setGet_time(String get_time) {
            this.get_time = get_time;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpen_status(int open_status) {
            this.open_status = open_status;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public void setReal_address(String real_address) {
            this.real_address = real_address;
        }

        public void setReal_code(int real_code) {
            this.real_code = real_code;
        }

        public void setReal_linkman(String real_linkman) {
            this.real_linkman = real_linkman;
        }

        public void setReal_tel(String real_tel) {
            this.real_tel = real_tel;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUser_envelope_id(int user_envelope_id) {
            this.user_envelope_id = user_envelope_id;
        }
    }

}
