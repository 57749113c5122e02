/*
 * An immutable event aimed at the web page whose tag matches; every field is set only in the
 * constructor.
 */
package app.core.base.common.event.js;

/** Hides (hideValue 1) or shows a web page's menu of the given type. */
public class HideMenuEvent {

    private String tag;
    private int hideValue;
    private int menuType;

    public HideMenuEvent(String tag, int hideValue, int menuType) {
        this.tag = tag;
        this.hideValue = hideValue;
        this.menuType = menuType;
    }

    public String getTag() {
        return tag;
    }

    public int getHideValue() {
        return hideValue;
    }

    public int getMenuType() {
        return menuType;
    }


}
