/*
 * Holds a result code, a text and a payload of two status and text pairs, open_category and
 * overate. Each pair keeps an int status next to a String text, and the code here ties neither to
 * the other, so a status may be set with its text left null.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * 限制发布
 */

public class PublishLimitEntity {


    /**
     * Null until set, so code reading the pairs must check it first.
     */
    public DataBean data;
    public int ret;
    public String text;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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

    public static class DataBean {

        /**
         * An int defaulting to 0, with its matching text in the next field.
         */
        public int open_category_status;
        public String open_category_text;
        /**
         * Same int and String layout as the open_category pair above.
         */
        public int overate_status;
        public String overate_text;

        public int getOpen_category_status() {
            return open_category_status;
        }

        public void setOpen_category_status(int open_category_status) {
            this.open_category_status = open_category_status;
        }

        public String getOpen_category_text() {
            return open_category_text;
        }

        public void setOpen_category_text(String open_category_text) {
            this.open_category_text = open_category_text;
        }

        public int getOverate_status() {
            return overate_status;
        }

        public void setOverate_status(int overate_status) {
            this.overate_status = overate_status;
        }

        public String getOverate_text() {
            return overate_text;
        }

        public void setOverate_text(String overate_text) {
            this.overate_text = overate_text;
        }
    }
}
