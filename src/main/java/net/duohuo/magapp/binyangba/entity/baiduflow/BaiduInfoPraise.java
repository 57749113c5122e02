/*
 * Holds a like count, kept as a string rather than a number.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

public class BaiduInfoPraise {

    public String like_num;//点赞数量

}
