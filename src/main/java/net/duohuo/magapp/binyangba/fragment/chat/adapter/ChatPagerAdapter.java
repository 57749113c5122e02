/*
 * Supplies a two-page pager: position 0 is the contacts fragment and every other position is the
 * all-history fragment. Both fragments are created together the first time any page is requested
 * and kept in public fields, so the refresh and ready methods below do nothing or return false
 * until then. Page titles are read straight from the array passed to the constructor, indexed by
 * position.
 */
package net.duohuo.magapp.binyangba.fragment.chat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.duohuo.magapp.binyangba.fragment.chat.ChatAllHistoryFragment;
import net.duohuo.magapp.binyangba.fragment.chat.ChatContactsFragment;

public class ChatPagerAdapter extends FragmentPagerAdapter {
    public ChatAllHistoryFragment allHistoryFragment;
    public ChatContactsFragment contactsFragment;

    public String[] titles;

    public ChatPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so the titles array must hold at least two entries or getPageTitle
        // throws ArrayIndexOutOfBoundsException.
        return 2;
    }


    @Override
    public Fragment getItem(int position) {
        // Both fragments are built on the first call whatever the position, so after any getItem
        // both fields are non-null and the refresh methods start taking effect.
        if (allHistoryFragment == null) {
            allHistoryFragment = new ChatAllHistoryFragment();
        }
        if (contactsFragment == null) {
            contactsFragment = new ChatContactsFragment();
        }

        if (position == 0) {
            return contactsFragment;
        } else {
            return allHistoryFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void reloadPage(int position) {
        // Position 0 reloads contacts and any other position reloads the history fragment, the
        // same mapping as in getItem.
        if (position != 0) {
            if (allHistoryFragment != null) {
                allHistoryFragment.scrollToTopAndRefresh();
            }
        } else {
            if (contactsFragment != null) {
                contactsFragment.refresh();
            }
        }
    }


    /**
     * 刷新联系人
     */
    public void refreshContacts() {
        if (contactsFragment != null) {
            contactsFragment.refresh();
        }
    }

    /**
     * 刷新全部聊天记录
     */
    public void refreshAllHistory() {
        if (allHistoryFragment != null) {
            allHistoryFragment.refreshConversations();
        }
    }


    public boolean isContactsReady() {
        // False until getItem has created the contacts fragment; after that it follows that
        // fragment's search visibility.
        return contactsFragment != null && contactsFragment.isSearchVisible();
    }
}
