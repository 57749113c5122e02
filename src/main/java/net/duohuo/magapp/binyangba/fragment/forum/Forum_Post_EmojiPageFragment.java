/*
 * Builds one page of the emoji picker as a seven-column grid. The list is filled in the
 * constructor from `DisplayRules` for the given type. The list holds either the whole type or a
 * 20-emoji slice followed by a delete entry.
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
public class Forum_Post_EmojiPageFragment extends Fragment {
	public GridView gridView;
	public List<CodeLabel> emojiList;

	public EmojiGridAdapter emojiAdapter;

	public Forum_Post_EmojiPageFragment() {}

	@SuppressLint("ValidFragment")
	public Forum_Post_EmojiPageFragment(int mPageNo, int type) {
		loadEmojis(mPageNo, type);
	}

	public final void loadEmojis(int mPageNo, int type) {

		emojiList = new ArrayList<CodeLabel>();
		
		// With more than one emoji tab the whole type list is shown unpaged and no delete entry is
		// added.
		if(MainTabActivity.EMOJI_TAB_CONTENT > 1){
			emojiList = DisplayRules.getAllByType(type);

		}
		else{
			// 按页截取表情，末尾加上删除按钮
            List<CodeLabel> list = DisplayRules.getAllByType(type);
			// Page n covers indices n*20 up to the list end, e.g. 45 emojis on page 2 gives
			// indices 40 to 44. A page past the end adds nothing and leaves only the delete entry.
			int sum = Math.min((mPageNo+1)*20, list.size());
			for(int i = mPageNo*20; i < sum; i++){
				emojiList.add(list.get(i));
			}
			// The delete entry is always last, so a full page has 21 cells, three rows of seven.
			emojiList.add(new CodeLabel(R.mipmap.del_on, 1, "delete:"));
		}
	}

	public int getScreenWidth() {
		WindowManager wm = getActivity().getWindowManager();

		DisplayMetrics displayMetrics = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(displayMetrics);
		// The full screen width in pixels is passed to the adapter.
		int Width = displayMetrics.widthPixels;

		return Width;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		gridView = new GridView(getActivity());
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

		// A transparent selector removes the pressed highlight on cells.
		gridView.setSelector(ContextCompat.getDrawable(AppContext.getContext(), R.color.transparent));

		return gridView;
	}
}
