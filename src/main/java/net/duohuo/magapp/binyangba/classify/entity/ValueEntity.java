/*
 * Holds one name and val pair, both strings, with a getter and a setter for each.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * 通用值
 */

public class ValueEntity {

    /**
     * Name is the label paired with the value in val.
     */
    public String name;
    /**
     * val stays a string; nothing here converts it or checks it.
     */
    public String val;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
