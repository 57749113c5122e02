/*
 * Holds a reply made of a ret code, a text message and a nested data object carrying the allow
 * value. Each field is public and also has a getter and setter, so both routes read and write the
 * same value.
 */
package net.duohuo.magapp.binyangba.entity.webview;

/**
 *js 传过来的数据
{"ret":0,"text":"succesed","data":{"allow":0}}
 */
public class DomainEntity {
    public int ret;
    public String text;
    public DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Being static, this class can be created on its own, without an enclosing DomainEntity
     * instance.
     */
    public static class DataEntity {
        /**
         * allow : 0
         */

        public int allow;

        public int getAllow() {
            return allow;
        }

        public void setAllow(int allow) {
            this.allow = allow;
        }
    }
}
