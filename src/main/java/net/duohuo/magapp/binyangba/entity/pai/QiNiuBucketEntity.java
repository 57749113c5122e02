/*
 * Carries a response whose only payload is an upload token string inside DataEntity, plus the ret
 * code and text. The token is returned exactly as stored, and data is null until set, so callers
 * must check it before calling getUpload_token.
 */
package net.duohuo.magapp.binyangba.entity.pai;

public class QiNiuBucketEntity {

    public DataEntity data;
    public int        ret;
    public String     text;

    public DataEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity {

        public String upload_token;

        public String getUpload_token() {
            return upload_token;
        }

        public void setUpload_token(String upload_token) {
            this.upload_token = upload_token;
        }
    }
}
