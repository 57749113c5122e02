/*
 * Wraps a private message content response: ret and text beside a list of PrivateMsgContentEntity
 * records, each holding author, authorid, friendlyDate, icon and message. The accessors only pass
 * values through.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class RequestPrivateMsgContentEntity {

    public int ret;
    public String text;
    /**
     * No initializer, so getData returns null until setData is called.
     */
    public List<PrivateMsgContentEntity> data;

    public List<PrivateMsgContentEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<PrivateMsgContentEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Static nested. authorid defaults to 0 and the four Strings to null when unset, and
     * friendlyDate is stored as given, not computed from a date.
     */
    public static class PrivateMsgContentEntity {

        public String author;
        public int authorid;
        public String friendlyDate;
        public String icon;
        public String message;

        public String getAuthor() {
            return author;
        }

        public int getAuthorid() {
            return authorid;
        }

        public String getFriendlyDate() {
            return friendlyDate;
        }

        public String getIcon() {
            return icon;
        }

        public String getMessage() {
            return message;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthorid(int authorid) {
            this.authorid = authorid;
        }

        public void setFriendlyDate(String friendlyDate) {
            this.friendlyDate = friendlyDate;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
