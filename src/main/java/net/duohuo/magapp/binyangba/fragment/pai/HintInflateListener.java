/*
 * Watches the inflation of the scroll-hint ViewStub for one video row. It keeps the fragment, view
 * holder and adapter position that a later dismissal needs, then hands itself to a
 * HintDismissListener so those three values reach video setup.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;
import android.view.ViewStub;

import net.duohuo.magapp.binyangba.fragment.pai.adapter.PaiDetailVideoAdapter;
import net.duohuo.magapp.binyangba.wedgit.HintGestureDetectLayout;

public class HintInflateListener implements ViewStub.OnInflateListener {
    public final PaiDetailVideoFragment fragment;
    public final PaiDetailVideoAdapter.VideoViewHolder holder;
    public final int position;

    public HintInflateListener(PaiDetailVideoFragment fragment, PaiDetailVideoAdapter.VideoViewHolder holder,
                               int position) {
        this.fragment = fragment;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // The cast assumes the stub's layout has a HintGestureDetectLayout as its root; any other
        // root type throws ClassCastException here.
        HintGestureDetectLayout slide = (HintGestureDetectLayout) inflated;
        // Passing this instance lets the dismiss listener read the fragment, holder and position
        // without copying them.
        slide.setOnDismissListener(
                new HintDismissListener(this));
    }


}
