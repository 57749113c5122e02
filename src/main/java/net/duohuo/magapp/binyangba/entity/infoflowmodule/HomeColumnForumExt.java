/*
 * Holds five public values for one entry: fid, fname, descrip, logo and show_entrance, with
 * getters only. show_entrance is a plain int, and nothing here limits it to 0 or 1.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;

public class HomeColumnForumExt implements Serializable {
    public String descrip;
    public int fid;
    public String fname;
    public String logo;
    public int show_entrance;

    public String getDescrip() {
        return descrip;
    }

    public int getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }

    public String getLogo() {
        return logo;
    }

    public int getShow_entrance() {
        return show_entrance;
    }
}
