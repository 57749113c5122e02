/*
 * Serializable tag data for a user: an int is_join_meet flag and a list of GroupsBean labels, each
 * holding a background colour string and a line of text.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.io.Serializable;
import java.util.List;

public class UserTagEntity implements Serializable{

    public int is_join_meet;
    public List<GroupsBean> groups;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public int getIs_join_meet() {
        return is_join_meet;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public void setIs_join_meet(int is_join_meet) {
        this.is_join_meet = is_join_meet;
    }

    public static class GroupsBean implements Serializable{
        /**
         * bgcolor : #ff6600
         * text : 群：8 活动组织
         */

        public String bgcolor;
        public String text;

        /**
         * Both getters replace null with "", so a label with no bgcolor yields "", and code that
         * parses it as a colour has to handle the empty string; direct field reads still see null.
         */
        public String getBgcolor() {
            if (bgcolor!=null){
                return bgcolor;
            }
            return "";
        }

        public String getText() {
            if (text!=null){
                return text;
            }
            return "";
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
