/*
 * Wraps a privacy-check reply with ret, text and a static nested DataBean holding one string,
 * user_err_str.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * 类的用途：验证隐私权限实体类
 */
public class CheckChatPrivacyEntity {

    public int ret;
    public String text;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataBean {

        public String user_err_str;

        /**
         * Returns the field as is, so a reply without this string yields null rather than empty
         * text.
         */
        public String getUser_err_str() {
            return user_err_str;
        }

        public void setUser_err_str(String user_err_str) {
            this.user_err_str = user_err_str;
        }
    }
}
