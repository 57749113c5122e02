/*
 * Wraps a response made of an int ret, a text message and a nested Data that holds one int
 * is_new_install flag. data stays null until set, and in that case getData().getIs_new_install()
 * throws NullPointerException.
 */
package net.duohuo.magapp.binyangba.entity;

public class IsNewInstallEntity {

    public Data data;
    public int ret;
    public String text;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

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

    public static class Data {

        public int is_new_install;

        public int getIs_new_install() {
            return is_new_install;
        }

        public void setIs_new_install(int is_new_install) {
            this.is_new_install = is_new_install;
        }
    }
}
