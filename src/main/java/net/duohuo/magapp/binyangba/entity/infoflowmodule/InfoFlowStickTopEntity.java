/*
 * Holds an id, a show int and a list of shared ModuleItemEntity entries behind getters; show
 * defaults to 0 when unset.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class InfoFlowStickTopEntity implements Serializable {
    public int id;
    public List<ModuleItemEntity> items;
    public int show;

    public int getId() {
        return id;
    }

    public List<ModuleItemEntity> getItems() {
        return items;
    }

    public int getShow() {
        return show;
    }
}
