/*
 * Notified with a tab's position when that tab becomes selected or unselected.
 */
package app.ui.tab;

public interface TabSelectionListener {

    void onTabSelected(int position);

    void    onTabUnselected(int position);
}
