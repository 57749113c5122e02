/*
 * Holds one profile response as a plain object tree. The outer class carries ret, text and a
 * DataEntity. DataEntity carries the completion fields, a ButtonInfo and two lists, one of
 * ProfileInfo items and one of AuthPersonListEntity items. Nothing is computed: every getter
 * returns its field and every setter replaces it, and since all fields are public they can also be
 * read or written directly, bypassing the accessors.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class ProfileEntity {


    /**
     * Stays null until setData or a direct assignment supplies it, so callers must check it before
     * reaching into DataEntity.
     */
    public DataEntity data;
    public int ret;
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

    /**
     * Static nested, so a DataEntity can be created without an outer ProfileEntity.
     */
    public static class DataEntity {

        /**
         * is_enterprise and profile_done are ints that default to 0 when never set, so an unset
         * value cannot be told apart from an explicit 0.
         */
        public int is_enterprise;
        public String profile_url;
        /**
         * Held as a String while profile_done is an int; no conversion between the two happens
         * here.
         */
        public String profile_percent;
        public int profile_done;
        /**
         * Null until set; its type is an inner class, so it is bound to a DataEntity as described
         * on ButtonInfo.
         */
        public ButtonInfo buttonInfo;
        public List<AuthPersonListEntity> list;
        public List<ProfileInfo> profile_info;

        public int getIs_enterprise() {
            return is_enterprise;
        }

        public String getProfile_url() {
            return profile_url;
        }

        public int getProfile_done() {
            return profile_done;
        }

        public String getProfile_percent() {
            return profile_percent;
        }

        public ButtonInfo getButtonInfo() {
            return buttonInfo;
        }

        public List<AuthPersonListEntity> getList() {
            return list;
        }

        public List<ProfileInfo> getProfile_info() {
            return profile_info;
        }

        public void setIs_enterprise(int is_enterprise) {
            this.is_enterprise = is_enterprise;
        }

        public void setProfile_url(String profile_url) {
            this.profile_url = profile_url;
        }

        public void setProfile_percent(String profile_percent) {
            this.profile_percent = profile_percent;
        }

        public void setProfile_done(int profile_done) {
            this.profile_done = profile_done;
        }

        public void setButtonInfo(ButtonInfo buttonInfo) {
            this.buttonInfo = buttonInfo;
        }

        public void setList(List<AuthPersonListEntity> list) {
            this.list = list;
        }

        public void setProfile_info(List<ProfileInfo> profile_info) {
            this.profile_info = profile_info;
        }

        /**
         * Static, unlike ButtonInfo, so it needs no enclosing DataEntity; its three Strings stay
         * null until set.
         */
        public static class ProfileInfo {

            public String name;
            public String color;
            public String text;

            public String getName() {
                return name;
            }

            public String getColor() {
                return color;
            }

            public String getText() {
                return text;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        /**
         * Declared without static, so each instance belongs to an enclosing DataEntity and must be
         * made through one, for example data.new ButtonInfo(); code that builds it needs that
         * DataEntity first.
         */
        public  class ButtonInfo {
            public int type;
            public String url;
            public String color;
            public String txt;

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getColor() {
                return color;
            }

            public String getTxt() {
                return txt;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }
        }

    }
}
