/*
 * Right part of a module's top bar: two entrance lists, flat_entrances and list_entrances, plus
 * take_up_icon. Only setFlat_entrances returns the object for chaining, and both lists stay null
 * until set.
 */
package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/** Top bar right part. */
public class Right {
    private List<Entrance> flat_entrances;
    private List<Entrance> list_entrances;
    private String take_up_icon;

    public List<Entrance> getFlat_entrances() {
        return flat_entrances;
    }

    public Right setFlat_entrances(List<Entrance> flat_entrances) {
        this.flat_entrances = flat_entrances;
        return this;
    }

    public List<Entrance> getList_entrances() {
        return list_entrances;
    }

    public void setList_entrances(List<Entrance> list_entrances) {
        this.list_entrances = list_entrances;
    }

    public String getTake_up_icon() {
        return take_up_icon;
    }

    public void setTake_up_icon(String take_up_icon) {
        this.take_up_icon = take_up_icon;
    }
}
