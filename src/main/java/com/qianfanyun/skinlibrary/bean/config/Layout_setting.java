/*
 * Tab bar and per-tab modules. Both start as objects, so ConfigProvider.getModuleByType can
 * iterate the modules without a null check when the JSON omits them.
 */
package com.qianfanyun.skinlibrary.bean.config;

import java.util.ArrayList;
import java.util.List;

/** Layout: the tab bar and its modules. */
public class Layout_setting {
    private List<Module> modules = new ArrayList<>();
    private Tab tab = new Tab();

    public List<Module> getModules() {
        return modules;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    public Tab getTab() {
        return tab;
    }

    public void setTab(Tab tab) {
        this.tab = tab;
    }
}
