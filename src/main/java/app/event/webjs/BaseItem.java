/*
 * BaseEntity subclass that adds no fields and has only an empty public no-argument constructor.
 */
package app.event.webjs;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class BaseItem extends BaseEntity {

    public BaseItem() {

    }

}
