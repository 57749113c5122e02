/*
 * Response wrapper whose payload is a single int status, held in a nested DataEntity.
 */
package net.duohuo.magapp.binyangba.classify.entity;

public class ClassifyInfoStatus {

    public int ret;
    public String text;
    public DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Holds only the status. getData returns null if the payload was never set, so callers must
     * check it before reading the status.
     */
    public static class DataEntity {

        public int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
