/*
 * TextHolder event carrying an app id, nonce string, prepay id, sign, partner id, int timestamp
 * and package name, plus the inherited text. Both constructors fill these same fields, and only
 * the longer one also sets wxParams, which otherwise stays null. enabled starts as true, and
 * nothing here changes it.
 */
package app.jsevent;

import net.duohuo.magapp.binyangba.entity.WxParams;
import app.base.TextHolder;

public class WxShareEvent extends TextHolder {

    public String appId;
    public String sign;
    public int timestamp;
    public String nonceStr;
    public String packageName;
    public String partnerId;
    public String prepayId;
    /**
     * Defaults to true under both constructors, since neither of them takes it as an argument.
     */
    public boolean enabled = true;
    public WxParams wxParams;

    /**
     * Writes text into the field inherited from TextHolder and leaves wxParams null.
     */
    public WxShareEvent(String text, String appId, String nonceStr, String prepayId, String sign, String partnerId, int timestamp, String packageName) {
        this.text = text;
        this.appId = appId;
        this.nonceStr = nonceStr;
        this.prepayId = prepayId;
        this.sign = sign;
        this.partnerId = partnerId;
        this.timestamp = timestamp;
        this.packageName = packageName;
    }

    public String getSign() {
        return sign;
    }

    public String getAppId() {
        return appId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public WxParams getWxParams() {
        return wxParams;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Makes the same assignments as the shorter constructor, plus wxParams. appId, nonceStr,
     * prepayId, sign and partnerId are adjacent string arguments, so swapping any two still
     * compiles.
     */
    public WxShareEvent(String text, String appId, String nonceStr, String prepayId, String sign, String partnerId, int timestamp, String packageName, WxParams wxParams) {
        this.text = text;
        this.appId = appId;
        this.nonceStr = nonceStr;
        this.prepayId = prepayId;
        this.sign = sign;
        this.partnerId = partnerId;
        this.timestamp = timestamp;
        this.packageName = packageName;
        this.wxParams = wxParams;
    }
}
