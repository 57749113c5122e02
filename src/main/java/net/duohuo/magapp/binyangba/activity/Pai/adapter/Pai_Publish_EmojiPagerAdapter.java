/*
 * Splits the type-0 emoji set into pages of 20 and creates a Pai_Publish_EmojiPageFragment for a
 * page index whenever the pager asks for one.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quadalio.DisplayRules;

import net.duohuo.magapp.binyangba.fragment.pai.Pai_Publish_EmojiPageFragment;

public class Pai_Publish_EmojiPagerAdapter extends FragmentPagerAdapter {
    public Pai_Publish_EmojiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private static final int EMOTICONS_PER_PAGE = 20;//每页20个表情
    @Override
    public int getCount() {
        int length = DisplayRules.getAllByType(0).size() - 1;
        // This equals ceil(n / 20) for n entries: 41 entries give a length of 40 and (40 + 20) /
        // 20 = 3 pages, 40 entries give 2 pages, and none give 0.
        return (length + EMOTICONS_PER_PAGE) / EMOTICONS_PER_PAGE;
    }
    @Override
    public Pai_Publish_EmojiPageFragment getItem(int position) {
        return new Pai_Publish_EmojiPageFragment(position, 0);
    }
}
