/*
 * Delegate adapter whose protected constructor passes null for all three base arguments and whose
 * addModuleAdapters adds nothing to the module list it is given.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import java.util.List;

import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class Pai_Tag_NewFragmentDelegateAdapter extends BaseQfDelegateAdapter{

    protected Pai_Tag_NewFragmentDelegateAdapter() {
        super(null, null, null);
    }

    @Override
    public void addModuleAdapters(List<QfModuleAdapter> moduleList, ModuleItemEntity itemEntity) {

    }
}
