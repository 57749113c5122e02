/*
 * Serializable pair of a url and an int time_length, read through getters. Neither value is
 * checked.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class VideoEntity implements Serializable {
    public int time_length;
    public String url;

    public int getTime_length() {
        return time_length;
    }

    public String getUrl() {
        return url;
    }
}
