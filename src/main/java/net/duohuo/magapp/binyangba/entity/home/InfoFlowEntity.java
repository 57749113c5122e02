/*
 * Describes one item in an information feed: display texts and colours, navigation target fields,
 * counters, a show mode and optional image attachments. Named constants give the show modes this
 * code recognises, and isSupportShowMode checks the stored mode against exactly those. All fields
 * are public with pass-through accessors. Both the entity and its attachment type are Serializable
 * with fixed version stamps.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;
import java.util.List;

public class InfoFlowEntity implements Serializable {
    /**
     * Version stamp for Java serialization; changing it makes previously serialized InfoFlowEntity
     * bytes fail to deserialize.
     */
    public static final long serialVersionUID = 3595189228505258189L;

    /**
     * The show mode codes are not consecutive: 0, 1, 4, 8, 9 and 10. Values in the gaps, such as
     * 2, 3 or 5, are rejected by isSupportShowMode.
     */
    public static final int MODE_DEFAULT = 0; // 默认展示模式(带图片、跟随配置)
    public static final int MODE_SIMPLE = 1; // 简单标题展示模式(无图片)
    public static final int MODE_MULTI = 4; // 多图片(3张)展示模式
    public static final int MODE_SUBJECT_HEAD = 8; //专题的头
    public static final int MODE_SUBJECT_FOOT = 9; //专题的脚
    public static final int MODE_BANNER = 10; //banner模式的数据

    public int advert_id;
    public int attach_num;
    public String author;
    public int camera_icon;
    public String desc;
    public String direct_url;
    public int play_button;
    /**
     * Compared against the MODE_ constants. Because an int defaults to 0, an entity whose mode was
     * never set counts as MODE_DEFAULT and is supported.
     */
    public int show_mode;
    public String tag_color;
    public String tag_text;
    public String time_color;
    public String time_text;
    public String title;
    public int title_tips;
    public int to_id;
    public int to_type;
    public String to_url;
    public int uqid;
    public String video_time;
    /**
     * Stored as text, unlike the int counters above, so it can be shown as given but cannot be
     * summed or compared numerically without parsing.
     */
    public String view_num;
    /* 是否需要内部跳转 */
    public int is_skip;
    /**
     * Null until set. The getter returns the stored list itself rather than a copy, so changes
     * through it are seen by this entity.
     */
    public List<AttacheEntity> attaches;

    public int getAdvert_id() {
        return advert_id;
    }

    public void setAdvert_id(int advert_id) {
        this.advert_id = advert_id;
    }

    public int getAttach_num() {
        return attach_num;
    }

    public void setAttach_num(int attach_num) {
        this.attach_num = attach_num;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCamera_icon() {
        return camera_icon;
    }

    public void setCamera_icon(int camera_icon) {
        this.camera_icon = camera_icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDirect_url() {
        return direct_url;
    }

    public void setDirect_url(String direct_url) {
        this.direct_url = direct_url;
    }

    public int getPlay_button() {
        return play_button;
    }

    public void setPlay_button(int play_button) {
        this.play_button = play_button;
    }

    public int getShow_mode() {
        return show_mode;
    }

    public void setShow_mode(int show_mode) {
        this.show_mode = show_mode;
    }

    public String getTag_color() {
        return tag_color;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public String getTime_color() {
        return time_color;
    }

    public void setTime_color(String time_color) {
        this.time_color = time_color;
    }

    public String getTime_text() {
        return time_text;
    }

    public void setTime_text(String time_text) {
        this.time_text = time_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitle_tips() {
        return title_tips;
    }

    public void setTitle_tips(int title_tips) {
        this.title_tips = title_tips;
    }

    public int getTo_id() {
        return to_id;
    }

    public void setTo_id(int to_id) {
        this.to_id = to_id;
    }

    public int getTo_type() {
        return to_type;
    }

    public void setTo_type(int to_type) {
        this.to_type = to_type;
    }

    public String getTo_url() {
        return to_url;
    }

    public void setTo_url(String to_url) {
        this.to_url = to_url;
    }

    public int getUqid() {
        return uqid;
    }

    public void setUqid(int uqid) {
        this.uqid = uqid;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public List<AttacheEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<AttacheEntity> attaches) {
        this.attaches = attaches;
    }

    public int getIs_skip() {
        return is_skip;
    }

    public void setIs_skip(int is_skip) {
        this.is_skip = is_skip;
    }


    /**
     * Returns true only when show_mode equals one of the six MODE_ constants. For example,
     * show_mode 4 matches MODE_MULTI and gives true, while 2 matches none and gives false. A new
     * mode constant has no effect here until it is also added to this chain.
     */
    public boolean isSupportShowMode() {
        return getShow_mode() == MODE_DEFAULT || getShow_mode() == MODE_SIMPLE || getShow_mode() == MODE_MULTI
                || getShow_mode() == MODE_SUBJECT_HEAD || getShow_mode() == MODE_SUBJECT_FOOT || getShow_mode() == MODE_BANNER;

    }

    /**
     * One attached image: its address plus pixel width and height. The sizes start at 0 and the
     * url starts null until set, so callers must handle unset values.
     */
    public static class AttacheEntity implements Serializable {
        /**
         * Separate version stamp for attachments; it must stay fixed for old serialized attachment
         * data to deserialize.
         */
        public static final long serialVersionUID = -1981058303250153137L;

        public int height;
        public String url;
        public int width;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
