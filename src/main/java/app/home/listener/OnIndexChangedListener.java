package app.home.listener;

/**
 * @Description: 当前页面改变
 */
public interface OnIndexChangedListener {

    /**
     * Notified for each page change
     *
     * @param index 滑动的位置
     */
    void onIndexChanged(int index);

}
