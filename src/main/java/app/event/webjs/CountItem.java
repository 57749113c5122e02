/*
 * BaseEntity subclass holding a single mutable count, which reads as 0 until setCount is called.
 */
package app.event.webjs;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class CountItem extends BaseEntity {

    public int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
