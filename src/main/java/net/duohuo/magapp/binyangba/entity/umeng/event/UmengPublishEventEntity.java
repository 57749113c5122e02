/*
 * Collects the values of one publish statistics event: content type and id, whether text, details
 * and video are included, forum, picture count, video type and length, user id and level, and
 * submit date. Every field is a String and every setter returns this, so a whole event can be
 * filled in one chained expression, and toString prints each field on its own line.
 */
package net.duohuo.magapp.binyangba.entity.umeng.event;

/**
 * 发布帖子统计友盟数据
 *
 */

public class UmengPublishEventEntity {

    /**
     * Because all fields are Strings, counts and yes/no answers are stored as text, for example a
     * picture count of 3 is set as "3"; nothing here parses or checks them, so the format is up to
     * the caller.
     */
    public String UM_Key_Content_Type;//内容类型（圈子或者帖子）

    public String UM_Key_Content_ID;//帖子id  或者圈子id

    public String UM_Key_Content_Talk;//是否包含文字

    public String UM_Key_Content_Details;//是否包含详情

    public String UM_Key_Content_Forum;//所在的论坛

    public String UM_Key_Content_Picnum;//图片数量

    public String UM_Key_Content_Include_Video;//是否包含视频

    public String UM_Key_Video_Type;//视频类型（录制的或者选择的）

    public String UM_Key_Content_Video_length;//视频长度

    public String UM_Key_User_ID;

    public String UM_Key_User_Level;

    /**
     * The submit date is kept as whatever string the caller passes; no date type or format is
     * applied.
     */
    public String UM_Key_Submit_Date;

    public String getUM_Key_Content_Type() {
        return UM_Key_Content_Type;
    }

    /**
     * Returning this allows chaining, as in new
     * UmengPublishEventEntity().setUM_Key_Content_Type(t).setUM_Key_Content_Picnum("3"), where
     * each call updates the same object and passes it on.
     */
    public UmengPublishEventEntity setUM_Key_Content_Type(String UM_Key_Content_Type) {
        this.UM_Key_Content_Type = UM_Key_Content_Type;
        return this;
    }

    public String getUM_Key_Content_ID() {
        return UM_Key_Content_ID;
    }

    public UmengPublishEventEntity setUM_Key_Content_ID(String UM_Key_Content_ID) {
        this.UM_Key_Content_ID = UM_Key_Content_ID;
        return this;
    }


    public String getUM_Key_Content_Talk() {
        return UM_Key_Content_Talk;
    }

    public UmengPublishEventEntity setUM_Key_Content_Talk(String UM_Key_Content_Talk) {
        this.UM_Key_Content_Talk = UM_Key_Content_Talk;
        return this;
    }


    public String getUM_Key_Content_Details() {
        return UM_Key_Content_Details;
    }

    public UmengPublishEventEntity setUM_Key_Content_Details(String UM_Key_Content_Details) {
        this.UM_Key_Content_Details = UM_Key_Content_Details;
        return this;
    }


    public String getUM_Key_Content_Forum() {
        return UM_Key_Content_Forum;
    }

    public UmengPublishEventEntity setUM_Key_Content_Forum(String UM_Key_Content_Forum) {
        this.UM_Key_Content_Forum = UM_Key_Content_Forum;
        return this;
    }


    public String getUM_Key_Content_Picnum() {
        return UM_Key_Content_Picnum;
    }

    public UmengPublishEventEntity setUM_Key_Content_Picnum(String UM_Key_Content_Picnum) {
        this.UM_Key_Content_Picnum = UM_Key_Content_Picnum;
        return this;
    }


    public String getUM_Key_Content_Include_Video() {
        return UM_Key_Content_Include_Video;
    }

    /**
     * Include_Video is text, not a boolean, so the caller picks how yes and no are written.
     */
    public UmengPublishEventEntity setUM_Key_Content_Include_Video(String UM_Key_Content_Include_Video) {
        this.UM_Key_Content_Include_Video = UM_Key_Content_Include_Video;
        return this;
    }

    public String getUM_Key_Video_Type() {
        return UM_Key_Video_Type;
    }

    public UmengPublishEventEntity setUM_Key_Video_Type(String UM_Key_Video_Type) {
        this.UM_Key_Video_Type = UM_Key_Video_Type;
        return this;
    }

    public String getUM_Key_Content_Video_length() {
        return UM_Key_Content_Video_length;
    }

    public UmengPublishEventEntity setUM_Key_Content_Video_length(String UM_Key_Content_Video_length) {
        this.UM_Key_Content_Video_length = UM_Key_Content_Video_length;
        return this;
    }

    public String getUM_Key_User_ID() {
        return UM_Key_User_ID;
    }

    /**
     * Unlike the detail event, the user id here is a String, so an int id needs String.valueOf
     * before it is set.
     */
    public UmengPublishEventEntity setUM_Key_User_ID(String UM_Key_User_ID) {
        this.UM_Key_User_ID = UM_Key_User_ID;
        return this;
    }

    public String getUM_Key_User_Level() {
        return UM_Key_User_Level;
    }

    public UmengPublishEventEntity setUM_Key_User_Level(String UM_Key_User_Level) {
        this.UM_Key_User_Level = UM_Key_User_Level;
        return this;
    }

    public String getUM_Key_Submit_Date() {
        return UM_Key_Submit_Date;
    }

    public UmengPublishEventEntity setUM_Key_Submit_Date(String UM_Key_Submit_Date) {
        this.UM_Key_Submit_Date = UM_Key_Submit_Date;
        return this;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, the first right after the opening brace and each
        // later one after a line break, then a closing brace on its own line; a field never set
        // prints as null, for example UM_Key_Video_Type=null.
        return "UmengPublishEventEntity{" +
                "UM_Key_Content_Type=" + UM_Key_Content_Type +
                "\nUM_Key_Content_ID=" + UM_Key_Content_ID +
                "\nUM_Key_Content_Talk=" + UM_Key_Content_Talk +
                "\nUM_Key_Content_Details=" + UM_Key_Content_Details +
                "\nUM_Key_Content_Forum=" + UM_Key_Content_Forum +
                "\nUM_Key_Content_Picnum=" + UM_Key_Content_Picnum +
                "\nUM_Key_Content_Include_Video=" + UM_Key_Content_Include_Video +
                "\nUM_Key_Video_Type=" + UM_Key_Video_Type +
                "\nUM_Key_Content_Video_length=" + UM_Key_Content_Video_length +
                "\nUM_Key_User_ID=" + UM_Key_User_ID +
                "\nUM_Key_User_Level=" + UM_Key_User_Level +
                "\nUM_Key_Submit_Date=" + UM_Key_Submit_Date +
                "\n}";
    }
}
