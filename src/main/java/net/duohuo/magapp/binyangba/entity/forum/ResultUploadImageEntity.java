package net.duohuo.magapp.binyangba.entity.forum;

public class ResultUploadImageEntity {

    public int ret; //返回参数
    public String text; //返回描述
    public UploadImageEntity data; //返回数据

    public UploadImageEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(UploadImageEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The data field is concatenated, so it prints "null" when data is null.
     * The text field is concatenated and prints "null" as well.
     */
    @Override
    public String toString() {
        return "ResultUploadImageEntity{" +
                "ret=" + ret +
                ", text='" + text + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Holds only the aid string returned for an uploaded image.
     */
    public static class UploadImageEntity {
        public String aid; //图片的aid

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        @Override
        public String toString() {
            return "UploadImageEntity{" +
                    "aid='" + aid + '\'' +
                    '}';
        }
    }
}
