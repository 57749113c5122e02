/*
 * Groups discover entries under one title and int type, holding the DiscoverDetailEntity entries
 * in val.
 */
package net.duohuo.magapp.binyangba.entity.discover;

import java.util.ArrayList;
import java.util.List;

public class DiscoverItemEntity {


    public String title;

    public int type;
    /**
     * Starts as an empty ArrayList, so a fresh item iterates without a null check; setVal can
     * still replace it with null.
     */
    public List<DiscoverDetailEntity> val = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<DiscoverDetailEntity> getVal() {
        return val;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVal(List<DiscoverDetailEntity> val) {
        this.val = val;
    }
}
