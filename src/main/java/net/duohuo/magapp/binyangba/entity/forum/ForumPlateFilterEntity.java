/*
 * Serializable filter group holding sortid, sortname and a list of SortData options, the same
 * fields as ForumListActivityEntity.DataEntity.SortEntity; Java serialization of an instance also
 * needs every SortData in data to be serializable.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName 版块筛选
 */
public class ForumPlateFilterEntity implements Serializable {
    /**
     * Fixed version id; changing it makes copies serialized earlier fail to deserialize.
     */
    public static final long serialVersionUID = 5628967880642944234L;
    /**
     * 详细信息
     */
    public List<SortData> data;

    /**
     * 选项ID
     */
    public int sortid;

    /**
     * 选项名称
     */
    public String sortname;

    public List<SortData> getData() {
        return data;
    }

    public int getSortid() {
        return sortid;
    }

    public String getSortname() {
        return sortname;
    }

    public void setData(List<SortData> data) {
        this.data = data;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }


}
