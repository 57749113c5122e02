// Stand-in for the filter-tab library's option model (third-party, not on Maven Central).
package lib.filter.model;

import java.util.ArrayList;
import java.util.List;

/** An option of a tab's popup; in a grouped tab, a group (field) with its options as children. */
public class FilterOption {
    public final int id;
    public final String name;
    public final String fieldId;
    public final List<FilterOption> children = new ArrayList<>();

    public FilterOption(int id, String name, String fieldId) {
        this.id = id;
        this.name = name;
        this.fieldId = fieldId;
    }
}
