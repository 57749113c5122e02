/*
 * Plain holder for decoded login-token data: an account flag, a phone number, a record id and a
 * name, each in a public field with a getter and setter that pass the value through unchecked.
 */
package net.duohuo.magapp.binyangba.entity.login.v5_0;

/**
 * 友盟登录成的后解密数据
 */
public class UmengTokenDecodeEntity {
    /**
     * 1表示手机号有账号，0表示没有
     */
    public int has_account;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * umeng_token关联的唯一标识
     */
    public String umeng_record_id;
    /**
     * 微信用户的昵称
     */
    public String username;

    /**
     * Returns the raw int; only 1 and 0 are described, and any other value passes through
     * unchanged.
     */
    public int getHas_account() {
        return has_account;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUmeng_record_id() {
        return umeng_record_id;
    }

    public String getUsername() {
        return username;
    }

    public void setHas_account(int has_account) {
        this.has_account = has_account;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUmeng_record_id(String umeng_record_id) {
        this.umeng_record_id = umeng_record_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
