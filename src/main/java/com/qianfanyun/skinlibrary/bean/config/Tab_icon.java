/*
 * Two icon names of a tab, selected and unselected. Module creates one by default, and both names
 * stay null until set.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** A tab's icons. */
public class Tab_icon {
    private String select;
    private String unselect;

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getUnselect() {
        return unselect;
    }

    public void setUnselect(String unselect) {
        this.unselect = unselect;
    }
}
