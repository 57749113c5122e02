/*
 * Wraps a single list of ModuleItemEntity entries. The getter returns the stored list itself, so
 * changes made through it affect this object.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule.base;

import java.util.List;

public class ModuleItemListEntity {

    /**
     * itemList : [{"line":0,"need_login":1,"type":33,"title":"热门话题","data":{"cursor":0,"fid":1,"items":[{"need_login":1,"text":"#话题#"}],"title":"热门投票","sub_title":"查看更多话题"},"desc":"酷炫！全球第一家登陆太空的ofo"}]
     */

    public List<ModuleItemEntity> itemList;

    public List<ModuleItemEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ModuleItemEntity> itemList) {
        this.itemList = itemList;
    }
}
