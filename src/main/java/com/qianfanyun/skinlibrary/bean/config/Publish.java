/*
 * The type is an int left to callers to interpret. publish_list stays null unless the JSON
 * supplies it, and the other fields start null or zero.
 */
package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/** The publish button of a tab: its icon, and either a target or a list of entrances. */
public class Publish {
    private String icon;
    private int type;
    private String direct;
    private List<Entrance> publish_list;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public List<Entrance> getPublish_list() {
        return publish_list;
    }

    public void setPublish_list(List<Entrance> publish_list) {
        this.publish_list = publish_list;
    }
}
