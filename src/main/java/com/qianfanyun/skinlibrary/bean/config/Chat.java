/*
 * Chat page switch: today's hot list stays on unless the configuration turns it off, since the
 * field starts true.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** Chat page settings. */
public class Chat {
    private boolean open_today_hot = true;

    public boolean getOpen_today_hot() {
        return open_today_hot;
    }

    public void setOpen_today_hot(boolean open_today_hot) {
        this.open_today_hot = open_today_hot;
    }
}
