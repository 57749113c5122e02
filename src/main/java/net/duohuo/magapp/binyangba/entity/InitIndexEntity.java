/*
 * Holds one set of app-wide switches, limits, texts and nested settings objects as public fields,
 * each paired with a getter and setter that read or write it unchanged. Fields are declared among
 * the methods rather than grouped together. Three nested static classes group the phone-limit,
 * video-switch and script settings. No field has an initializer, so int switches read 0 and
 * object, String and List fields read null until something sets them. InitIndexModel in this
 * package declares many of the same field names, with some differing types, such as double in
 * place of float for the package amounts.
 */
package net.duohuo.magapp.binyangba.entity;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.home.Dispatch;

public class InitIndexEntity {

    /**
     * Three start-ad settings kept as plain ints; the accessors below add no defaults or range
     * checks, so any value the caller stores is returned as is.
     */
    public int start_ad_sync;
    public int start_ad_show_again;
    public int start_ad_show_again_time;

    public void setStart_ad_sync(int start_ad_sync) {
        this.start_ad_sync = start_ad_sync;
    }

    public int getStart_ad_sync() {
        return start_ad_sync;
    }

    public int getStart_ad_show_again() {
        return start_ad_show_again;
    }

    public void setStart_ad_show_again(int start_ad_show_again) {
        this.start_ad_show_again = start_ad_show_again;
    }

    public int getStart_ad_show_again_time() {
        return start_ad_show_again_time;
    }

    public void setStart_ad_show_again_time(int start_ad_show_again_time) {
        this.start_ad_show_again_time = start_ad_show_again_time;
    }

    /**
     * An int limit with no unit fixed by this class; its accessors pass it through untouched.
     */
    public int video_time_max;

    public int getVideo_time_max() {
        return video_time_max;
    }

    public void setVideo_time_max(int video_time_max) {
        this.video_time_max = video_time_max;
    }
    /**
     * open_buy_gold	是否开启购买金豆	0-否    1-是
     */

    public int open_buy_gold;
    /**
     * Four package-share values: a whole count, a float minimum and maximum, and an int expiry.
     * This class stores each one independently and does nothing to order the minimum against the
     * maximum.
     */
    public int package_share_num;
    public float package_share_min;
    public float package_share_max;
    public int package_share_expire;

    /**
     * Six int switches whose setters and getters sit further down; each reads 0 when never set.
     */
    public int open_national;
    public int is_open_rename;
    public int open_phone_reg;
    public int self_select;
    public int create_side_need_tag;
    public int open_radar;

    /**
     * A nested settings object that stays null until set; getPhone_limit does not substitute an
     * empty PhoneLimitBean, so callers reaching into it must check for null first.
     */
    public PhoneLimitBean phone_limit;
    public String rename_card_url;
    public String bbs_post_tip;
    /**
     * default_feedback_fid and default_fid are ints, while the matching default_feedback_fname and
     * default_fname are Strings set through separate setters, so nothing here keeps each id and
     * its name in step.
     */
    public int default_feedback_fid;
    public String search_url;
    public String default_fname;
    public int chat_group_create;
    public String share_word;
    public String default_feedback_fname;
    /**
     * default_national_id, default_national_prefix and default_national_country are three
     * independently set fields; this class does nothing to keep them consistent with each other.
     */
    public int default_national_id;
    public int title_must;
    /**
     * Kept as a String rather than a number, so any arithmetic on the rate needs the caller to
     * parse it first.
     */
    public String side_compress_rate;
    public String default_national_prefix;
    public String share_host;

    /**
     * Points at the nested Qfh5JsBean declared at the end of this class and is null until set.
     */
    public Qfh5JsBean qfh5_js;
    public int tag_limit;
    public int information_is_show_call;
    public int open_site;
    /**
     * Like side_compress_rate, a String the caller must parse before using it as a number.
     */
    public String forum_compress_rate;
    public String default_fid_type;
    public String close_site_tip;
    public int in_review;

    public int getIn_review() {
        return in_review;
    }

    public void setIn_review(int in_review) {
        this.in_review = in_review;
    }

    /**
     * The Dispatch type comes from the home package; this class only stores and returns the
     * reference.
     */
    public Dispatch dispatch;

    public Dispatch getDispatch() {
        return dispatch;
    }

    public void setDispatch(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    /**
     * Typed as a list of QfAdEntity, whereas InitIndexModel declares the same field as List<?>.
     * The setter stores the given list reference without copying, so later changes to that list
     * show through the getter.
     */
    public List<QfAdEntity> share_layer_top_ad;

    /**
     * Stored as a String, so no numeric conversion happens in this class.
     */
    public String umeng_login_num;

    public void setShare_layer_top_ad(List<QfAdEntity> share_layer_top_ad) {
        this.share_layer_top_ad = share_layer_top_ad;
    }

    public List<QfAdEntity> getShare_layer_top_ad() {
        return share_layer_top_ad;
    }


    public String default_national_country;
    /**
     * allow_domain and hijack_hosts are String lists whose setters store the caller's list object
     * itself, so the caller and this entity share one list.
     */
    public List<String> allow_domain;
    public String img_referer;
    public String gold_url;
    public int admin_uid;
    public String admin_icon;
    public String admin_username;
    public String wallet_notice_url;
    public String gold_name;
    public int default_fid_issort;
    /**
     * An int count with no bound enforced here; 0 is both the unset value and an explicit zero, so
     * the two cannot be told apart, and the same holds for every int field in this class.
     */
    public int bbs_upload_num;
    public int open_pay;
    public int open_reward;
    public int default_fid;
    public String retrieve_password_tip;
    public List<String> hijack_hosts;

    /**
     * forbid_video	是否允许上传视频
     */

    public ForbidVideoBean forbid_video;

    /**
     * Replaces the whole ForbidVideoBean; there is no setter for a single switch at this level, so
     * changing one switch means going through the bean's own setters.
     */
    public void setForbid_video(ForbidVideoBean forbid_video) {
        this.forbid_video = forbid_video;
    }

    public ForbidVideoBean getForbid_video() {
        return forbid_video;
    }

    /**
     * bbs	Integer	论坛发帖是否使用视频功能	0-否    1-是
     * friend	Integer	圈子撒网信息是否使用视频功能	0-否    1-是
     * side	Integer	侧栏是否使用视频功能	0-否    1-是
     */

    public static class ForbidVideoBean {
        /**
         * The bean has no constructor, so all three int switches start at 0 until set.
         */
        public int bbs;
        public int friend;
        public int side;

        public void setBbs(int bbs) {
            this.bbs = bbs;
        }

        public void setFriend(int friend) {
            this.friend = friend;
        }

        public void setSide(int side) {
            this.side = side;
        }

        public int getBbs() {
            return bbs;
        }

        public int getFriend() {
            return friend;
        }

        public int getSide() {
            return side;
        }
    }

    public int home_page_publish;

    public int getHome_page_publish() {
        return home_page_publish;
    }

    public void setHome_page_publish(int home_page_publish) {
        this.home_page_publish = home_page_publish;
    }

    public void setAllow_domain(List<String> allow_domain) {
        this.allow_domain = allow_domain;
    }

    /**
     * Returns this after storing the value, so calls can be chained, as in
     * entity.setImg_referer(r).setOpen_pay(1); every other setter in this class returns void.
     */
    public InitIndexEntity setImg_referer(String img_referer) {
        this.img_referer = img_referer;
        return this;
    }

    public void setGold_url(String gold_url) {
        this.gold_url = gold_url;
    }

    public void setAdmin_uid(int admin_uid) {
        this.admin_uid = admin_uid;
    }

    public void setAdmin_icon(String admin_icon) {
        this.admin_icon = admin_icon;
    }

    public void setAdmin_username(String admin_username) {
        this.admin_username = admin_username;
    }

    public void setWallet_notice_url(String wallet_notice_url) {
        this.wallet_notice_url = wallet_notice_url;
    }

    public void setGold_name(String gold_name) {
        this.gold_name = gold_name;
    }

    public void setDefault_fid_issort(int default_fid_issort) {
        this.default_fid_issort = default_fid_issort;
    }

    public void setBbs_upload_num(int bbs_upload_num) {
        this.bbs_upload_num = bbs_upload_num;
    }

    public void setOpen_pay(int open_pay) {
        this.open_pay = open_pay;
    }

    public void setOpen_reward(int open_reward) {
        this.open_reward = open_reward;
    }

    public void setDefault_fid(int default_fid) {
        this.default_fid = default_fid;
    }

    public void setRetrieve_password_tip(String retrieve_password_tip) {
        this.retrieve_password_tip = retrieve_password_tip;
    }

    public void setOpen_national(int open_national) {
        this.open_national = open_national;
    }

    public void setIs_open_rename(int is_open_rename) {
        this.is_open_rename = is_open_rename;
    }

    public void setOpen_phone_reg(int open_phone_reg) {
        this.open_phone_reg = open_phone_reg;
    }

    public void setSelf_select(int self_select) {
        this.self_select = self_select;
    }

    public void setCreate_side_need_tag(int create_side_need_tag) {
        this.create_side_need_tag = create_side_need_tag;
    }

    public void setOpen_radar(int open_radar) {
        this.open_radar = open_radar;
    }

    /**
     * Stores the reference itself, so later edits made through the passed PhoneLimitBean are
     * visible through getPhone_limit.
     */
    public void setPhone_limit(PhoneLimitBean phone_limit) {
        this.phone_limit = phone_limit;
    }

    public void setRename_card_url(String rename_card_url) {
        this.rename_card_url = rename_card_url;
    }

    public void setBbs_post_tip(String bbs_post_tip) {
        this.bbs_post_tip = bbs_post_tip;
    }

    public void setDefault_feedback_fid(int default_feedback_fid) {
        this.default_feedback_fid = default_feedback_fid;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }

    public void setDefault_fname(String default_fname) {
        this.default_fname = default_fname;
    }

    public void setHijack_hosts(List<String> hijack_hosts) {
        this.hijack_hosts = hijack_hosts;
    }

    public void setChat_group_create(int chat_group_create) {
        this.chat_group_create = chat_group_create;
    }

    public void setShare_word(String share_word) {
        this.share_word = share_word;
    }

    public void setDefault_feedback_fname(String default_feedback_fname) {
        this.default_feedback_fname = default_feedback_fname;
    }

    public void setDefault_national_id(int default_national_id) {
        this.default_national_id = default_national_id;
    }

    public void setTitle_must(int title_must) {
        this.title_must = title_must;
    }

    public void setSide_compress_rate(String side_compress_rate) {
        this.side_compress_rate = side_compress_rate;
    }

    public void setDefault_national_prefix(String default_national_prefix) {
        this.default_national_prefix = default_national_prefix;
    }

    public void setShare_host(String share_host) {
        this.share_host = share_host;
    }

    public void setQfh5_js(Qfh5JsBean qfh5_js) {
        this.qfh5_js = qfh5_js;
    }

    public void setTag_limit(int tag_limit) {
        this.tag_limit = tag_limit;
    }

    public void setInformation_is_show_call(int information_is_show_call) {
        this.information_is_show_call = information_is_show_call;
    }

    public void setOpen_site(int open_site) {
        this.open_site = open_site;
    }

    public void setForum_compress_rate(String forum_compress_rate) {
        this.forum_compress_rate = forum_compress_rate;
    }

    public void setDefault_fid_type(String default_fid_type) {
        this.default_fid_type = default_fid_type;
    }

    public void setClose_site_tip(String close_site_tip) {
        this.close_site_tip = close_site_tip;
    }

    public void setDefault_national_country(String default_national_country) {
        this.default_national_country = default_national_country;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this
     * entity's list.
     */
    public List<String> getAllow_domain() {
        return allow_domain;
    }

    public String getImg_referer() {
        return img_referer;
    }

    public String getGold_url() {
        return gold_url;
    }

    public int getAdmin_uid() {
        return admin_uid;
    }

    public String getAdmin_icon() {
        return admin_icon;
    }

    public String getAdmin_username() {
        return admin_username;
    }

    public String getWallet_notice_url() {
        return wallet_notice_url;
    }

    public String getGold_name() {
        return gold_name;
    }

    public int getDefault_fid_issort() {
        return default_fid_issort;
    }

    public int getBbs_upload_num() {
        return bbs_upload_num;
    }

    public int getOpen_pay() {
        return open_pay;
    }

    public int getOpen_reward() {
        return open_reward;
    }

    public int getDefault_fid() {
        return default_fid;
    }

    public String getRetrieve_password_tip() {
        return retrieve_password_tip;
    }

    public int getOpen_national() {
        return open_national;
    }

    public int getIs_open_rename() {
        return is_open_rename;
    }

    public int getOpen_phone_reg() {
        return open_phone_reg;
    }

    public int getSelf_select() {
        return self_select;
    }

    public int getCreate_side_need_tag() {
        return create_side_need_tag;
    }

    public int getOpen_radar() {
        return open_radar;
    }

    public PhoneLimitBean getPhone_limit() {
        return phone_limit;
    }

    public String getRename_card_url() {
        return rename_card_url;
    }

    public String getBbs_post_tip() {
        return bbs_post_tip;
    }

    public int getDefault_feedback_fid() {
        return default_feedback_fid;
    }

    public String getSearch_url() {
        return search_url;
    }

    public String getDefault_fname() {
        return default_fname;
    }

    public List<String> getHijack_hosts() {
        return hijack_hosts;
    }

    public int getChat_group_create() {
        return chat_group_create;
    }

    public String getShare_word() {
        return share_word;
    }

    public String getDefault_feedback_fname() {
        return default_feedback_fname;
    }

    public int getDefault_national_id() {
        return default_national_id;
    }

    public int getTitle_must() {
        return title_must;
    }

    public String getSide_compress_rate() {
        return side_compress_rate;
    }

    public String getDefault_national_prefix() {
        return default_national_prefix;
    }

    public String getShare_host() {
        return share_host;
    }

    public Qfh5JsBean getQfh5_js() {
        return qfh5_js;
    }

    public int getTag_limit() {
        return tag_limit;
    }

    public int getInformation_is_show_call() {
        return information_is_show_call;
    }

    public int getOpen_site() {
        return open_site;
    }

    public String getForum_compress_rate() {
        return forum_compress_rate;
    }

    public String getDefault_fid_type() {
        return default_fid_type;
    }

    public String getClose_site_tip() {
        return close_site_tip;
    }

    public String getDefault_national_country() {
        return default_national_country;
    }

    /**
     * The accessors for umeng_login_num sit far below its declaration; both pass the String
     * through unchanged.
     */
    public void setUmeng_login_num(String umeng_login_num) {
        this.umeng_login_num = umeng_login_num;
    }

    public String getUmeng_login_num() {
        return umeng_login_num;
    }

    public int getOpen_buy_gold() {
        return open_buy_gold;
    }

    public void setOpen_buy_gold(int open_buy_gold) {
        this.open_buy_gold = open_buy_gold;
    }

    public int getPackage_share_num() {
        return package_share_num;
    }

    public void setPackage_share_num(int package_share_num) {
        this.package_share_num = package_share_num;
    }

    /**
     * The package-share minimum and maximum are floats, so a decimal such as 0.1 is held only
     * approximately, and callers comparing them against exact decimals must allow for that.
     */
    public float getPackage_share_min() {
        return package_share_min;
    }

    public void setPackage_share_min(float package_share_min) {
        this.package_share_min = package_share_min;
    }

    public float getPackage_share_max() {
        return package_share_max;
    }

    public void setPackage_share_max(float package_share_max) {
        this.package_share_max = package_share_max;
    }

    public int getPackage_share_expire() {
        return package_share_expire;
    }

    public void setPackage_share_expire(int package_share_expire) {
        this.package_share_expire = package_share_expire;
    }

    /**
     * package_chat_num is a whole count; the chat minimum is a float while the chat maximum is an
     * int, so only whole maximums fit this field.
     */
    public int package_chat_num;
    //圈聊群发放最少红包金额
    public float package_chat_min;
    //圈聊群发放最大红包金额
    public int package_chat_max;

    public int getPackage_chat_num() {
        return package_chat_num;
    }

    public void setPackage_chat_num(int package_chat_num) {
        this.package_chat_num = package_chat_num;
    }

    public float getPackage_chat_min() {
        return package_chat_min;
    }

    public void setPackage_chat_min(float package_chat_min) {
        this.package_chat_min = package_chat_min;
    }

    /**
     * Returns the int maximum; comparing it with the float minimum widens it to float first.
     */
    public int getPackage_chat_max() {
        return package_chat_max;
    }

    public void setPackage_chat_max(int package_chat_max) {
        this.package_chat_max = package_chat_max;
    }

    /**
     * Groups the phone-limit settings: status and after_register_time are Strings, and the other
     * four are ints. InitIndexModel has a fields-only class with the same name and shape, but the
     * two are distinct types and cannot be assigned to each other.
     */
    public static class PhoneLimitBean {
        public String status;
        public int sign;
        public int comment;
        public int post;
        public String after_register_time;
        public int post_side;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public void setPost(int post) {
            this.post = post;
        }

        public void setAfter_register_time(String after_register_time) {
            this.after_register_time = after_register_time;
        }

        public void setPost_side(int post_side) {
            this.post_side = post_side;
        }

        public String getStatus() {
            return status;
        }

        public int getSign() {
            return sign;
        }

        public int getComment() {
            return comment;
        }

        public int getPost() {
            return post;
        }

        public String getAfter_register_time() {
            return after_register_time;
        }

        public int getPost_side() {
            return post_side;
        }
    }

    /**
     * Its three fields are Strings, including version, so ordering versions needs parsing by the
     * caller; compared as text, "10" sorts before "9".
     */
    public static class Qfh5JsBean {
        public String ios_url;
        public String android_url;
        public String version;

        public void setIos_url(String ios_url) {
            this.ios_url = ios_url;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getIos_url() {
            return ios_url;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public String getVersion() {
            return version;
        }
    }
}
