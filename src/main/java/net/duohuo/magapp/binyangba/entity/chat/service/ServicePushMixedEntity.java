/*
 * Holds one article's title, icon and direct as strings with getters only; a mixed push carries
 * several of these.
 */
package net.duohuo.magapp.binyangba.entity.chat.service;

/**
 * One article of a service account's mixed push.
 */
public class ServicePushMixedEntity {
    public String title;
    public String icon;
    public String direct;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDirect() {
        return direct;
    }

}
