/*
 * Callback for pager direction changes, position changes and resets.
 */
package app.ui.pager;

public interface PagerListener {

    void onDirectionChanged(boolean forward, int position);

    void onPositionChanged(int newPosition, boolean fromUserClick);

    void onReset();
}
