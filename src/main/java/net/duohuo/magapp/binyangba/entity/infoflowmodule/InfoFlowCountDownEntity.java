/*
 * Describes one module as bare public fields with no getters. It has one long end_time for the
 * whole module, header values title, show_title and desc_ fields, and items each holding title,
 * icon, direct, need_login and subscript values.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowCountDownEntity implements Serializable {
    public String desc_content;
    public String desc_direct;
    public int desc_status;
    public long end_time;
    public List<ItemsBean> items;
    public int show_title;
    public String title;

    public static class ItemsBean implements Serializable {
        public String direct;
        public String icon;
        public int need_login;
        public int subscript;
        public String subscript_content;
        public String subscript_icon;
        public String title;
    }
}
