/*
 * Global icons. The loading logo starts as an empty object, while chat stays null until the JSON
 * sets it, so callers of getChat need a null check.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** Global icons. */
public class Global_icon {
    private Loading_logo loading_logo = new Loading_logo();
    private Chat chat;

    public Loading_logo getLoading_logo() {
        return loading_logo;
    }

    public void setLoading_logo(Loading_logo loading_logo) {
        this.loading_logo = loading_logo;
    }

    public Chat getChat() {
        return chat;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }
}
