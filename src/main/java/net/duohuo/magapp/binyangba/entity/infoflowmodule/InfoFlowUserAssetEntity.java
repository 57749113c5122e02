package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;

public class InfoFlowUserAssetEntity implements Serializable {
    public int assign_status;
    public String assign_url;
    public String items;

    public int getAssign_status() {
        return assign_status;
    }

    public String getAssign_url() {
        return assign_url;
    }

    public String getItems() {
        return items;
    }
}
