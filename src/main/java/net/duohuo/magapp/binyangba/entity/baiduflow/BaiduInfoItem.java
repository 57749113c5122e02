/*
 * Describes one feed entry and reduces it to a layout code for a multi-type list adapter.
 * getItemType derives that code from item_type and the number of images.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

import com.qianfanyun.qfui.recycleview.adapter.entity.MultiItemEntity;

import java.util.List;

public class BaiduInfoItem implements MultiItemEntity {

    public static final int TYPE_VIDEO = 30;//视频类型
    public static final int TYPE_NEWS = 0;

    public int item_type;
    //自定义返回的type
    public static final int NOIMAGE = 9999;
    public static final int ONEIMAGE = 9998;
    public static final int TWOIMAGE = 9997;
    public static final int THREEIMAGE = 9996;
    public static final int VIDEO = 9995;

    public List<Tag> tags;//内容分类
    public BaiduInfoExtend extend;//文章分类
    public String id;//id
    public String brief;//资讯简介
    public String type;//	频道
    public String title;//	标题
    public String updateTime;//发布时间
    public String source;//	作者
    public String detailUrl;//	百度域名内的内容详情页链接
    public String bigPicUrl;//   3           大图
    public List<String> images;//多图  3
    public int readCounts;//阅读量   4

    @Override
    public int getItemType() {
        // Example: item_type 0 with one image gives ONEIMAGE; with two or more images it gives
        // THREEIMAGE; with a null or empty list it gives NOIMAGE. item_type 30 gives VIDEO, and
        // any other value falls back to NOIMAGE.
        if (item_type == TYPE_NEWS) {
            if (images != null && images.size() != 0) {
                if (images.size() == 1) {
                    return ONEIMAGE;
                } else {
                    return THREEIMAGE;
                }
            } else {
                return NOIMAGE;
            }
        } else if (TYPE_VIDEO == item_type) {
            return VIDEO;
        }
        return NOIMAGE;
    }

    public String getBigPicUrl() {
        if (bigPicUrl.startsWith("//")) {  //如果请求到数据是//开头，则需要加http协议
            bigPicUrl = "http:" + bigPicUrl;
        }
        return bigPicUrl;
    }

    public CatInfo catInfo;

    public List<String> showDc;//展现监播

    public List<String> clickDc;//  4           点击监播

    public boolean hasClick;

    public String getUpdateTime() {
        try {
            // Keeps the first ten characters. A value shorter than ten, or null, throws; the
            // exception is caught, so the raw value is returned instead.
            return updateTime.substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateTime;

    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
