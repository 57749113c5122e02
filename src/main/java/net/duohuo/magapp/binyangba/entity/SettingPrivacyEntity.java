/*
 * Models the reply to a privacy-setting change: ret code, text, and a data block with one boolean
 * flag. getText returns "" for null, while getData returns null if the data block was absent.
 */
package net.duohuo.magapp.binyangba.entity;

public class SettingPrivacyEntity {


    /**
     * text :
     * ret : 200
     * data : {"is_success":true}
     */

    public Data data;
    public int ret;
    public String text;

    public Data getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text != null ? text : "";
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
        /**
         * is_success : true
         */

        public boolean is_success;

        /**
         * The is prefix plus the field name gives this odd accessor name; the value is false when
         * the key is missing, so a failed change and an absent flag look the same.
         */
        public boolean isIs_success() {
            return is_success;
        }

        public void setIs_success(boolean is_success) {
            this.is_success = is_success;
        }
    }
}
