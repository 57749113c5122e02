/*
 * BaseEntity subclass built only through a constructor that takes eleven int and String arguments;
 * it declares no fields.
 */
package app.event.webjs;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class ConfigItem extends BaseEntity {

    public ConfigItem(int type, int aspectRatio, int marginHor, String credit, int selectionMode, int viewType, String placeHolder, String urlKey, String labelKey, String emptyText, int scaleType) {

    }
}
