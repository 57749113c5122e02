/*
 * Holds a module's typed item list and heading fields, and picks a fallback direct string.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule.base;

import app.util.StringUtils;

import java.util.List;

/**
 * 模块数据的基本数据
 */

public class ModuleItemBaseData<T> {
    public String desc_direct;

    public List<T> items;
    public String title;
    public String direct;
    public String desc_content;
    public int desc_status;
    public long end_time;
    public int show_title;

    /**
     * Tries desc_direct, then direct, using StringUtils.isEmpty, and otherwise returns ""; for
     * example, an empty desc_direct and a direct of "a" give "a".
     */
    public String getDesc_direct() {
        if (!StringUtils.isEmpty(desc_direct)) {
            return desc_direct;
        }
        if (!StringUtils.isEmpty(direct)) {
            return direct;
        }
        return "";
    }


}
