/*
 * Pairs an Entrance config object with a boolean isCancel flag.
 */
package net.duohuo.magapp.binyangba.entity;

import com.qianfanyun.skinlibrary.bean.config.Entrance;

public class EntranceEntity {

    public boolean isCancel;

    public Entrance getEntrance() {
        return entrance;
    }

    public void setEntrance(Entrance entrance) {
        this.entrance = entrance;
    }

    public Entrance entrance;

    public boolean isCancel() {
        return isCancel;
    }

    /**
     * The setter is named setCancel while the getter is isCancel(), the usual bean naming for a
     * boolean property.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }


}
