/*
 * Supplies a tab's title plus drawable resource IDs for its selected and unselected icons.
 */
package app.ui.tab;

import androidx.annotation.DrawableRes;

public interface TabItem {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
