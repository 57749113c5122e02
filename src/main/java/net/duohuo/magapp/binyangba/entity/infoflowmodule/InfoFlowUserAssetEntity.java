/*
 * Carries an assign_status flag, an assign_url string and a list of items, each holding text,
 * value and direct strings, all as public fields with plain getters and no logic of their own.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowUserAssetEntity implements Serializable {
    public int assign_status;
    public String assign_url;
    public List<ItemsBean> items;

    public int getAssign_status() {
        return assign_status;
    }

    public String getAssign_url() {
        return assign_url;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Must stay Serializable, because serializing the outer object also serializes every element
     * of items, and one non-serializable element makes the whole write fail.
     */
    public static class ItemsBean implements Serializable {
        public String text;
        public String value;
        public String direct;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public String getDirect() {
            return direct;
        }
    }
}
