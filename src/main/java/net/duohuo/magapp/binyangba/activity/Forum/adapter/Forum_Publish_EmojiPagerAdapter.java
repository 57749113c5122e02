/*
 * Pages the emoji set from DisplayRules.getAllByType(0) in groups of 20, one
 * Forum_Publish_EmojiPageFragment per page, with the page count rounded up (41 emojis give 60 / 20
 * = 3). The constructor is protected, so only code in this package or a subclass can create the
 * adapter.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quadalio.DisplayRules;

import net.duohuo.magapp.binyangba.fragment.forum.Forum_Publish_EmojiPageFragment;

/**
 * 发新帖表情FragmentAdapter
 */
public class Forum_Publish_EmojiPagerAdapter extends FragmentPagerAdapter {

    protected Forum_Publish_EmojiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return (DisplayRules.getAllByType(0).size() - 1 + 20) / 20;
    }

    @Override
    public Forum_Publish_EmojiPageFragment getItem(int position) {
        return new Forum_Publish_EmojiPageFragment(position, 0);
    }
}
