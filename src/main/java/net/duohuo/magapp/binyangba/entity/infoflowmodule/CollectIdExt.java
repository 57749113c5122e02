/*
 * Holds two int ids, post_favid and side_favid, behind getters; both default to 0 when never
 * assigned.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;

public class CollectIdExt implements Serializable {
    public int post_favid;
    public int side_favid;

    public int getPost_favid() {
        return post_favid;
    }

    public int getSide_favid() {
        return side_favid;
    }
}
