/*
 * Splits the type-0 entries of DisplayRules into fragments of up to 20 emojis each, and every page
 * ends in a delete key. getCount and each page read the same DisplayRules list, so the page count
 * and the slices always agree. The adapter holds the EditText and pushes it into each page in two
 * places: when getItem creates a page, and when the FragmentManager hands back one it already
 * holds. A fragment that the framework recreates starts with that field null. A tap inserts the
 * chosen emoji into the EditText, or deletes from it, through EmojiInputHelper.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quadalio.DisplayRules;

import java.util.ArrayList;
import java.util.List;

import app.emoji.adapter.EmojiGridAdapter;
import app.emoji.helper.EmojiInputHelper;
import app.label.CodeLabel;

import net.duohuo.magapp.binyangba.R;

/**
 * The reply box's emoji pages: 20 emojis of group 0 a page plus a delete key, typed into the given
 * EditText.
 */
public class ReplyEmojiPagerAdapter extends FragmentPagerAdapter {
    private static final int EMOTICONS_PER_PAGE = 20;
    public EditText editText;

    public ReplyEmojiPagerAdapter(FragmentManager fm, EditText editText) {
        super(fm);
        this.editText = editText;
    }

    @Override
    public int getCount() {
        int size = DisplayRules.getAllByType(0).size();
        // Ceiling division: 45 emojis give (45 + 19) / 20 = 3 pages, and zero emojis give zero
        // pages.
        return (size + EMOTICONS_PER_PAGE - 1) / EMOTICONS_PER_PAGE;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        EmojiPage page = new EmojiPage();
        page.editText = editText;
        Bundle args = new Bundle();
        // The page index goes into the arguments so that it survives fragment recreation; the
        // EditText can't be stored there, so it travels in a field.
        args.putInt("page", position);
        page.setArguments(args);
        return page;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns either a fresh fragment from getItem or one the FragmentManager already holds;
        // the second kind never passed through getItem, so the EditText is set here as well.
        Object item = super.instantiateItem(container, position);
        if (item instanceof EmojiPage) {
            ((EmojiPage) item).editText = editText;
        }
        return item;
    }

    /** One page of the grid. */
    public static class EmojiPage extends Fragment {
        public EditText editText;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            List<CodeLabel> all = DisplayRules.getAllByType(0);
            // A page without arguments falls back to page 0.
            int page = getArguments() == null ? 0 : getArguments().getInt("page");
            // Both bounds are clamped to the list size: with 45 emojis, page 2 takes indexes 40 to
            // 44, and a page past the end gets an empty slice. The slice is copied because the
            // delete key is appended next, and a subList view is backed by the shared list.
            final List<CodeLabel> emojis = new ArrayList<>(all.subList(Math.min(page * EMOTICONS_PER_PAGE, all.size()),
                    Math.min((page + 1) * EMOTICONS_PER_PAGE, all.size())));
            // The delete key is always last, so the click handler can recognise it by its position
            // alone.
            emojis.add(new CodeLabel(R.mipmap.del_on, 1, "delete:"));
            GridView gridView = new GridView(getContext());
            // Seven columns, so a full page of 20 emojis plus the delete key fills exactly three
            // rows.
            gridView.setNumColumns(7);
            gridView.setAdapter(new EmojiGridAdapter(getActivity(), emojis, getResources().getDisplayMetrics().widthPixels));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every position except the last is an emoji from the slice.
                    if (position + 1 != emojis.size()) {
                        EmojiInputHelper.insertEmoji(editText, emojis.get(position));
                    } else {
                        EmojiInputHelper.deleteEmoji(editText);
                    }
                }
            });
            return gridView;
        }
    }
}
