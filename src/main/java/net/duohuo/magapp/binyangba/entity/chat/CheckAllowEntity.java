/*
 * Wraps a reply with ret, text and a data object whose single int field, allow, carries the
 * answer; nothing is checked here.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * 类的用途：检查权限
 */
public class CheckAllowEntity {

    public int ret;
    public String text;
    public CheckAllowData data;

    public CheckAllowData getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(CheckAllowData data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A non-static inner class, so building one by hand needs an enclosing instance, as in
     * outer.new CheckAllowData().
     */
    public class CheckAllowData {
        public int allow;

        public int getAllow() {
            return allow;
        }

        public void setAllow(int allow) {
            this.allow = allow;
        }
    }
}
