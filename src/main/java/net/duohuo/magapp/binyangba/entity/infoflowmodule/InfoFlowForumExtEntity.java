/*
 * Holds one forum's header values (fid, name, logo, is_sort and isfavor), a list of sort filter
 * entries and one theme type object from the forum package.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;
import net.duohuo.magapp.binyangba.entity.forum.ForumPlateFilterEntity;
import net.duohuo.magapp.binyangba.entity.forum.ThemeTypeEntity;

public class InfoFlowForumExtEntity implements Serializable {
    public int fid;
    public int is_sort;
    public int isfavor;
    public String logo;
    public String name;
    /**
     * Serializing this object only works if the sort entries and the type object are Serializable
     * as well.
     */
    public List<ForumPlateFilterEntity> sort;
    public ThemeTypeEntity type;

    public int getFid() {
        return fid;
    }

    public int getIs_sort() {
        return is_sort;
    }

    public int getIsfavor() {
        return isfavor;
    }

    /**
     * isfavor is the only value with a setter, so code can change it in place; no check restricts
     * it to 0 or 1.
     */
    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public List<ForumPlateFilterEntity> getSort() {
        return sort;
    }

    public ThemeTypeEntity getType() {
        return type;
    }
}
