/*
 * Holds a response with ret, text and a nested VerifyMyPhoneTypeData carrying one int type. data
 * is null until set, and type reads 0 when never set, so a 0 cannot be told apart from a missing
 * value.
 */
package net.duohuo.magapp.binyangba.entity.login;

/**
 * Description: 判断手机登陆的方式
 */
public class VerifyMyPhoneTypeEntity {

    public VerifyMyPhoneTypeData data;
    public int ret;
    public String text;

    public VerifyMyPhoneTypeData getData() {
        return data;
    }

    public void setData(VerifyMyPhoneTypeData data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Static nested, unlike the inner VerifyCodeData of VerifyCodeEntiry, so it needs no enclosing
     * instance to be created.
     */
    public static class VerifyMyPhoneTypeData {
        public int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
