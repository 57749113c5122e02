/*
 * Holds a single name as a Serializable bean with one getter.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

import java.io.Serializable;

public class CatInfo implements Serializable {
    public String name;

    public String getName() {
        return name;
    }
}
