/*
 * Plain data holder for an image verification code: three public fields, each with a getter and
 * setter that read or write it directly, with no validation, so strings stay null and open stays 0
 * until assigned.
 */
package net.duohuo.magapp.binyangba.entity.login.v5_0;

public class ImgVerifyCodeEntity {
    /**
     * 验证码图片
     */
    public String captcha;

    /**
     * 是否开启图形验证码
     */
    public int open;
    /**
     * 验证码关联的session标识
     */
    public String sessKey;

    public String getCaptcha() {
        return captcha;
    }

    public int getOpen() {
        return open;
    }

    public String getSessKey() {
        return sessKey;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setSessKey(String sessKey) {
        this.sessKey = sessKey;
    }
}
