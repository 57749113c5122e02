/*
 * Miscellaneous section of the configuration. The copywriting, system and global icon groups start
 * as empty objects, so ConfigHelper and ConfigProvider.getGoldName can chain into them. The int
 * flags default to 0 and share_order to null.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** Other settings: copywriting, system, icons, font size. */
public class Other_setting {
    private Copywriting copywriting = new Copywriting();
    private System_setting system = new System_setting();
    private Global_icon global_icon = new Global_icon();
    private int font_size_flag;
    /**
     * ConfigHelper.getPaiTabMode returns this unchanged, so callers see 0 when the JSON omits it.
     */
    private int pai_tab_mode;
    /**
     * A comma-separated list. ConfigHelper.getShareOrder splits it, and uses its own list when
     * this is null or empty.
     */
    private String share_order;

    public Copywriting getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(Copywriting copywriting) {
        this.copywriting = copywriting;
    }

    public System_setting getSystem() {
        return system;
    }

    public void setSystem(System_setting system) {
        this.system = system;
    }

    public Global_icon getGlobal_icon() {
        return global_icon;
    }

    public void setGlobal_icon(Global_icon global_icon) {
        this.global_icon = global_icon;
    }

    public int getFont_size_flag() {
        return font_size_flag;
    }

    public void setFont_size_flag(int font_size_flag) {
        this.font_size_flag = font_size_flag;
    }

    public int getPai_tab_mode() {
        return pai_tab_mode;
    }

    public void setPai_tab_mode(int pai_tab_mode) {
        this.pai_tab_mode = pai_tab_mode;
    }

    public String getShare_order() {
        return share_order;
    }

    public void setShare_order(String share_order) {
        this.share_order = share_order;
    }
}
