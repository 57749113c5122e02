/*
 * Describes one module as bare public fields with no getters, so all access goes straight to the
 * fields. The header holds title, style, show_title, show_layer and desc_ values. Each item holds
 * title, icon, direct and need_login.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowBigPicBannerEntity implements Serializable {
    public String desc_content;
    public String desc_direct;
    public int desc_status;
    public List<ItemsBean> items;
    public int show_layer;
    public int show_title;
    public int style;
    public String title;

    public static class ItemsBean implements Serializable {
        public String direct;
        public String icon;
        public int need_login;
        public String title;
    }
}
