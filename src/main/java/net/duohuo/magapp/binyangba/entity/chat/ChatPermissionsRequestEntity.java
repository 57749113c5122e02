/*
 * Wraps a reply that carries a status code in ret, a message in text and the group permission
 * payload in data; data stays null until set.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * 类的用途：群权限
 */
public class ChatPermissionsRequestEntity {

    public int ret;
    public String text;
    public ChatPermissionEntity data;

    public ChatPermissionEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(ChatPermissionEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
