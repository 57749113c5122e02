/*
 * Finishes the video scroll hint once the user dismisses it. It hides the hint stub, stores false
 * under "show_video_scroll_hint", and then has the fragment set up video for the row.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;

import app.util.PreferenceStore;

import net.duohuo.magapp.binyangba.wedgit.HintGestureDetectLayout;

public class HintDismissListener implements HintGestureDetectLayout.OnDismissListener {

    public final HintInflateListener inflateListener;

    public HintDismissListener(HintInflateListener inflateListener) {
        this.inflateListener = inflateListener;
    }

    @Override
    public void onDismiss() {
        inflateListener.holder.scrollHintStub.setVisibility(View.GONE);
        PreferenceStore.getInstance().putBoolean(
                "show_video_scroll_hint", false);
        // Video setup runs only after the hint is gone. It reuses the holder and position that
        // were captured when the stub was inflated.
        inflateListener.fragment.setupVideo(inflateListener.holder, inflateListener.position);
    }
}
