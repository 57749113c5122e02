/*
 * Pages the emoji set from DisplayRules.getAllByType(0) for the new-publish editor, with one
 * NewPublishEmojiPageFragment for each page of 20. The count rounds up: 21 emojis give (21 - 1 +
 * 20) / 20 = 2 pages, 20 give 39 / 20 = 1, and none give 0.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quadalio.DisplayRules;

import net.duohuo.magapp.binyangba.fragment.forum.NewPublishEmojiPageFragment;

public class NewPublishEmojiAdapter extends FragmentPagerAdapter {
    public NewPublishEmojiAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return (DisplayRules.getAllByType(0).size() - 1 + 20)
                / 20;
    }

    @Override
    public NewPublishEmojiPageFragment getItem(int position) {
        return new NewPublishEmojiPageFragment(position, 0);
    }
}
