/*
 * Declares the same kind of app-wide settings as InitIndexEntity, but as bare public fields with
 * no accessors, so readers and writers touch the fields directly. It has its own nested classes
 * for dispatch, phone limits, script settings, video switches and a mini-program entry. It also
 * has fields that InitIndexEntity lacks, such as custom_dns and package_share_status. Several
 * shared names differ in type: the package amounts are double here against float there, and
 * share_layer_top_ad is List<?>.
 */
package net.duohuo.magapp.binyangba.entity;

import java.util.List;

public class InitIndexModel {

    public int open_site;

    /*
    * 是否开启撒网功能 1-是   0-否
     */
    public int open_radar;

    public int home_page_publish;

    /**
     * 0默认为 闲置  1为分类 2 为广场
     * 默认分类属性
     */
    public int default_fid_issort;

    public String custom_dns;

    public int start_ad_show_again;

    public int start_ad_show_again_time;

    /**
     * package_share_status	入口开关是否显示	Integer	0-否    1-是
     */

    public int package_share_status;

    /**
     * appid	string	小程序appid
     * is_online	int	是否上线
     */

    public MiniFenleiBean mini_fenlei;

    /**
     * Two fields only; with no constructor, is_online starts at 0 and appid at null.
     */
    public static class MiniFenleiBean {

        public String appid;

        public int is_online;
    }

    public String red_package_rank_url;


    /**
     * Declared as List<?>, so elements come out typed as Object and need a cast to be used as
     * anything more specific.
     */
    public List<?> share_layer_top_ad;

    public int open_national;
    public int is_open_rename;
    public int open_phone_reg;
    public int self_select;
    public int create_side_need_tag;
    public String rename_card_url;
    public String bbs_post_tip;
    public int default_feedback_fid;
    public String search_url;
    public String default_fname;
    public int chat_group_create;
    public String share_word;
    public String default_feedback_fname;
    public int default_national_id;
    public int title_must;
    public String side_compress_rate;
    public String default_national_prefix;
    public int tag_limit;
    public int information_is_show_call;

    public String forum_compress_rate;
    public String default_fid_type;
    public String close_site_tip;
    /**
     * DispatchBean holds a single int, time, and is a different type from the Dispatch that
     * InitIndexEntity uses.
     */
    public DispatchBean dispatch;
    public String default_national_country;

    public PhoneLimitBean phone_limit;

    public Qfh5JsBean qfh5_js;
    /**
     * 录制视频的时间限制
     */
    public int video_time_max;
    /**
     * forbid_video	是否允许上传视频
     */

    public ForbidVideoBean forbid_video;

    public List<String> allow_domain;
    public int admin_uid;
    public String admin_icon;
    public String admin_username;
    public String wallet_notice_url;
    public String gold_name;
    public int bbs_upload_num;
    public int default_fid;
    public String retrieve_password_tip;

    public int in_review;

    public int package_chat_max;
    /**
     * The package amounts are double here, so assigning them to the float fields of
     * InitIndexEntity needs an explicit narrowing cast, which can lose precision.
     */
    public double package_chat_min;
    public int package_chat_num;
    public int package_share_expire;
    public double package_share_max;
    public double package_share_min;
    public int package_share_num;

    public static class PhoneLimitBean {
        public String status;
        public int sign;
        public int comment;
        public int post;
        public String after_register_time;
        public int post_side;
    }

    public static class DispatchBean {
        public int time;
    }

    public static class Qfh5JsBean {
        public String ios_url;
        public String android_url;
        public String version;
    }

    public int start_ad_sync;

    public static class ForbidVideoBean {
        public int bbs;
        public int friend;
        public int side;
    }


}
