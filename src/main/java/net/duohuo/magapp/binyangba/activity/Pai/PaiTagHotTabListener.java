/*
 * Receives scroll events from the hot tab's fragment and toggles the activity's floating photo
 * button. Scrolling up shows the button and scrolling down hides it. Both methods skip a null
 * button, so a callback that arrives with no button does nothing.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import net.duohuo.magapp.binyangba.fragment.pai.Pai_Topic_HotFragment;

/**
 * 最热下拉通知父activity是否显示按钮或者隐藏监听
 */
public class PaiTagHotTabListener implements Pai_Topic_HotFragment.PaiTopicHotFragmentListener {

    public final PaiTagDataCallback callback;

    public PaiTagHotTabListener(PaiTagDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollUp() {
        if (callback.tagActivity.icon_pai_photo != null) {
            callback.tagActivity.icon_pai_photo.show();
        }
    }

    @Override
    public void onScrollDown() {
        if (callback.tagActivity.icon_pai_photo != null) {
            callback.tagActivity.icon_pai_photo.hide();
        }
    }
}
