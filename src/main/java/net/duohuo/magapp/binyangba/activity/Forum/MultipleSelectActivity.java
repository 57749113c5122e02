/*
 * Shows a flat list of options from the intent for multiple choice. It pre-marks options whose
 * content matches previously selected names, and the publish button posts the checked options to
 * the application bus as a PostDraft. The activity registers on the bus in initData and
 * unregisters in onDestroy. Between those calls, onEvent reacts to drafts marked mu_select by
 * enabling or fading the publish button. items is shared with the adapter, which also receives
 * maxChoice.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

import app.forum.post.PostDraft;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.MultipleSelectAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.forum.MultiLevelEntity;
import net.duohuo.magapp.binyangba.entity.forum.SortTypeEntity;

public class MultipleSelectActivity  extends BaseActivity {

    @BindView(R.id.publish_forum_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.tv_forum_publish)
    public TextView tv_forum_publish;

    public List<MultiLevelEntity> items;
    public int kindId = -1;
    public MultipleSelectAdapter adapter;
    public SortTypeEntity.DataBean selectedData;
    public ArrayList<String> selectedNames;
    /**
     * Read from MAX_CHOICE, with 0 when the extra is absent, and passed unchanged to the adapter.
     */
    public int maxChoice; // 多选可以选择几个

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multiple_select);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setSlideBack();
        toolbar.setContentInsetsAbsolute(0, 0);
        MyApplication.getBus().register(this);

        // The publish text starts faded to alpha 120 out of 255 and gets the main color only once
        // a selection exists.
        tv_forum_publish.setTextColor(tv_forum_publish.getTextColors().withAlpha(120));

        items = new ArrayList<>();

        Intent intent = getIntent();
        selectedData = (SortTypeEntity.DataBean) intent.getSerializableExtra("MU_SELECT");
        selectedNames = intent.getStringArrayListExtra("SELECTED");
        maxChoice = intent.getIntExtra("MAX_CHOICE", 0);

        if (selectedData != null) {
            List<MultiLevelEntity> select = selectedData.getSelect();
            if (select != null && select.size() > 0) {
                // Previously chosen names are matched to options by content text. Any earlier
                // selection enables publishing, and each matching option is marked selected before
                // the list is shown.
                if (selectedNames != null && selectedNames.size() > 0) {
                    tv_forum_publish.setEnabled(true);
                    tv_forum_publish.setTextColor(ConfigHelper.getColorMainInt(context));
                    for (int i = 0; i < selectedNames.size(); i++) {
                        String selectedName = selectedNames.get(i);
                        for (int j = 0; j < select.size(); j++) {
                            MultiLevelEntity multiLevelEntity = select.get(j);
                            if (selectedName.equals(multiLevelEntity.getContent())) {
                                multiLevelEntity.setSelect(true);
                            }
                        }
                    }
                }
                items.addAll(select);
            }
        }
        kindId = selectedData.getKindid();
        adapter = new MultipleSelectAdapter(this, items, maxChoice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_content.setLayoutManager(linearLayoutManager);
        rv_content.setAdapter(adapter);
    }

    /**
     * Collects every selected option in list order, putting names into imagePaths and IDs into
     * tags at matching positions. It marks the draft with mu_commite and the kind id, posts it and
     * closes. For example, selected options X (id 4) and Y (id 9) give names [X, Y] and tags ["4",
     * "9"].
     */
    public final void submitSelection() {
        List<String> multiSearchNames = new ArrayList<>();
        List<String> multiSearchIds = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MultiLevelEntity entity = items.get(i);
            if (entity.isSelect()) {
                multiSearchNames.add(entity.getContent());
                multiSearchIds.add(String.valueOf(entity.getOptionid()));
            }
        }

        PostDraft draft = new PostDraft();
        draft.setImageUrl("mu_commite");
        draft.setImagePaths(multiSearchNames); // 选择 显示的title 回显
        draft.setTags(multiSearchIds); // ID
        draft.setImageCount(kindId);
        draft.setSortType(selectedData);

        MyApplication.getBus().post(draft);

        finish();
    }

    @Override
    public void initViews() {

    }

    /**
     * Both the close area and the publish text are routed here by the view binding.
     */
    @OnClick({R.id.rl_finish, R.id.tv_forum_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_forum_publish:
                submitSelection();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressWarnings("unused")
    public void onEvent(PostDraft postDraft) {
        if ("mu_select".equals(postDraft.getImageUrl())) { // 收到多选
            // The loop stops at the first selected item and enables publishing. Each unselected
            // item before it sets the state from selectedNames instead. With no selected item and
            // an empty or missing selectedNames, the button ends disabled and faded; with no items
            // at all, nothing changes.
            for (int i = 0; i < items.size(); i++) {
                MultiLevelEntity entity = items.get(i);
                if (entity.isSelect()) {
                    tv_forum_publish.setEnabled(true);
                    tv_forum_publish.setTextColor(ConfigHelper.getColorMainInt(context));
                    return;
                } else {
                    if (selectedNames != null && selectedNames.size() > 0) {
                        tv_forum_publish.setEnabled(true);
                        tv_forum_publish.setTextColor(ConfigHelper.getColorMainInt(context));
                    } else {
                        tv_forum_publish.setEnabled(false);
                        // The main color is set first, so the alpha below fades that color rather
                        // than the previous one.
                        tv_forum_publish.setTextColor(ConfigHelper.getColorMainInt(context));
                        tv_forum_publish.setTextColor(tv_forum_publish.getTextColors().withAlpha(120));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so the finished activity stops receiving bus
        // events.
        MyApplication.getBus().unregister(this);
    }
}
