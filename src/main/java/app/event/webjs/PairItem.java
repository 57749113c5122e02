/*
 * BaseEntity subclass pairing a primary and a secondary string, both set by the constructor in
 * that argument order and returned by their getters.
 */
package app.event.webjs;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class PairItem extends BaseEntity {

    public String primary;
    public String secondary;

    public PairItem(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getPrimary() {
        return primary;
    }
}
