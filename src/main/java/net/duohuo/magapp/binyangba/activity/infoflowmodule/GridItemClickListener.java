/*
 * Handles a debounced tap on one text-grid cell: it opens the item's link with its login flag,
 * then records a module click.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.view.View;

import app.ui.tab.DebouncedClickListener;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTextGridEntity;

public class GridItemClickListener extends DebouncedClickListener {
    public final GridItemAdapter gridItemAdapter;
    public final InfoFlowTextGridEntity.ItemsBean item;

    public GridItemClickListener(GridItemAdapter gridItemAdapter, InfoFlowTextGridEntity.ItemsBean item) {
        this.gridItemAdapter = gridItemAdapter;
        this.item = item;
    }

    @Override
    public void onSafeClick(View v) {
        // The link opens before the click is recorded; the tracking call passes 2106, the number
        // InfoFlowTextGridAdapter returns as its view type, and the module index from rowPosition.
        AppUtils.openUri(GridItemAdapter.getContext(gridItemAdapter), item.direct, item.need_login);
        //统计
        UmengEventTracker.trackModuleClick(2106, 0, gridItemAdapter.rowPosition, item.id);
    }
}
