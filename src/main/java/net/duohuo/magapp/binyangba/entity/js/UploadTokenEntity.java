/*
 * Represents a response with an int ret, a text message and a nested Data block holding
 * upload_token, host, bucket and three int fields. The accessors do no checks, so data can be null
 * and each int reads 0 when never set.
 */
package net.duohuo.magapp.binyangba.entity.js;

public class UploadTokenEntity {

    public Data data;
    /**
     * Primitive int, so a missing value and an explicit 0 look the same to callers.
     */
    public int ret;
    public String text;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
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
     * Static nested, so it can be created without an UploadTokenEntity instance; rename, deadline
     * and secret default to 0 and the strings to null.
     */
    public static class Data {

        public String upload_token;
        public int rename;
        public int deadline;
        public String host;
        public int secret;
        public String bucket;

        public String getUpload_token() {
            return upload_token;
        }

        public void setUpload_token(String upload_token) {
            this.upload_token = upload_token;
        }

        public int getRename() {
            return rename;
        }

        public void setRename(int rename) {
            this.rename = rename;
        }

        public int getDeadline() {
            return deadline;
        }

        public void setDeadline(int deadline) {
            this.deadline = deadline;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getSecret() {
            return secret;
        }

        public void setSecret(int secret) {
            this.secret = secret;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }
    }
}
