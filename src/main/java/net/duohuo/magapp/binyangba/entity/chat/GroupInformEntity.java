/*
 * Wraps a group-notification reply: ret and text, plus a static DataEntity whose list holds
 * GroupInformData items. Reaching an item takes getData().getList(), and either call may return
 * null when that level is missing.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;

/**
 * 类的用途：群通知实体类
 */
public class GroupInformEntity {

    public int ret;
    public String text;
    public DataEntity data;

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
        /**
         * getList returns this same list object, so changes made through it show up here.
         */
        public List<GroupInformData> list;

        public List<GroupInformData> getList() {
            return list;
        }

        public void setList(List<GroupInformData> list) {
            this.list = list;
        }
    }
}
