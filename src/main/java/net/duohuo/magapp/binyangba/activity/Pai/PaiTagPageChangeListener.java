/*
 * Records which tag tab is selected by writing the activity's pageSize. The first page sets it to
 * 1 and any other page sets it to 2. The other two pager events are ignored.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import androidx.viewpager.widget.ViewPager;

/**
 * 给标签页Viewpager 添加页面变化的监听器
 */
public class PaiTagPageChangeListener implements ViewPager.OnPageChangeListener {

    public final PaiTagDataCallback callback;

    public PaiTagPageChangeListener(PaiTagDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //根据选中的选项卡来赋值
        if (position == 0) {
            callback.tagActivity.pageSize = 1;
        } else {
            callback.tagActivity.pageSize = 2;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
