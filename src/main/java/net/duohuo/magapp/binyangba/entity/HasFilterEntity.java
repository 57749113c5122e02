package net.duohuo.magapp.binyangba.entity;

/**
 * has_filter-数据过滤开关 0关闭 1开启
 */
public class HasFilterEntity {

    /**
     * 0 means filtering is off and 1 means it is on, as the class comment says; an unset value
     * reads as 0 and so as off.
     */
    public int has_filter;

}
