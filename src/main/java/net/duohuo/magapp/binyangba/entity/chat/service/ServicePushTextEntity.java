/*
 * Holds a text push's content string with a getter only.
 */
package net.duohuo.magapp.binyangba.entity.chat.service;

/**
 * A service account's text push.
 */
public class ServicePushTextEntity {
    public String content;

    public String getContent() {
        return content;
    }

}
