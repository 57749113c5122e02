/*
 * Account status returned by the server: login status, a ban flag with its reason, a meeting-role
 * code, a video length limit, admin, enterprise and service flags, a nested PhoneLimitEntity and
 * two token strings. Every accessor just stores or returns its field. The int flags read 0 when
 * absent, and phone_limit stays null.
 */
package net.duohuo.magapp.binyangba.entity;

public class UserInfoEntity {

    /**
     * login_status : 1
     * is_forbid : 0
     * forbid_reason :
     * is_join_meet : 0->不需要参加圈友会。1->作为普通人需要参加圈友会。2->作为圈友会嘉宾
     * video_time_max : 15
     * is_admin : 0
     * is_enterprise : 0
     * is_service : 1
     * phone_limit : {"status":"","after_register_time":"30","post_side":"1","post":"0","comment":"0","sign":"0"}
     * third_app_token : <THIRD_APP_TOKEN>
     * wapToken : <WAP_TOKEN>
     */

    public int is_admin;
    public int is_enterprise;
    public int login_status;
    public int is_forbid;
    public String forbid_reason;
    /**
     * No range check is done here; any int the response supplies is kept unchanged.
     */
    public int is_join_meet;
    /**
     * Stored as given, 15 in the sample, and not interpreted in this class.
     */
    public int video_time_max;
    /**
     * A boolean, unlike the int flags beside it, even though the sample writes the value as 1; its
     * getter uses a get prefix rather than is.
     */
    public boolean is_service;
    /**
     * Nested limits object; null when the response omits it, so check it before reading its
     * fields.
     */
    public PhoneLimitEntity phone_limit;
    /**
     * Kept as received; no handling of this token happens in this class.
     */
    public String third_app_token;
    public String wapToken;

    public String getForbid_reason() {
        return forbid_reason;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public int getIs_enterprise() {
        return is_enterprise;
    }

    public int getIs_forbid() {
        return is_forbid;
    }

    public int getIs_join_meet() {
        return is_join_meet;
    }

    public boolean getIs_service() {
        return is_service;
    }

    public int getLogin_status() {
        return login_status;
    }

    public PhoneLimitEntity getPhone_limit() {
        return phone_limit;
    }

    public String getThird_app_token() {
        return third_app_token;
    }

    public int getVideo_time_max() {
        return video_time_max;
    }

    public String getWapToken() {
        return wapToken;
    }

    public void setForbid_reason(String forbid_reason) {
        this.forbid_reason = forbid_reason;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public void setIs_enterprise(int is_enterprise) {
        this.is_enterprise = is_enterprise;
    }

    public void setIs_forbid(int is_forbid) {
        this.is_forbid = is_forbid;
    }

    public void setIs_join_meet(int is_join_meet) {
        this.is_join_meet = is_join_meet;
    }

    public void setIs_service(boolean is_service) {
        this.is_service = is_service;
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }

    public void setPhone_limit(PhoneLimitEntity phone_limit) {
        this.phone_limit = phone_limit;
    }

    public void setThird_app_token(String third_app_token) {
        this.third_app_token = third_app_token;
    }

    public void setVideo_time_max(int video_time_max) {
        this.video_time_max = video_time_max;
    }

    public void setWapToken(String wapToken) {
        this.wapToken = wapToken;
    }

}
