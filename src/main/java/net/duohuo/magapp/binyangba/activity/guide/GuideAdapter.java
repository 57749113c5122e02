/*
 * Pages a two-step guide: position 0 returns the image fragment and every other position the video
 * fragment, both read from public fields that the caller must set before the pager asks for items.
 */
package net.duohuo.magapp.binyangba.activity.guide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class GuideAdapter extends FragmentPagerAdapter {
    public GuideImageFragment imageFragment;
    public GuideSurfaceViewFragment surfaceViewFragment;

    public GuideAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return imageFragment;
        } else {
            return surfaceViewFragment;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
