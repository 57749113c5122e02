/*
 * Pairs a name with a list of values of any type T, and VarInListEntity uses it with
 * AttachesEntity and with String.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;

/**
 * 通用值
 */

public class ValueListEntity<T> {

    public String name;
    public List<T> val;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<T> getVal() {
        return val;
    }

    public void setVal(List<T> val) {
        this.val = val;
    }
}
