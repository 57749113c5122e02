/*
 * Wraps one ModuleDataEntity.DataEntity.ExtEntity reference, set once in the constructor and
 * returned unchanged by getExtra, null included.
 */
package app.event;

import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

public class ExtraInfoHolder {
    public ModuleDataEntity.DataEntity.ExtEntity extra;

    public ExtraInfoHolder(ModuleDataEntity.DataEntity.ExtEntity extra) {
        this.extra = extra;
    }

    public ModuleDataEntity.DataEntity.ExtEntity getExtra() {
        return extra;
    }
}
