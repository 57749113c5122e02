/*
 * Holds a response with ret, text and a VerifyCodeData carrying one int open; data is null until
 * set.
 */
package net.duohuo.magapp.binyangba.entity.login;

public class VerifyCodeEntiry {

    public VerifyCodeData data;
    public int ret;
    public String text;

    public VerifyCodeData getData() {
        return data;
    }

    public void setData(VerifyCodeData data) {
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
     * Non-static inner class, so each instance keeps a reference to an enclosing VerifyCodeEntiry
     * and can only be created through one, as outer.new VerifyCodeData().
     */
    public class VerifyCodeData {

        public int open;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }
    }
}
