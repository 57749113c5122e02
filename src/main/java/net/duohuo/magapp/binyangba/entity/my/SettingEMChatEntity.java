/*
 * Holds a chat-settings response: a status, a message and a list of SettingEMChatData rows, each
 * holding an int item code, a display name and an ignore_notice boolean. The sample lists four
 * rows with codes 1, 0, 3 and 2, so a row's position in the list is not its item code.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class SettingEMChatEntity {

    /**
     * ret : 1
     * text : 成功
     * data : [{"item":1,"item_name":"消息免打扰","ignore_notice":true},{"item":0,"item_name":"加入黑名单","ignore_notice":false},{"item":3,"item_name":"聊天记录","ignore_notice":false},{"item":2,"item_name":"举报","ignore_notice":false}]
     */

    public int ret;
    public String text;
    public List<SettingEMChatData> data;

    public List<SettingEMChatData> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<SettingEMChatData> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class SettingEMChatData {
        /**
         * item : 1
         * item_name : 消息免打扰
         * ignore_notice : true
         */

        public int item;
        public String item_name;
        /**
         * Primitive boolean, so a row that never receives a value reads as false; its getter uses
         * the isX naming form rather than getX.
         */
        public boolean ignore_notice;

        public int getItem() {
            return item;
        }

        public String getItem_name() {
            return item_name;
        }

        public boolean isIgnore_notice() {
            return ignore_notice;
        }

        public void setIgnore_notice(boolean ignore_notice) {
            this.ignore_notice = ignore_notice;
        }

        public void setItem(int item) {
            this.item = item;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }
    }
}
