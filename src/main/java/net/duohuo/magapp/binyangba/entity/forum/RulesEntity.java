/*
 * Holds a maximum post length and a list of named, indexed options, both exposed as public fields
 * with getters and setters.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.util.List;

/**
 * About:帖子规则相关数据
 */
public class RulesEntity {

    /**
     * Kept as a String, so any numeric length check must parse it first.
     */
    public String maxlength; //最大帖子字符数
    public List<Select> select;

    public String getMaxlength() {
        return maxlength;
    }

    public List<Select> getSelect() {
        return select;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public void setSelect(List<Select> select) {
        this.select = select;
    }

    /**
     * Not static, so each Select belongs to an enclosing RulesEntity instance and cannot be
     * created without one.
     */
    public class Select {
        public String name; //类型
        public int selectid; //下标

        public String getName() {
            return name;
        }

        public int getSelectid() {
            return selectid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelectid(int selectid) {
            this.selectid = selectid;
        }
    }
}
