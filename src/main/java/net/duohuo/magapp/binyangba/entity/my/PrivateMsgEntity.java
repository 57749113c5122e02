/*
 * Holds a conversation's int plid, the other user's int touid, tousername and icon, the
 * lastsummary text and a friendlyDate string, all read-only through getters.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * A private message conversation.
 */
public class PrivateMsgEntity {
    public int plid;
    public int touid;
    public String tousername;
    public String icon;
    public String lastsummary;
    /**
     * friendlyDate is a string, not a timestamp, so sorting by it gives text order rather than
     * time order.
     */
    public String friendlyDate;

    public int getPlid() {
        return plid;
    }

    public int getTouid() {
        return touid;
    }

    public String getTousername() {
        return tousername;
    }

    public String getIcon() {
        return icon;
    }

    public String getLastsummary() {
        return lastsummary;
    }

    public String getFriendlyDate() {
        return friendlyDate;
    }

}
