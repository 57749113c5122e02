/*
 * Collects the values of one content-detail statistics event: content id and type, user id and
 * level, the text and details, forum, page, category, picture count and video watch length. Every
 * setter returns this, so a caller can fill an event in one chained expression, and toString
 * prints all fields as a multi-line string.
 */
package net.duohuo.magapp.binyangba.entity.umeng.event;

/**
 * 友盟 查看详情
 *
 */

public class UmengContentDetailEntity {

    public String UM_Key_Content_id; //ID (帖子或者圈子的)

    /**
     * The user id is an int and the watch length a long while the other fields are strings, so
     * these two default to 0 rather than null when never set.
     */
    public int UM_Key_User_ID;// UserID

    public String UM_Key_Content_Type;//Type（常量类型：帖子、圈子）

    public String UM_Key_Content_talk;//Talk（一张图片文字或者文字图片）

    public String UM_Key_Content_forum;//forum（帖子或者圈子所在的论坛）

    public String UM_Key_Content_details;//Details（所有信息）

    public int UM_Key_Content_picnum;//Picnum（图片数量）

    public long UM_Key_Content_Video_Watch_Length;//Video_length(视频观看的长度)

    /**
     * Content_Type is a plain String; these three constants are the values offered for it, and
     * nothing here stops another string from being set.
     */
    public final static String TYPE_FORUM = "帖子";//帖子

    public final static String TYPE_PAI = "圈子";//圈子

    public final static String TYPE_VIDEO = "小视频";//小视频


    public String UM_Key_Content_Page;

    public String UM_Key_Content_category;

    public String UM_Key_User_Level;

    public String getUM_Key_Content_id() {
        return UM_Key_Content_id;
    }

    /**
     * Returning this lets calls chain, for example new
     * UmengContentDetailEntity().setUM_Key_Content_id("15").setUM_Key_Content_Type(TYPE_FORUM).setUM_Key_Content_picnum(3)
     * builds and fills one object in a single expression.
     */
    public UmengContentDetailEntity setUM_Key_Content_id(String UM_Key_Content_id) {
        this.UM_Key_Content_id = UM_Key_Content_id;
        return this;

    }

    public int getUM_Key_User_ID() {
        return UM_Key_User_ID;
    }

    /**
     * Takes an int, while UmengPublishEventEntity keeps its user id as a String, so an id moving
     * between the two events needs converting.
     */
    public UmengContentDetailEntity setUM_Key_User_ID(int UM_Key_User_ID) {
        this.UM_Key_User_ID = UM_Key_User_ID;
        return this;
    }

    public String getUM_Key_Content_Type() {
        return UM_Key_Content_Type;
    }

    public UmengContentDetailEntity setUM_Key_Content_Type(String UM_Key_Content_Type) {
        this.UM_Key_Content_Type = UM_Key_Content_Type;
        return this;
    }

    public String getUM_Key_Content_talk() {
        return UM_Key_Content_talk;
    }

    public UmengContentDetailEntity setUM_Key_Content_talk(String UM_Key_Content_talk) {
        this.UM_Key_Content_talk = UM_Key_Content_talk;
        return this;
    }

    public String getUM_Key_Content_forum() {
        return UM_Key_Content_forum;
    }

    public UmengContentDetailEntity setUM_Key_Content_forum(String UM_Key_Content_forum) {
        this.UM_Key_Content_forum = UM_Key_Content_forum;
        return this;
    }

    public String getUM_Key_Content_details() {
        return UM_Key_Content_details;
    }

    public UmengContentDetailEntity setUM_Key_Content_details(String UM_Key_Content_details) {
        this.UM_Key_Content_details = UM_Key_Content_details;
        return this;
    }

    public int getUM_Key_Content_picnum() {
        return UM_Key_Content_picnum;
    }

    public UmengContentDetailEntity setUM_Key_Content_picnum(int UM_Key_Content_picnum) {
        this.UM_Key_Content_picnum = UM_Key_Content_picnum;
        return this;
    }

    public long getUM_Key_Content_Video_Watch_Length() {
        return UM_Key_Content_Video_Watch_Length;
    }

    public UmengContentDetailEntity setUM_Key_Content_Video_Watch_Length(long UM_Key_Content_Video_Watch_Length) {
        this.UM_Key_Content_Video_Watch_Length = UM_Key_Content_Video_Watch_Length;
        return this;
    }


    public UmengContentDetailEntity setUM_Key_Content_Page(String UM_Key_Content_Page) {
        this.UM_Key_Content_Page = UM_Key_Content_Page;
        return this;
    }

    public String getUM_Key_Content_Page() {
        return UM_Key_Content_Page;
    }

    public UmengContentDetailEntity setUM_Key_Content_category(String UM_Key_Content_category) {
        this.UM_Key_Content_category = UM_Key_Content_category;
        return this;
    }

    public String getUM_Key_Content_category() {
        return UM_Key_Content_category;
    }

    public String getUM_Key_User_Level() {
        return UM_Key_User_Level;
    }

    public UmengContentDetailEntity setUM_Key_User_Level(String UM_Key_User_Level) {
        this.UM_Key_User_Level = UM_Key_User_Level;
        return this;
    }

    @Override
    public String toString() {
        // Builds multi-line text: the first pair follows the opening brace, each later pair starts
        // on a new line, and the closing brace stands alone; unset strings print as null, so with
        // only id "15" set the first line reads UmengContentDetailEntity{UM_Key_Content_id=15 and
        // picnum shows 0.
        return "UmengContentDetailEntity{" +
                "UM_Key_Content_id=" + UM_Key_Content_id +
                "\nUM_Key_User_ID=" + UM_Key_User_ID +
                "\nUM_Key_Content_Type=" + UM_Key_Content_Type +
                "\nUM_Key_Content_talk=" + UM_Key_Content_talk +
                "\nUM_Key_Content_forum=" + UM_Key_Content_forum +
                "\nUM_Key_Content_details=" + UM_Key_Content_details +
                "\nUM_Key_Content_picnum=" + UM_Key_Content_picnum +
                "\nUM_Key_Content_Video_Watch_Length=" + UM_Key_Content_Video_Watch_Length +
                "\nUM_Key_Content_Page=" + UM_Key_Content_Page +
                "\nUM_Key_Content_category=" + UM_Key_Content_category +
                "\nUM_Key_User_Level=" + UM_Key_User_Level +
                "\n}";
    }
}
