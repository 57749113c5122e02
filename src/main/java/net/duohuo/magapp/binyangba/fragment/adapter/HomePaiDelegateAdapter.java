package net.duohuo.magapp.binyangba.fragment.adapter;

import java.util.List;

import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * Builds the adapter list for the home "Pai" page.
 */
public class HomePaiDelegateAdapter extends BaseQfDelegateAdapter {

    public boolean videoAdded;
    public HomePaiVedioAdapter videoAdapter;
    public List<ModuleItemEntity> items;


    @Override
    public void addAdapters(List<QfModuleAdapter> adapterList, ModuleItemEntity moduleItemEntity) {
        // Only the first short-video module gets an adapter
        switch (moduleItemEntity.getType()) {
            case 124:
                ShortVideoEntity shortVideoEntity = parseEntity(moduleItemEntity.getData(), ShortVideoEntity.class);
                if (shortVideoEntity != null) {
                    // videoAdded is never reset, so this instance adds at most one video adapter.
                    if (!videoAdded) {
                        // items is passed as it is, which may be null because nothing here assigns
                        // it.
                        videoAdapter = new HomePaiVedioAdapter(context, items);
                        adapterList.add(videoAdapter);
                        videoAdded = true;
                    }
                }
                break;
        }
    }

    protected HomePaiDelegateAdapter() {
        super(null, null, null);
    }
}
