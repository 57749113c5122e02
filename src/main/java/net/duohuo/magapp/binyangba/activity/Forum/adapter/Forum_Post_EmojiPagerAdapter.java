/*
 * Pages the emoji set returned by DisplayRules.getAllByType(0) for the new-post editor, with one
 * Forum_Post_EmojiPageFragment for each page of 20. getCount rounds up: 45 emojis give (45 - 1 +
 * 20) / 20 = 3 pages, 40 give 2, and an empty set gives 19 / 20 = 0 pages.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quadalio.DisplayRules;

import net.duohuo.magapp.binyangba.fragment.forum.Forum_Post_EmojiPageFragment;

/**
 * 发新帖表情FragmentAdapter
 */
public class Forum_Post_EmojiPagerAdapter extends FragmentPagerAdapter {

    public Forum_Post_EmojiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return (DisplayRules.getAllByType(0).size() - 1 + 20) / 20;
    }

    @Override
    public Forum_Post_EmojiPageFragment getItem(int position) {
        return new Forum_Post_EmojiPageFragment(position, 0);
    }
}
