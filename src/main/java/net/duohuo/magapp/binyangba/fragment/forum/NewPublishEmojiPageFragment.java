/*
 * Shows one page of emojis in a seven-column non-scrolling grid and reports taps through the app
 * event bus. The list comes from `DisplayRules` for an emoji type. In paged mode it is cut to 20
 * entries per page plus a trailing delete entry. The page number and type are also stored as
 * arguments. A tap posts a `PostDraft` carrying the grid, the whole list and the tapped index.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quadalio.DisplayRules;

import app.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import app.forum.post.PostDraft;
import app.label.CodeLabel;

import app.emoji.adapter.EmojiGridAdapter;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.NoScrollGridView;

/**
 * 每一页所要显示的 表情集合
 */
public class NewPublishEmojiPageFragment extends Fragment {
    public NoScrollGridView gridView;
    public List<CodeLabel> emojiList;

    public EmojiGridAdapter emojiAdapter;

    public NewPublishEmojiPageFragment() {}

    @SuppressLint("ValidFragment")
    public NewPublishEmojiPageFragment(int mPageNo, int type) {
        // The page and type are kept as arguments, so a recreated instance rebuilds emojiList in
        // onCreateView.
        Bundle args = new Bundle();
        args.putInt("mPageNo", mPageNo);
        args.putInt("type", type);
        setArguments(args);
        loadEmojis(mPageNo, type);
    }

    /**
     * Replaces emojiList on each call; the same list object is later passed both to the adapter
     * and to click events.
     */
    public final void loadEmojis(int mPageNo, int type) {

        emojiList = new ArrayList<CodeLabel>();

        // Several emoji tabs show the full type list with no delete entry; otherwise paging
        // applies.
        if (MainTabActivity.EMOJI_TAB_CONTENT > 1) {
            emojiList = DisplayRules.getAllByType(type);
        } else {
            // 按页截取表情，末尾加上删除按钮
            List<CodeLabel> list = DisplayRules.getAllByType(type);
            // For page n the slice is n*20 to min((n+1)*20, size), e.g. 25 emojis on page 1 gives
            // indices 20 to 24.
            int sum = Math.min((mPageNo + 1) * 20, list.size());
            for (int i = mPageNo * 20; i < sum; i++) {
                emojiList.add(list.get(i));
            }
            // Delete sits at the last index, e.g. index 5 after a five-emoji page, so click
            // positions in paged mode include it.
            emojiList.add(new CodeLabel(R.mipmap.del_on, 1, "delete:"));
        }
    }

    public int getScreenWidth() {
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
        // When the instance was built without the paging constructor, the stored arguments rebuild
        // the list; missing keys read as 0.
        if (emojiList == null && getArguments() != null) {
            loadEmojis(getArguments().getInt("mPageNo"), getArguments().getInt("type"));
        }
        // A non-scrolling grid with seven columns matches three rows for a 21-cell page.
        gridView = new NoScrollGridView(getActivity());
        gridView.setNumColumns(7);
        emojiAdapter = new EmojiGridAdapter(getActivity(), emojiList, getScreenWidth());
        gridView.setAdapter(emojiAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "type_emoji" marker, the grid, the full list and the position are sent
                // together, so a subscriber can look up the tapped entry as
                // emojiList.get(position).
                PostDraft postDraft = new PostDraft();
                postDraft.setImageUrl("type_emoji");
                postDraft.setAdapterView(parent);
                postDraft.setAttachments(emojiList);
                postDraft.setIndex(position);
                MyApplication.getBus().post(postDraft);
            }
        });

        // A transparent selector keeps tapped cells from showing a highlight.
        gridView.setSelector(ContextCompat.getDrawable(AppContext.getContext(), R.color.transparent));

        return gridView;
    }
}
