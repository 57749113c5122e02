/*
 * Groups a list of BaiduInfoItem entries under one type string.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

import java.util.List;

public class BaiduInfoData {

    public List<BaiduInfoItem> items;
    public String type;

    /**
     * Copies this object's type onto every item on each call, so items read through this getter
     * carry the group's type; a null or empty list is returned untouched.
     */
    public List<BaiduInfoItem> getItems() {
        if (items != null && !items.isEmpty()) {
            for (BaiduInfoItem infoItem : items) {
                infoItem.type = type;
            }
        }
        return items;
    }

    public String getType() {
        return type;
    }

    public void setItems(List<BaiduInfoItem> items) {
        this.items = items;
    }

    public void setType(String type) {
        this.type = type;
    }
}
