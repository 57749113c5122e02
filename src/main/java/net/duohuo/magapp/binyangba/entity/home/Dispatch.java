/*
 * Holds two strings, time and url, behind getters. time is kept as text, so comparing values needs
 * parsing.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;

public class Dispatch implements Serializable {
    public String time;
    public String url;

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
