/*
 * Holds one entry of an info flow list: title, description, id, time, attachments, display tag and
 * colour fields, click and show lists, and Baidu flow fields. isFromBaiduFlow decides which key
 * getHasRead passes to LocalDbHelper.hasReadTag, so that flag and the matching id
 * (baidu_info_flow_id or id) must be set before read state is queried. attaches holds
 * InfoFlowEntity.AttacheEntity from the home package, not the nested AttacheEntity declared here.
 * Every setter returns void and does no validation.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

import app.localdb.LocalDbHelper;

import net.duohuo.magapp.binyangba.entity.home.InfoFlowEntity;

public class InfoFlowListEntity {

    public String title;

    public String desc;

    public int id;

    public long time;

    /**
     * clickDc and showDc start null, and their getters return the stored list itself rather than a
     * copy.
     */
    public List<String> clickDc;

    public List<String> showDc;

    /**
     * baidu_info_flow_id is exposed through getInfo_flow_id and setInfo_flow_id, whose names drop
     * the baidu prefix; getHasRead reads it through that getter.
     */
    public String  baidu_info_flow_id;
    public String baidu_flow_url;

    /**
     * The flag defaults to false, so an entry that is never marked uses its numeric id as the read
     * key.
     */
    public boolean isFromBaiduFlow;// 是否是百度数据

    public List<InfoFlowEntity.AttacheEntity> attaches;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    /**
     * The explicit 0 is the same value an int field gets by default.
     */
    public int need_login = 0;
    public int getPlay_button() {
        return play_button;
    }

    public void setPlay_button(int play_button) {
        this.play_button = play_button;
    }

    /**
     * 是否有播放按钮
     */
    public int play_button;

    public String getBaidu_flow_url() {
        return baidu_flow_url;
    }

    public void setBaidu_flow_url(String baidu_flow_url) {
        this.baidu_flow_url = baidu_flow_url;
    }

    public void setClickDc(List<String> clickDc) {
        this.clickDc = clickDc;
    }

    public String publishState;

    /**
     * 是否是百度信息流
     */
    public boolean isFromBaiduFlow() {
        return isFromBaiduFlow;
    }

    /**
     * setFromBaiduFlow and the getter isFromBaiduFlow() write and read the isFromBaiduFlow field;
     * Java keeps method and field names apart, so the shared name does not clash.
     */
    public void setFromBaiduFlow(boolean fromBaiduFlow) {
        isFromBaiduFlow = fromBaiduFlow;
    }

    public String getInfo_flow_id() {
        return baidu_info_flow_id;
    }

    public void setInfo_flow_id(String baidu_info_flow_id) {
        this.baidu_info_flow_id = baidu_info_flow_id;
    }

    public List<String> getClickDc() {
        return clickDc;
    }

    public List<InfoFlowEntity.AttacheEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<InfoFlowEntity.AttacheEntity> attaches) {
        this.attaches = attaches;
    }

    /**
     * video_time is stored and returned as a String, so callers needing a number must parse it.
     */
    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }
    public String getPublishState() {
        return publishState;
    }

    public void setPublishState(String publishState) {
        this.publishState = publishState;
    }
    public List<String> getShowDc() {
        return showDc;
    }

    public void setShowDc(List<String> showDc) {
        this.showDc = showDc;
    }
    public int getTitle_tag_type() {
        return title_tag_type;
    }

    public void setTitle_tag_type(int title_tag_type) {
        this.title_tag_type = title_tag_type;
    }

    public String getTitle_tag_text() {
        return title_tag_text;
    }

    public void setTitle_tag_text(String title_tag_text) {
        this.title_tag_text = title_tag_text;
    }

    public String getTitle_tag_color() {
        return title_tag_color;
    }

    public void setTitle_tag_color(String title_tag_color) {
        this.title_tag_color = title_tag_color;
    }

    public String getTime_text() {
        return time_text;
    }

    public void setTime_text(String time_text) {
        this.time_text = time_text;
    }

    public String getTime_color() {
        return time_color;
    }

    public void setTime_color(String time_color) {
        this.time_color = time_color;
    }

    public String getDesc_tag_text() {
        return desc_tag_text;
    }

    public void setDesc_tag_text(String desc_tag_text) {
        this.desc_tag_text = desc_tag_text;
    }

    public String getDesc_tag_color() {
        return desc_tag_color;
    }

    public void setDesc_tag_color(String desc_tag_color) {
        this.desc_tag_color = desc_tag_color;
    }

    public int getRedpkg() {
        return redpkg;
    }

    public void setRedpkg(int redpkg) {
        this.redpkg = redpkg;
    }

    public int getCamera_icon() {
        return camera_icon;
    }

    public void setCamera_icon(int camera_icon) {
        this.camera_icon = camera_icon;
    }

    public String video_time;
    //展示样式
    public int title_tag_type;
    public String title_tag_text;
    public String  title_tag_color;
    public String time_text;
    public String time_color;
    public String desc_tag_text;
    public String desc_tag_color;

    /**
     * redpkg and camera_icon are ints returned unchanged and stay 0 when unset.
     */
    public int redpkg;
    public int camera_icon;

    public String direct;

    public int attach_num;

    public int advert_id;

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getAttach_num() {
        return attach_num;
    }

    public void setAttach_num(int attach_num) {
        this.attach_num = attach_num;
    }

    public int getAdvert_id() {
        return advert_id;
    }

    public void setAdvert_id(int advert_id) {
        this.advert_id = advert_id;
    }

    /**
     * AttacheEntity is Serializable with a fixed serialVersionUID, so serialized instances can
     * only be read back while that constant and the field layout stay compatible; changing the
     * constant makes earlier serialized forms fail to load.
     */
    public static class AttacheEntity implements Serializable {
        public static final long serialVersionUID = 5345258229705639011L;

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

    // Read state is keyed by the Baidu flow id for Baidu items, otherwise by the item id
    public boolean getHasRead(){
        if(isFromBaiduFlow){
            // If isFromBaiduFlow is true but baidu_info_flow_id was never set, null is passed to
            // hasReadTag.
            return LocalDbHelper.hasReadTag(getInfo_flow_id());
        }else{
            // The int id becomes a String by concatenation, e.g. id 42 becomes "42", so both
            // branches pass a String to the same hasReadTag method.
            return LocalDbHelper.hasReadTag(getId() + "");
        }
    }
}
