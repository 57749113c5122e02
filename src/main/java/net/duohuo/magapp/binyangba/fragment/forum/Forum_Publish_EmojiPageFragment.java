/*
 * Provides a single page of emojis for the publish screen as a seven-column `GridView`. The
 * constructor loads the list for a page number and emoji type from `DisplayRules`. `onCreateView`
 * passes that list and the screen width to an `EmojiGridAdapter`.
 */
package net.duohuo.magapp.binyangba.fragment.forum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quadalio.DisplayRules;

import app.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import app.label.CodeLabel;

import app.emoji.adapter.EmojiGridAdapter;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;

/**
 * 每一页所要显示的 表情集合
 */
public class Forum_Publish_EmojiPageFragment extends Fragment {
    public GridView gridView;
    public List<CodeLabel> emojiList;

    public EmojiGridAdapter emojiAdapter;

    public Forum_Publish_EmojiPageFragment() {}

    @SuppressLint("ValidFragment")
    public Forum_Publish_EmojiPageFragment(int mPageNo, int type) {
        // Loading in the constructor means emojiList is ready before the view is created.
        loadEmojis(mPageNo, type);
    }

    public final void loadEmojis(int mPageNo, int type) {

        emojiList = new ArrayList<CodeLabel>();

        // More than one emoji tab means each type fits on its own page, so the full list is used
        // with no delete cell.
        if (MainTabActivity.EMOJI_TAB_CONTENT > 1) {
            emojiList = DisplayRules.getAllByType(type);
        } else {
            // 按页截取表情，末尾加上删除按钮
            List<CodeLabel> list = DisplayRules.getAllByType(type);
            // Slices 20 emojis per page: page 0 takes indices 0 to 19, and page 1 of a 30-item
            // list takes 20 to 29. An out-of-range page yields an empty slice.
            int sum = Math.min((mPageNo + 1) * 20, list.size());
            for (int i = mPageNo * 20; i < sum; i++) {
                emojiList.add(list.get(i));
            }
            // A delete entry closes the page, so 20 emojis plus delete fill exactly three rows of
            // seven columns.
            emojiList.add(new CodeLabel(R.mipmap.del_on, 1, "delete:"));
        }
    }

    public int getScreenWidth() {
        // Needs an attached activity, so it is only called from onCreateView.
        WindowManager wm = getActivity().getWindowManager();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int Width = displayMetrics.widthPixels;

        return Width;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        gridView = new GridView(getActivity());
        // Seven columns match the 20 + 1 cells of a paged layout.
        gridView.setNumColumns(7);
        emojiAdapter = new EmojiGridAdapter(getActivity(), emojiList,
                getScreenWidth());
        gridView.setAdapter(emojiAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });

        // A transparent drawable replaces the default list selector.
        gridView.setSelector(ContextCompat.getDrawable(AppContext.getContext(), R.color.transparent));

        return gridView;
    }
}
