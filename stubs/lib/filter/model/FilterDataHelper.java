// Stand-in for the filter-tab library's data helper (third-party, not on Maven Central).
package lib.filter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the app's filter beans into a tab's options. Popup type 2 is single choice, 4 multiple
 * choice (beans with getId/getName), 3 a grouped tab (beans with getField_id, getSearch_name and
 * getChoices, each group's choices picked together).
 */
public class FilterDataHelper {
    private final String tabName;
    private final int popupType;
    private final List<FilterOption> filterData = new ArrayList<>();

    public FilterDataHelper(String tabName, int popupType, List<?> data) {
        this.tabName = tabName;
        this.popupType = popupType;
        if (data == null) {
            return;
        }
        for (Object bean : data) {
            if (popupType == 3) {
                FilterOption group = new FilterOption(0, string(bean, "getSearch_name"), string(bean, "getField_id"));
                Object choices = get(bean, "getChoices");
                if (choices instanceof List) {
                    for (Object choice : (List<?>) choices) {
                        group.children.add(option(choice, group.fieldId));
                    }
                }
                filterData.add(group);
            } else {
                filterData.add(option(bean, null));
            }
        }
    }

    private static FilterOption option(Object bean, String fieldId) {
        Object id = get(bean, "getId");
        return new FilterOption(id instanceof Number ? ((Number) id).intValue() : 0, string(bean, "getName"), fieldId);
    }

    private static String string(Object bean, String getter) {
        Object value = get(bean, getter);
        return value == null ? "" : String.valueOf(value);
    }

    private static Object get(Object bean, String getter) {
        try {
            return bean.getClass().getMethod(getter).invoke(bean);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public String getTabName() {
        return tabName;
    }

    public List<FilterOption> getFilterData() {
        return filterData;
    }

    public int getPopupType() {
        return popupType;
    }
}
