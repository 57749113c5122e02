/*
 * Describes one tab to QFBottomTabLayout, which reads the title, the icon for each selection state
 * and the publish and link flags as it builds, redraws and handles taps on the tabs.
 */
package com.samluys.tablib;

import android.graphics.drawable.Drawable;

/** One tab of the bottom bar: its title, its two icons, and whether it is the publish button. */
public interface CustomTabEntity {
    String getTabTitle();

    Drawable getTabSelectedIcon();

    Drawable getTabUnselectedIcon();

    /** The icon a selected tab shows when a second tap publishes to it; null if it has none. */
    Drawable getTabPublishIcon();

    /** The publish button opens the publish choices and holds no page. */
    boolean isPublish();

    /** The tab opens its link when tapped and holds no page. */
    default boolean isDefineDirect() {
        // Because of this default, implementations that never open links can leave it out, and a
        // tap on their tab selects its page.
        return false;
    }
}
