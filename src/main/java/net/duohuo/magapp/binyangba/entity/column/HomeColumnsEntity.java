/*
 * Holds a home column layout as three separate ColumnEditEntity lists, topped, recommend and
 * others, plus an int is_open. Accessors pass values straight through with no copying or checks,
 * so each list stays null until set and edits made through a returned list change this object.
 */
package net.duohuo.magapp.binyangba.entity.column;

import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.List;

public class HomeColumnsEntity{
    public int is_open;
    public List<ColumnEditEntity> others;
    public List<ColumnEditEntity> recommend;
    public List<ColumnEditEntity> topped;

    public int getIs_open() {
        return is_open;
    }

    public List<ColumnEditEntity> getOthers() {
        return others;
    }

    public List<ColumnEditEntity> getRecommend() {
        return recommend;
    }

    public List<ColumnEditEntity> getTopped() {
        return topped;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setOthers(List<ColumnEditEntity> others) {
        this.others = others;
    }

    public void setRecommend(List<ColumnEditEntity> recommend) {
        this.recommend = recommend;
    }

    public void setTopped(List<ColumnEditEntity> topped) {
        this.topped = topped;
    }
}
