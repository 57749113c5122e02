/*
 * Holds a tab's title and its selected, unselected and publish icons, which the tab library reads
 * through the CustomTabEntity getters. publish and defineDirect are extra flags stored alongside
 * them.
 */
package net.duohuo.magapp.binyangba.entity;

import android.graphics.drawable.Drawable;
import com.samluys.tablib.CustomTabEntity;
import java.io.Serializable;

public class TabEntity implements CustomTabEntity {
    public String title;
    public Drawable selectedIcon;
    public Drawable unselectedIcon;
    public Drawable publishIcon;
    public boolean publish;
    /**
     * defineDirect has no getter among the methods here, so readers take the public field.
     */
    public boolean defineDirect;

    /**
     * The five-argument constructor delegates to the six-argument one with defineDirect set to
     * false. Both paths therefore assign every field the same way, and a new field needs setting
     * in only the six-argument constructor.
     */
    public TabEntity(String title, Drawable selectedIcon, Drawable unselectedIcon, Drawable publishIcon, boolean publish) {
        this(title, selectedIcon, unselectedIcon, publishIcon, publish, false);
    }

    public TabEntity(String title, Drawable selectedIcon, Drawable unselectedIcon, Drawable publishIcon, boolean publish, boolean defineDirect) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.publishIcon = publishIcon;
        this.publish = publish;
        this.defineDirect = defineDirect;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public Drawable getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public Drawable getTabUnselectedIcon() {
        return unselectedIcon;
    }

    @Override
    public Drawable getTabPublishIcon() {
        return publishIcon;
    }

    @Override
    public boolean isPublish() {
        return publish;
    }
}
