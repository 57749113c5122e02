/*
 * Describes one classification group: its sortid, its sortname and a list of DataBean fields. Each
 * field has a name, kindid, type string, identifier, required value, length limit, description and
 * an optional list of MultiLevelEntity choices. Both classes are Serializable with fixed version
 * ids, so saved instances read back only while those ids stay the same.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;
import java.util.List;

public class SortTypeEntity implements Serializable {

    public static final long serialVersionUID = -1368957588402710119L;

    public List<DataBean> data;
    public int sortid;
    public String sortname;

    public List<DataBean> getData() {
        return data;
    }

    public int getSortid() {
        return sortid;
    }

    public String getSortname() {
        return sortname;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }

    /**
     * Static nested and Serializable in its own right, so each field entry is written out along
     * with the parent's data list.
     */
    public static class DataBean implements Serializable {
        public static final long serialVersionUID = 4331486475587764440L;

        public String name;
        public int kindid; //分类id
        public String type; //类型：select单选择  multiselect多选择  text文本框 textarea多文 number尺寸 checkbox复选框 radio单选框
        public String identifier;
        /**
         * An int rather than a boolean; the shown code imposes no range on it.
         */
        public int required; //是否必要
        /**
         * A String, as in RulesEntity, so a numeric limit has to be parsed before use.
         */
        public String maxlength; //字符数
        public String desc; //描述
        /**
         * Null unless set; the class does not tie its presence to the type value.
         */
        public List<MultiLevelEntity> select;

        public String getDesc() {
            return desc;
        }

        public String getIdentifier() {
            return identifier;
        }

        public int getKindid() {
            return kindid;
        }

        public String getMaxlength() {
            return maxlength;
        }

        public String getName() {
            return name;
        }

        public int getRequired() {
            return required;
        }

        public List<MultiLevelEntity> getSelect() {
            return select;
        }

        public String getType() {
            return type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setKindid(int kindid) {
            this.kindid = kindid;
        }

        public void setMaxlength(String maxlength) {
            this.maxlength = maxlength;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public void setSelect(List<MultiLevelEntity> select) {
            this.select = select;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
