/*
 * Holds url, big_url and video_url strings, a key, and int width and height, all read-only. width
 * and height read 0 when unset, so an aspect ratio computed as width / height needs a zero check
 * first.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * A profile photo or video after upload.
 */
public class PhotoBackData {
    public String url;
    public String big_url;
    public String video_url;
    public String key;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public String getBig_url() {
        return big_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getKey() {
        return key;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
