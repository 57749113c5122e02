/*
 * Wraps one ModuleItemEntity set by the constructor; getItem returns that same reference, null
 * included.
 */
package app.event;

import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class ModuleItemHolder {
    public ModuleItemEntity item;

    public ModuleItemHolder(ModuleItemEntity item) {
        this.item = item;
    }

    public ModuleItemEntity getItem() {
        return item;
    }
}
