/*
 * A mutable event bean that senders fill through setters and receivers read through getters. Of
 * the fields, only needRefresh, position and isFavor can be read back.
 */
package app.base.common.core.event;

/** A forum was (un)followed; the favourite list reloads when needRefresh is set. */
public class ForumFavorEvent {

    private int fid;
    private String name;
    private String logo;
    private int isFavor;
    private int position;
    /**
     * Defaults to false, so receivers leave the favourite list as it is unless the sender sets
     * this flag.
     */
    private boolean needRefresh;

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public int getPosition() {
        return position;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }


}
