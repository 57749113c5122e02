/*
 * Builds the module list for a delegate adapter from module entities. Each entity's data is parsed
 * into a PaiActiveEntity and, if parsing succeeds, wrapped in a PaiActivieAdapter that keeps the
 * module's line setting. This adapter turns off the shared footer.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiActiveEntity;

public class PaiActiveDeletgateAdapter extends BaseQfDelegateAdapter {
    public PaiActiveDeletgateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    @Override
    public void addAdapters(List<QfModuleAdapter> adapters, ModuleItemEntity entity) {
        // If parseData returns null, no adapter is added and that module produces no rows.
        PaiActiveEntity paiActiveEntity = parseData(entity.getData(), PaiActiveEntity.class);
        if (paiActiveEntity != null) {
            QfModuleAdapter adapter = new PaiActivieAdapter(context, paiActiveEntity);
            adapter.setLine(entity.getLine());
            adapters.add(adapter);
        }

    }


    @Override
    public boolean isFooterEnabled() {
        // Returning false tells the base class not to add its own footer after the modules.
        return false;
    }
}
