/*
 * Shows one page of an emoji picker as a seven-column grid whose taps edit a given EditText. The
 * three-argument constructor calls loadEmojis to set the emoji list and target field before the
 * view exists. onCreateView then builds the grid and its adapter from that list. A tap inserts the
 * tapped emoji, or deletes when the appended delete cell is tapped.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quadalio.DisplayRules;

import app.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import app.label.CodeLabel;
import app.emoji.adapter.EmojiGridAdapter;
import app.emoji.helper.EmojiInputHelper;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;

public class ReplyEmojiPageFragment extends Fragment
{

    public List<CodeLabel> emojis;
    public NoScrollGridView gridView;
    public EmojiGridAdapter adapter;
    public EditText editText;

    public ReplyEmojiPageFragment()
    {
    }

    @SuppressLint("ValidFragment")
    public ReplyEmojiPageFragment(int page,int code,EditText editText)
    {
        loadEmojis(page,code,editText);
    }
    /**
     * When EMOJI_TAB_CONTENT is above 1, the whole list for code is shown with no delete cell.
     * Otherwise page selects a slice of 20 and a delete cell is appended; e.g. page 2 of 45
     * entries takes indices 40 to 44, giving 6 items.
     */
    public final void loadEmojis(int page,int code,EditText editText) {
        // 加载emoji表情数据
        emojis = new ArrayList<>();
            // 加载emoji表情数据
        if(MainTabActivity.EMOJI_TAB_CONTENT>1){
            emojis =DisplayRules.getAllByType(code);
        }else{
            List<CodeLabel> tall = DisplayRules.getAllByType(code);
            for (int i = page*20; i < Math.min((page+1)*20,tall.size()); i++) {
                emojis.add(tall.get(i));
            }
            emojis.add(new CodeLabel(R.mipmap.del_on,1,"delete:"));
        }
        this.editText = editText;
    }

    /**
     * Needs the fragment attached to an activity; the pixel width is passed to the grid adapter.
     */
    public int getScreenWidth()
    {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The grid is built in code rather than inflated, with its vertical scroll bar turned off.
        gridView = new NoScrollGridView(getActivity());
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setNumColumns(7);
        adapter = new EmojiGridAdapter(getActivity(), emojis, getScreenWidth());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView <?> arg0, View arg1, int arg2, long arg3)
            {
                // The last position is treated as delete only when a delete cell was added.
                if (MainTabActivity.EMOJI_TAB_CONTENT > 1 || (arg2 + 1) != emojis.size())
                {
                    // The inserted item is read back from the grid's adapter at the tapped
                    // position.
                    EmojiInputHelper.insert(editText, (CodeLabel) arg0.getAdapter().getItem(arg2));
                }
                else
                {// 删除
                    EmojiInputHelper.delete(editText);
                }
            }
        });
        gridView.setGravity(Gravity.CENTER);
        // A transparent selector hides the default tap highlight.
        gridView.setSelector (ContextCompat.getDrawable(AppContext.getContext(),R.color.transparent));
        return gridView;
    }
}
