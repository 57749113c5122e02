package app.event.webjs;

import app.main.core.lib.base.BaseEntity;

/**
 * Has no members; an instance carries meaning only through its type.
 */
public class DividerItem extends BaseEntity {
}
