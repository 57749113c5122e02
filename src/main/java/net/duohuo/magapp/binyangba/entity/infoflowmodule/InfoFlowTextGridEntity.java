/*
 * Describes a module as bare public fields with no getters. The header holds title, show_title,
 * item_per_row and desc_ fields, and each item holds title, desc, direct, id and need_login.
 * item_per_row is a plain int, and nothing here guards against 0 or negative values.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowTextGridEntity implements Serializable {
    public String desc_content;
    public String desc_direct;
    public int desc_status;
    public int item_per_row;
    public List<ItemsBean> items;
    public int show_title;
    public String title;

    public static class ItemsBean implements Serializable {
        public String desc;
        public String direct;
        public int id;
        public int need_login;
        public String title;
    }
}
