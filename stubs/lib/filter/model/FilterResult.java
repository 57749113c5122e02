// Stand-in for the filter-tab library's result model (third-party, not on Maven Central).
package lib.filter.model;

import java.util.List;

/** What was picked in one tab: the tab, its popup type, the item (-1 for "all") and its value. */
public class FilterResult {
    private final int tabPosition;
    private final int popupType;
    private final int itemId;
    private final String value;
    private final List<Item> childList;

    public FilterResult(int tabPosition, int popupType, int itemId, String value, List<Item> childList) {
        this.tabPosition = tabPosition;
        this.popupType = popupType;
        this.itemId = itemId;
        this.value = value;
        this.childList = childList;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public int getPopupType() {
        return popupType;
    }

    public int getItemId() {
        return itemId;
    }

    public String getValue() {
        return value;
    }

    public List<Item> getChildList() {
        return childList;
    }

    /** One value picked in a grouped tab, with the field it belongs to. */
    public static class Item {
        private final String fieldId;
        private final String value;

        public Item(String fieldId, String value) {
            this.fieldId = fieldId;
            this.value = value;
        }

        public String getFieldId() {
            return fieldId;
        }

        public String getValue() {
            return value;
        }
    }
}
