/*
 * Deserialized ad record whose ints cover id, type, position, display options and timing, and
 * whose strings cover name, start date, link, description, tag color, icon and view_num, plus a
 * list of attachments. Most String getters return "" for null; getAd_tag_color and getAttach
 * return the raw field. expire_at alone is a boxed Long, and its getter unboxes it.
 */
package net.duohuo.magapp.binyangba.entity;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;

public class QfAdEntity {

    /**
     * ad_id : 3
     * name : 88
     * position : 1
     * ad_type : 2
     * show_ad : 0
     * show_pass_type : 1
     * start_date : 2016-03-10 15:20:58
     * start_at : 0
     * expire_at : 0
     * direct : https://www.baidu.com/
     * desc :
     * attach : []
     * ad_tag_color : #FFFFFF
     * load_type : 1
     * source_icon : qf_ad03.png
     * time : 5
     * time_skip : 0
     * full_screen : 0
     * view_num : https://www.baidu.com/
     */

    public int ad_id;
    public String name;
    public int position;
    public int ad_type;
    public int show_ad;
    public int show_pass_type;
    /**
     * Kept as an unparsed string; getStart_date gives "" when it is absent.
     */
    public String start_date;
    /**
     * start_at is a primitive int while expire_at is a boxed Long, so only expire_at can hold
     * null; the sample sets both to 0.
     */
    public int start_at;
    /**
     * Stays null when the response leaves the key out, unlike the int fields, which read 0 in that
     * case.
     */
    public Long expire_at;
    public String direct;
    public String desc;
    /**
     * Stored exactly as received, in the #RRGGBB form shown in the sample; no color parsing
     * happens here.
     */
    public String ad_tag_color;
    public int load_type;
    public String source_icon;
    public int time;
    public int time_skip;
    public int full_screen;
    /**
     * A String despite being read like a count elsewhere in naming; getView_num turns null into
     * "".
     */
    public String view_num;
    /**
     * Attachment list as delivered, possibly null or empty, as in the sample.
     */
    public List<CommonAttachEntity> attach;

    public int getAd_id() {
        return ad_id;
    }

    /**
     * Unlike most getters here, this one applies no null fallback, so it returns null when the
     * color was not sent.
     */
    public String getAd_tag_color() {
        return ad_tag_color;
    }

    public int getAd_type() {
        return ad_type;
    }

    /**
     * Also returned raw, so callers must handle a null list.
     */
    public List<CommonAttachEntity> getAttach() {
        return attach;
    }

    /**
     * Null becomes "", so an absent description and an empty one look the same to callers.
     */
    public String getDesc() {
        return desc != null ? desc : "";
    }

    public String getDirect() {
        return direct != null ? direct : "";
    }

    /**
     * Auto-unboxes the Long into a long; if expire_at is null, this throws NullPointerException
     * rather than returning 0.
     */
    public long getExpire_at() {
        return expire_at;
    }

    public int getFull_screen() {
        return full_screen;
    }

    public int getLoad_type() {
        return load_type;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public int getPosition() {
        return position;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public int getShow_pass_type() {
        return show_pass_type;
    }

    public String getSource_icon() {
        return source_icon != null ? source_icon : "";
    }

    public int getStart_at() {
        return start_at;
    }

    public String getStart_date() {
        return start_date != null ? start_date : "";
    }

    public int getTime() {
        return time;
    }

    public int getTime_skip() {
        return time_skip;
    }

    public String getView_num() {
        return view_num != null ? view_num : "";
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_tag_color(String ad_tag_color) {
        this.ad_tag_color = ad_tag_color;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public void setAttach(List<CommonAttachEntity> attach) {
        this.attach = attach;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    /**
     * Takes a boxed Long, so it accepts null, which getExpire_at cannot then unbox.
     */
    public void setExpire_at(Long expire_at) {
        this.expire_at = expire_at;
    }

    public void setFull_screen(int full_screen) {
        this.full_screen = full_screen;
    }

    public void setLoad_type(int load_type) {
        this.load_type = load_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public void setShow_pass_type(int show_pass_type) {
        this.show_pass_type = show_pass_type;
    }

    public void setSource_icon(String source_icon) {
        this.source_icon = source_icon;
    }

    public void setStart_at(int start_at) {
        this.start_at = start_at;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTime_skip(int time_skip) {
        this.time_skip = time_skip;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
