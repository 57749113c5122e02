/*
 * Holds a tab's tabid and its tab_info string as a Serializable bean with getters only.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;

public class ForumTabEntity implements Serializable {
    public String tab_info;
    public int tabid;

    public String getTab_info() {
        return tab_info;
    }

    public int getTabid() {
        return tabid;
    }
}
