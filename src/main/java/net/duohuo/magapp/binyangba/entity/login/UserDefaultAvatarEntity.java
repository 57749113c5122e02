/*
 * Holds a response with ret, text and a nested Data carrying one url string; data is null until
 * set, so getData().getUrl() throws NullPointerException when no Data was assigned.
 */
package net.duohuo.magapp.binyangba.entity.login;

public class UserDefaultAvatarEntity {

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

    /**
     * Static nested, so it can be created without an outer UserDefaultAvatarEntity.
     */
    public static class Data {

        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
