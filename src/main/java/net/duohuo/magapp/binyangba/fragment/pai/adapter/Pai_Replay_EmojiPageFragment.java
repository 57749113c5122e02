/*
 * Shows one page of emojis as a seven-column grid and writes the tapped emoji into the host
 * activity's reply field. The emojis list must be set before the view is created, and the last
 * cell of the page acts as a delete key.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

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

import app.util.AppContext;

import java.util.List;

import app.label.CodeLabel;
import app.emoji.adapter.EmojiGridAdapter;
import app.emoji.helper.EmojiInputHelper;

import net.duohuo.magapp.binyangba.R;

public class Pai_Replay_EmojiPageFragment extends Fragment {
    public GridView gridView;
    public EmojiGridAdapter emojiAdapter;
    public List<CodeLabel> emojis;


    /**
     * Needs the fragment to be attached to an activity; the width is passed on to the grid
     * adapter.
     */
    public int getScreenWidth() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The grid is built in code rather than inflated, and it is the fragment's whole view.
        gridView = new GridView(getActivity());
        gridView.setNumColumns(7);

        emojiAdapter = new EmojiGridAdapter(getActivity(), emojis, getScreenWidth());
        gridView.setAdapter(emojiAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reply field is looked up in the host activity on each tap, so the activity
                // must contain a view with this id.
                EditText et_replay = (EditText) getActivity().findViewById(R.id.et_pai_detail_replay);
                // 不是删除图标
                if (position + 1 != emojis.size()) {
                    EmojiInputHelper.input(et_replay, (CodeLabel) parent.getAdapter().getItem(position));
                } else {
                    EmojiInputHelper.delete(et_replay);
                }

            }
        });

        // A transparent selector hides the grid's default press highlight.
        gridView.setSelector(ContextCompat.getDrawable(AppContext.getContext(), R.color.transparent));
        return gridView;

    }
}
