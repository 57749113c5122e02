/*
 * Holds a filter selection as an int sortid and select, a list of DataEntity pairs; the list is
 * null until set and is returned without copying.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.util.List;

/**
 * @ClassName 筛选列表
 */
public class FilterSelectResultEntity {

    public List<DataEntity> select;
    public int sortid;

    public List<DataEntity> getSelect() {
        return select;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSelect(List<DataEntity> select) {
        this.select = select;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    /**
     * One chosen pair of kindid and optionid; both are plain ints that read 0 when never set.
     */
    public static class DataEntity {

        public int kindid;
        public int optionid;

        public int getKindid() {
            return kindid;
        }

        public int getOptionid() {
            return optionid;
        }

        public void setKindid(int kindid) {
            this.kindid = kindid;
        }

        public void setOptionid(int optionid) {
            this.optionid = optionid;
        }
    }

}
