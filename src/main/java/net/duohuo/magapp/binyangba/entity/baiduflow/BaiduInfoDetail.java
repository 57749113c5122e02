/*
 * Holds like and reply counts, a like state, a reply URL and a feed id, all as strings.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

/**
 * 百度资讯详情
 */
public class BaiduInfoDetail {

    public String like_num;
    public String reply_num;
    public String is_like;
    public String reply_url;
    public String feed_id;


}
