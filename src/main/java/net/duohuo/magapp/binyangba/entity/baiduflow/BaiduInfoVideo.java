/*
 * Holds a video's size, duration and play count, each kept as a string.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

public class BaiduInfoVideo {

    public String video_size;//视频大小
    public String duration;//视频长度
    public String play_counts;//播放数量

}
