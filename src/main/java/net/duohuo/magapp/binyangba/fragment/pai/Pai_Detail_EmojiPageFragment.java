package net.duohuo.magapp.binyangba.fragment.pai;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quadalio.DisplayRules;

import app.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import app.emoji.adapter.EmojiGridAdapter;
import app.emoji.helper.EmojiInputHelper;
import app.label.CodeLabel;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;

/**
 * One page of the emoji grid for the reply box. In the paged layout the last cell deletes
 * instead of inserting.
 */
public class Pai_Detail_EmojiPageFragment extends Fragment {
	private List<CodeLabel> emojiList;
	private EmojiGridAdapter emojiAdapter;
	private GridView gridView;
	/**
	 * The list is built here, and the page and group are kept as arguments. The no-argument
	 * constructor leaves emojiList null until onCreateView rebuilds it from them.
	 */
	@SuppressLint("ValidFragment")
	public Pai_Detail_EmojiPageFragment(int position,int groupPosition) {
		super();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("groupPosition", groupPosition);
		setArguments(args);
	        initEmojiList(position,groupPosition);

	}
	public Pai_Detail_EmojiPageFragment() {
		super();
	}
	public int getScreenWidth(){
		WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int mScreenWidth = outMetrics.widthPixels;  //保存屏幕宽度(px)
        return mScreenWidth;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (emojiList == null && getArguments() != null) {
			initEmojiList(getArguments().getInt("position"), getArguments().getInt("groupPosition"));
		}
		gridView=new GridView(getActivity());
		// Seven cells per row; with 20 entries plus delete, a page fills three rows.
		gridView.setNumColumns(7);
		emojiAdapter=new EmojiGridAdapter(getActivity(), emojiList,getScreenWidth());
		gridView.setAdapter(emojiAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The host activity must contain et_pai_detail_replay; it is looked up on every
				// click.
				EditText et_comment= (EditText)getActivity().findViewById(R.id.et_pai_detail_replay);
				// Index size-1 deletes only when the paged list with a delete key was built.
				if (MainTabActivity.EMOJI_TAB_CONTENT>1 || (position+1)!=emojiList.size()){
					EmojiInputHelper.insertEmoji(et_comment, (CodeLabel)(parent.getAdapter().getItem(position)));
				}else{
					EmojiInputHelper.deleteEmoji(et_comment);
				}
			}
		});
		// A transparent selector removes the press highlight from cells.
		gridView.setSelector(ContextCompat.getDrawable(AppContext.getContext(),R.color.transparent));
		return gridView;
	}
	private void initEmojiList( int position,int groupPosition) {
		emojiList = new ArrayList<CodeLabel>();
		// When EMOJI_TAB_CONTENT exceeds 1, the whole group is used and no delete entry is
		// appended.
		if(MainTabActivity.EMOJI_TAB_CONTENT>1){
			emojiList=DisplayRules.getAllByType(groupPosition);
		}else{
			// one page holds 20 entries plus the delete key
			List<CodeLabel> tempList=DisplayRules.getAllByType(groupPosition);
			// Page slicing example with a group of 45: position 0 takes 0..19, position 1 takes
			// 20..39, position 2 takes 40..44. A position past the end yields only the delete key.
			int end=Math.min((position+1)*20, tempList.size());
			for(int i=position*20;i<end;i++){
				emojiList.add(tempList.get(i));
			}
			// Appended last so it sits at index size-1, which the click handler checks.
			emojiList.add(new CodeLabel(R.mipmap.del_on, 1, "delete:")); 
		}
	}


}
