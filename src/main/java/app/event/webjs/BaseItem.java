package app.event.webjs;

import app.main.core.lib.base.BaseEntity;

/**
 * Adds nothing to BaseEntity beyond a public no-argument constructor.
 */
public class BaseItem extends BaseEntity {

    public BaseItem() {

    }

}
