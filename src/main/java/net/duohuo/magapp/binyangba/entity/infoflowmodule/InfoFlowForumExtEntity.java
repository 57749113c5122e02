package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;

public class InfoFlowForumExtEntity implements Serializable {
    public int fid;
    public int is_sort;
    public int isfavor;
    public String logo;
    public String name;
    public int sort;
    public int type;

    public int getFid() {
        return fid;
    }

    public int getIs_sort() {
        return is_sort;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }
}
