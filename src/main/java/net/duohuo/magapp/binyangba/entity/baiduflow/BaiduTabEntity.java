/*
 * Names a tab and tags it with a source_type taken from the int constants declared here. Only the
 * constructor sets both fields together.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

/**
 * 百度列表实体
 */
public class BaiduTabEntity {

    public static final int TYPE_NEW = 0;//最新
    public static final int TYPE_IMAGE = 1;//图片
    public static final int TYPE_VIDEO = 2;//视频
    public static final int TYPE_INFO_FLOW = 2;//咨讯
    public static final int TYPE_FORUM = 3;//圈子
    public static final int TYPE_TOPIC = 4;//话题
    public static final int TYPE_PAI = 5;//拍
    public static final int TYPE_FORUM_HOT = 6;//热门
    public static final int TYPE_SPECIAL_TOPIC = 7;//专题
    public static final int TYPE_WEB = 8;//网页
    public static final int TYPE_ACTIVITY = 9;//活动
    public static final int TYPE_CLASSIFY = 10;//分类

    /**
     * No check keeps source_type among the declared constants, so any int is stored exactly as
     * given.
     */
    public BaiduTabEntity(int source_type, String tabName) {
        this.source_type = source_type;
        this.tabName = tabName;
    }

    public int source_type;
    public String tabName;//tab名称
}
