/*
 * BaseEntity subclass with no members of its own beyond what it inherits.
 */
package app.event.webjs;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class DividerItem extends BaseEntity {
}
