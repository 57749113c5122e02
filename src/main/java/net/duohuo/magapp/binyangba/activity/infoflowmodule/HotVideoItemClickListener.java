/*
 * Opens a link when a hot-video row is clicked, through its base class's onSafeClick. The list's
 * last row opens the module-level link of the owning adapter, and any other row opens its own
 * bean's link. Either way, the click is then reported with module id 219, the module position and
 * the bean's sid.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.view.View;

import app.util.AppUtils;
import app.util.UmengEventTracker;
import app.ui.tab.DebouncedClickListener;

import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowHotVideoEntity;

//最后一个跳到更多
public class HotVideoItemClickListener extends DebouncedClickListener {
    private final HotVideoItemAdapter itemAdapter;
    private final InfoFlowHotVideoEntity.ItemsBean bean;

    public HotVideoItemClickListener(HotVideoItemAdapter itemAdapter, InfoFlowHotVideoEntity.ItemsBean bean) {
        this.itemAdapter = itemAdapter;
        this.bean = bean;
    }

    @Override
    public void onSafeClick(View v) {
        // The last-row test runs at click time against the adapter's current list; it is not
        // stored when the row is bound.
        if (itemAdapter.getItemList().indexOf(bean) == itemAdapter.getItemList().size() - 1) {
            //直接跳转热门视频
            AppUtils.openUriWithFlag(itemAdapter.getHostContext(), itemAdapter.owner.entity.direct, 0);
        } else {
            AppUtils.openUriWithFlag(itemAdapter.getHostContext(), bean.direct, 0);
        }

        UmengEventTracker.trackModuleClick(219, 0, itemAdapter.position, bean.sid);
    }
}
