// Stand-in for the filter-tab library's result listener (third-party, not on Maven Central).
package lib.filter.model.listener;

import java.util.List;

import lib.filter.model.FilterResult;

/** Hears a single-choice or grouped pick (onSelectResult) and a multiple-choice pick (onSelectResultList). */
public interface FilterResultListener {
    void onSelectResult(FilterResult result);

    void onSelectResultList(List<FilterResult> results);
}
