/*
 * BaseEntity subclass carrying one int index, fixed at construction and read through getIndex.
 */
package app.event.webjs;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class IndexItem extends BaseEntity {

    public int index;

    public IndexItem(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
