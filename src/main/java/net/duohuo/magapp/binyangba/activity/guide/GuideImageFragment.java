/*
 * Static guide page: it supplies only its layout, and init does nothing, so all content comes from
 * that layout.
 */
package net.duohuo.magapp.binyangba.activity.guide;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;

public class GuideImageFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_image;
    }

    @Override
    public void init() {

    }
}
