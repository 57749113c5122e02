/*
 * Holds a payment outcome as a result code, a message and a PayResultData payload. The payload
 * carries an href link, an ali string, an is_pay flag and a nested PayResultWX group of seven
 * strings. Most String getters here turn null into "", so callers can pass the values on without
 * null checks. getHref is the one String getter that returns its field unchanged.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

public class PayResultEntity {

    /**
     * Primitive int, so it reads 0 when never set.
     */
    public int ret;
    public String text;
    public PayResultData data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        // Falls back to "" so the message can be shown or compared directly; a null passed to
        // setText is never returned.
        return text != null ? text : "" ;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PayResultData getData() {
        // May be null, so check it before reading href, ali, is_pay or wx.
        return data;
    }

    public void setData(PayResultData data) {
        this.data = data;
    }

    public static class PayResultData {

        public String href;
        public String ali;
        /**
         * Int flag; 0 when absent and 0 when explicitly set look the same here.
         */
        public int is_pay;
        public PayResultWX wx;

        public String getHref() {
            // Unlike the other String getters in this file, this returns href as stored, null
            // included.
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getAli() {
            return ali != null ? ali : "";
        }

        public void setAli(String ali) {
            this.ali = ali;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public PayResultWX getWx() {
            // Null unless set; the seven strings inside are only null-safe once this object
            // exists.
            return wx;
        }

        public void setWx(PayResultWX wx) {
            this.wx = wx;
        }

        /**
         * Groups seven strings, and every getter in it maps null to "", so a missing value reaches
         * the caller as an empty string rather than null.
         */
        public static class PayResultWX {

            public String appid;
            public String partnerid;
            public String prepayid;
            public String noncestr;
            public String timestamp;
            /**
             * Named packageValue because package is a reserved word in Java and cannot be used as
             * a field name.
             */
            public String packageValue;
            public String sign;

            public String getAppid() {
                return appid != null ? appid : "";
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid != null ? partnerid : "";
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid != null ? prepayid : "";
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getNoncestr() {
                return noncestr != null ? noncestr : "";
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp != null ? timestamp : "";
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getPackageValue() {
                return packageValue != null ? packageValue : "";
            }

            public void setPackageValue(String packageValue) {
                this.packageValue = packageValue;
            }

            public String getSign() {
                return sign != null ? sign : "";
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
