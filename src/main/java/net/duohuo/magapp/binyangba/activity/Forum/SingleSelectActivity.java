/*
 * Shows the options of one sort type and hands the tapped option to listeners on the application
 * event bus. The sort type arrives as a serializable intent extra, and its option list fills the
 * adapter. A tap packs the option into a PostDraft, posts it and closes the screen, while back and
 * the finish area close it without posting.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.forum.post.PostDraft;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.SingleSelectAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.forum.MultiLevelEntity;
import net.duohuo.magapp.binyangba.entity.forum.SortTypeEntity;

public class SingleSelectActivity extends BaseActivity {
    @BindView(R.id.publish_forum_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_select_content)
    public RecyclerView rv_select_content;
    @BindView(R.id.ll_finish)
    public LinearLayout ll_finish;
    @BindView(R.id.publish_forum_title)
    public TextView publish_forum_title;
    @BindView(R.id.tv_forum_commit)
    public TextView tv_forum_commit;
    public SingleSelectAdapter adapter;
    public List<MultiLevelEntity> options;
    /**
     * Stays -1 when the intent carries no sort type; otherwise it holds that type's kind id.
     */
    public int selectedKindId = -1;
    public SortTypeEntity.DataBean selectedData;

    @Override
    public void initData(Bundle state) {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);
        setSlideBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0,0);
        // No commit button is needed because tapping an option already completes the selection.
        tv_forum_commit.setVisibility(View.GONE);
        publish_forum_title.setText(getResources().getString(R.string.publish_single_select));
        options = new ArrayList<>();
        Intent intent = getIntent();
        // If the extra is absent, options stays empty, so no row exists to tap and the click
        // handler cannot run with a null selectedData.
        selectedData = (SortTypeEntity.DataBean) intent.getSerializableExtra("SINGLE_SELECT");
        if(selectedData!=null){
            List<MultiLevelEntity> option = selectedData.getSelect();
            if(option!=null && option.size()>0){
                options.addAll(option);
            }
            selectedKindId = selectedData.getKindid();
        }
        // The adapter receives this same options list, which the click handler indexes by
        // position.
        adapter  = new SingleSelectAdapter(this, options);
        LinearLayoutManager serviceLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_select_content.setLayoutManager(serviceLayoutManager);
        rv_select_content.setAdapter(adapter);
        adapter.setItemClickListener(new SingleSelectAdapter.SingleSelectItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // hand the chosen option back through the event bus
                PostDraft draft = new PostDraft();
                // The draft fields carry the result: this tag marks it as a single select, title
                // holds the option text, summary holds the option id as a string (id 7 becomes
                // "7"), and image count holds the kind id.
                draft.setImageUrl("single_select");
                draft.setTitle(options.get(position).getContent());
                draft.setSummary(String.valueOf(options.get(position).getOptionid()));
                draft.setImageCount(selectedKindId);
                draft.setSortType(selectedData);
                MyApplication.getBus().post(draft);
                finish();
            }
        });

        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without posting a result.
                finish();
            }
        });

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        // Skips the superclass handling and just closes, again without posting a result.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
