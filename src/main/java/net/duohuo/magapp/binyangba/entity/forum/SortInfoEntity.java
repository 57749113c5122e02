/*
 * Serializable holder pairing an int required value with a list of SortTypeEntity groups.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;
import java.util.List;

public class SortInfoEntity implements Serializable {

    /**
     * Fixed version id; changing it makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 7466166907141194007L;

    public int required;
    public List<SortTypeEntity> types;

    public int getRequired() {
        return required;
    }

    public List<SortTypeEntity> getTypes() {
        return types;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setTypes(List<SortTypeEntity> types) {
        this.types = types;
    }
}
