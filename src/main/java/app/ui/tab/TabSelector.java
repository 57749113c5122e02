/*
 * Holds one method, selectTab, which takes a tab position.
 */
package app.ui.tab;

public class TabSelector {
    public void selectTab(int position) {
        throw null;
    }
}
