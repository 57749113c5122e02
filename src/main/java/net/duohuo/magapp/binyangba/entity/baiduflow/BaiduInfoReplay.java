/*
 * Holds a reply count, kept as a string rather than a number.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

public class BaiduInfoReplay {

    public String reply_num;//评论数量

}
