package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;

public class ForumTabEntity implements Serializable {
    public String tab_info;
    public String tabid;

    public String getTab_info() {
        return tab_info;
    }

    public String getTabid() {
        return tabid;
    }
}
