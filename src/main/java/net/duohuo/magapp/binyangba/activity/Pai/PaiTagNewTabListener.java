/*
 * Receives show and hide requests from the newest tab's fragment and applies them to the
 * activity's floating photo button. A null button is skipped in both cases. PaiTagDataCallback
 * attaches this listener when it creates the fragment for tab id 1.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import net.duohuo.magapp.binyangba.fragment.pai.Pai_Topic_NewFragment;

/**
 * 最新tab下拉接口的监听器
 */
public class PaiTagNewTabListener implements Pai_Topic_NewFragment.ScrollFabListener {
    public final PaiTagDataCallback callback;

    public PaiTagNewTabListener(PaiTagDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showFab() {
        if (callback.tagActivity.icon_pai_photo != null) {
            callback.tagActivity.icon_pai_photo.show();
        }
    }

    @Override
    public void hideFab() {
        if (callback.tagActivity.icon_pai_photo != null) {
            callback.tagActivity.icon_pai_photo.hide();
        }
    }
}
