/*
 * A plain record of one media-store video; its fields are set and read directly.
 */
package module.app.base.common.chat.entity;

/**
 * A video of the device's media store: its file, length in milliseconds and size in bytes.
 */
public class VideoInfo {
    public String path;
    public int duration;
    public int size;
}
