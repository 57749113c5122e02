/*
 * Holds a single BaiduInfoVideo reference, which is null until assigned.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

public class BaiduInfoExtend {

    public BaiduInfoVideo video;

}
