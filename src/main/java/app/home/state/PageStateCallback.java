/*
 * Lets a page report its state, enabled flag and scroll limits, and reset itself.
 */
package app.home.state;

/**
 * @Description: 页面状态监听接口
 */
public interface PageStateCallback {

    int getState();

    boolean isEnabled();

    boolean canScrollForward();

    boolean canScrollBackward();

    void reset();
}
