/*
 * Turns home-page modules into adapters for a delegate list and handles only type 124, short-video
 * modules; other types add nothing. The first module that parses creates one HomePaiVedioAdapter
 * over items and adds it to adapterList. Every parsed module, including that first one, is
 * appended to items.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class HomePaiDelegateAdapter extends BaseQfDelegateAdapter {

    /**
     * Set once the video adapter exists and never reset here, so one instance creates at most one
     * such adapter.
     */
    public boolean videoAdded;
    public HomePaiVedioAdapter videoAdapter;
    public List<ModuleItemEntity> items;


    @Override
    public void addAdapters(List<QfModuleAdapter> adapterList, ModuleItemEntity moduleItemEntity) {
        // Only the first short-video module gets an adapter; every short-video module becomes one
        // of its cards
        switch (moduleItemEntity.getType()) {
            case 124:
                ShortVideoEntity shortVideoEntity = parseEntity(moduleItemEntity.getData(), ShortVideoEntity.class);
                // When parsing yields null the module is skipped entirely: it neither creates the
                // adapter nor joins items.
                if (shortVideoEntity != null) {
                    if (!videoAdded) {
                        // The adapter shows items, to which each short-video module is added below.
                        items = new ArrayList<>();
                        videoAdapter = new HomePaiVedioAdapter(context, items);
                        adapterList.add(videoAdapter);
                        videoAdded = true;
                    }
                    items.add(moduleItemEntity);
                }
                break;
        }
    }

    protected HomePaiDelegateAdapter() {
        super(null, null, null);
    }
}
