/*
 * BaseEntity subclass carrying one name string, set in the constructor and read through getName.
 */
package app.event.webjs;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class NameItem extends BaseEntity {

    public String name;

    public NameItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
