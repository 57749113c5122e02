/*
 * Holds a template push: the title, date, content and url strings plus setting, a list of Setting
 * rows that each hold a setKey and a setValue.
 */
package net.duohuo.magapp.binyangba.entity.chat.service;

import java.util.List;

/**
 * A service account's template push: title, date, key-value rows and a link.
 */
public class ServicePushTemplateEntity {
    public String title;
    /**
     * date is kept as the string sent; nothing here parses it.
     */
    public String date;
    public String content;
    public String url;
    /**
     * setting is a List, so the rows keep the order in which they arrived.
     */
    public List<Setting> setting;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public List<Setting> getSetting() {
        return setting;
    }

    public static class Setting {
        public String setKey;
        public String setValue;

        public String getSetKey() {
            return setKey;
        }

        public String getSetValue() {
            return setValue;
        }

    }
}
