/*
 * Models one classification with an id, a name, a type and a list of selectable DataEntity
 * options. Each option carries its own ids and content, plus a mutable isSelect flag recording
 * whether it is chosen. The type string tells one-level from two-level choice, but nothing here
 * enforces that.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.util.List;

/**
 * About:分类信息
 */
public class SortData {
    public int kindid; //分类id
    public String name; //分类
    public String type; //类型：select一级 multiselect二级
    /**
     * Null until set; no default list is created.
     */
    public List<DataEntity> select;
    public int sortid; //分类下标

    public int getKindid() {
        return kindid;
    }

    public String getName() {
        return name;
    }

    public List<DataEntity> getSelect() {
        return select;
    }

    public int getSortid() {
        return sortid;
    }

    public String getType() {
        return type;
    }

    public void setKindid(int kindid) {
        this.kindid = kindid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(List<DataEntity> select) {
        this.select = select;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static, so options can be built without an enclosing SortData.
     */
    public static class DataEntity {
        public int kindid; //分类id
        public String content; //分类
        public int optionid; //分类父级id
        public int sortid; //分类下标
        /**
         * Defaults to false for every new option.
         */
        public boolean isSelect; //是否选中

        public String getContent() {
            return content;
        }

        public int getKindid() {
            return kindid;
        }

        public int getOptionid() {
            return optionid;
        }

        public int getSortid() {
            return sortid;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setKindid(int kindid) {
            this.kindid = kindid;
        }

        public void setOptionid(int optionid) {
            this.optionid = optionid;
        }

        /**
         * The setter drops the is prefix: setSelect writes isSelect and isSelect() reads it back.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSortid(int sortid) {
            this.sortid = sortid;
        }
    }
}
