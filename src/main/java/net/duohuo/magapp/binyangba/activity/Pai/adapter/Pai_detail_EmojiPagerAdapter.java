/*
 * Uses the same paging as the publish emoji pager, but each page is a
 * Pai_Detail_EmojiPageFragment, and the constructor is protected, so only this package or
 * subclasses can create it.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quadalio.DisplayRules;

import net.duohuo.magapp.binyangba.fragment.pai.Pai_Detail_EmojiPageFragment;

public class Pai_detail_EmojiPagerAdapter extends FragmentPagerAdapter {
    @Override
    public int getCount() {
        int length = DisplayRules.getAllByType(0).size() - 1;

        // For n type-0 entries this is ceil(n / 20): 21 entries give (20 + 20) / 20 = 2 pages.
        return (length + EMOTICONS_PER_PAGE) / EMOTICONS_PER_PAGE;
    }

    private static final int EMOTICONS_PER_PAGE = 20;//每页20个表情
    @Override
    public Pai_Detail_EmojiPageFragment getItem(int position) {
        return new Pai_Detail_EmojiPageFragment(position, 0);
    }

    protected Pai_detail_EmojiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
