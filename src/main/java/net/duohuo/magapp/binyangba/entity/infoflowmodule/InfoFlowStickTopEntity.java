package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;

public class InfoFlowStickTopEntity implements Serializable {
    public int id;
    public String items;
    public String show;

    public int getId() {
        return id;
    }

    public String getItems() {
        return items;
    }

    public String getShow() {
        return show;
    }
}
