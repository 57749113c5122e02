/*
 * Response wrapper for a forum section's setup data: ret and text sit beside data, a Serializable
 * DataEntity holding the section fid and name, its SortInfoEntity and ThemeTypeEntity, and the
 * anonymous flag that isOpenAnonymous reads as a boolean.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;

public class ForumInitEntity {

    public DataEntity data;
    public int ret;
    public String text;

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

    public static class DataEntity implements Serializable {

        /**
         * 是否开启匿名 0 不开启 1开启
         */
        public int anonymous;
        /**
         * A fixed version id keeps serialized DataEntity copies readable while the class stays
         * compatible; changing it makes copies written earlier fail to deserialize.
         */
        public static final long serialVersionUID = 7472935790399901437L;

        /**
         * 版块ID
         */
        public String fid;

        /**
         * 版块名
         */
        public String name;

        public SortInfoEntity sort;

        public ThemeTypeEntity type;

        public String getName() {
            return name;
        }

        public SortInfoEntity getSort() {
            return sort;
        }

        public ThemeTypeEntity getType() {
            return type;
        }

        /**
         * True only when anonymous is exactly 1; 0, an unset field and any other value such as 2
         * all give false.
         */
        public boolean isOpenAnonymous() {
            return 1 == anonymous;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(SortInfoEntity sort) {
            this.sort = sort;
        }

        public void setType(ThemeTypeEntity type) {
            this.type = type;
        }
    }

}
