/*
 * Lets the user drill down through a tree of category options, received in the intent, one level
 * per tap until a leaf is chosen. It then posts the chosen path to the application bus as a
 * PostDraft and closes. The click listener and backLevel share items (the list the adapter shows),
 * levelIndex, levelHistory and the parallel selectedNames and selectedIds lists. Each tap stores a
 * snapshot and appends a name and an ID, and each back step restores a snapshot and removes names
 * and IDs again.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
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
import net.duohuo.magapp.binyangba.activity.Forum.adapter.MultiLevelSelectAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.forum.MultiLevelEntity;
import net.duohuo.magapp.binyangba.entity.forum.SortTypeEntity;

public class MultiLevelSelectActivity extends BaseActivity {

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


    /**
     * The adapter is built on this same list object, so the code replaces its contents in place
     * and notifies the adapter instead of assigning a new list.
     */
    public List<MultiLevelEntity> items;
    public int kindId = -1;
    public MultiLevelSelectAdapter adapter;
    public SortTypeEntity.DataBean selectedData;
    public int levelIndex = 0; // 层级
    public List<String> selectedNames = new ArrayList<>(); // 被选中的类型
    public List<String> selectedIds = new ArrayList<>(); // 被选中的类型ID
    public SparseArray<List<MultiLevelEntity>> levelHistory = new SparseArray<>(); // 选择分类时每个层级的分类列表

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setSlideBack();
        toolbar.setContentInsetsAbsolute(0, 0);

        tv_forum_commit.setVisibility(View.GONE);
        publish_forum_title.setText(getResources().getString(R.string.publish_select));
        setupViews();
    }

    public final void setupViews() {
        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        items = new ArrayList<>();

        Intent intent = getIntent();
        // The serialized option tree comes from the MU_LEV_SELECT extra. Its select list forms the
        // top level, and its kindid is carried into the result.
        selectedData = (SortTypeEntity.DataBean) intent.getSerializableExtra("MU_LEV_SELECT");

        if (selectedData != null) {
            List<MultiLevelEntity> select = selectedData.getSelect();
            if (select != null && select.size() > 0) {
                items.addAll(select);
            }
        }
        kindId = selectedData.getKindid();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_select_content.setLayoutManager(linearLayoutManager);

        adapter = new MultiLevelSelectAdapter(this, items);
        rv_select_content.setAdapter(adapter);

        adapter.setListener(new MultiLevelSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final MultiLevelEntity tappedItem = items.get(position);
                // Snapshot of the level as shown before the tap, built as a new list of new
                // entities so that clearing items below does not empty the stored history.
                List<MultiLevelEntity> levelCopy = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    MultiLevelEntity entity = items.get(i);
                    MultiLevelEntity itemCopy = new MultiLevelEntity();
                    itemCopy.setSelect(entity.isSelect());
                    itemCopy.setContent(entity.getContent());
                    itemCopy.setFoptionid(entity.getFoptionid());
                    itemCopy.setOptionid(entity.getOptionid());
                    itemCopy.setChildren(entity.getChildren());
                    levelCopy.add(itemCopy);
                }
                // The index is raised before storing, so the first tap saves the top level under
                // key 1. backLevel reads that same key and then lowers the index.
                levelIndex++;
                levelHistory.put(levelIndex, levelCopy); // 第几个层级选中的分类

                selectedIds.add(String.valueOf(tappedItem.getOptionid()));
                selectedNames.add(tappedItem.getContent());

                // An item with children opens the next level, while an item without children
                // completes the selection.
                if (tappedItem.getChildren() != null && tappedItem.getChildren().size() > 0) {
                    items.clear();
                    items.addAll(tappedItem.getChildren());
                    adapter.notifyDataSetChanged();
                } else {
                    // The draft carries the result: imageUrl holds the marker string that
                    // subscribers check, title holds the names, summary the last ID, imageCount
                    // the kind id and sortType the original data.
                    PostDraft draft = new PostDraft();
                    draft.setImageUrl("mu_lev_select");
                    String selectedStr = "";
                    String selectedId = "";
                    // Names are joined with single spaces and only the ID of the last entry is
                    // kept. For example, names A, B, C with IDs 1, 2, 3 give the title "A B C" and
                    // the summary "3".
                    for (int i = 0; i < selectedNames.size(); i++) {
                        if (i == selectedNames.size() - 1) {
                            selectedStr = selectedStr + selectedNames.get(i);
                            selectedId = selectedIds.get(i);
                        } else {
                            selectedStr = selectedStr + selectedNames.get(i) + " ";
                        }
                    }
                    draft.setTitle(selectedStr);
                    draft.setSummary(selectedId); // 最后一个分类的ID
                    draft.setImageCount(kindId);
                    draft.setSortType(selectedData);

                    MyApplication.getBus().post(draft);

                    finish();
                }
            }
        });
    }

    /**
     * Steps back one level, or closes the screen when already at the top. For example, tapping a
     * top-level parent gives levelIndex 1 with the top list stored under key 1. Back then restores
     * that list, sets levelIndex to 0 and drops the tapped name, and a further back finishes.
     */
    public final void backLevel() {
        if (levelIndex >= 1) {
            List<MultiLevelEntity> multiLevelEntities = levelHistory.get(levelIndex);
            if (multiLevelEntities != null && multiLevelEntities.size() > 0) {
                levelIndex--;
                items.clear();
                items.addAll(multiLevelEntities);
                adapter.notifyDataSetChanged();
                List<String> removeNames = new ArrayList<>();
                List<String> removeIds = new ArrayList<>();
                // Every selected name that equals an entry's content in the restored level is
                // dropped, together with the ID at the same position when one exists.
                for (int i = 0; i < selectedNames.size(); i++) {
                    String selectedName = selectedNames.get(i);
                    for (int j = 0; j < multiLevelEntities.size(); j++) {
                        MultiLevelEntity multiLevelEntity = multiLevelEntities.get(j);
                        String content = multiLevelEntity.getContent();
                        if (selectedName.equals(content)){
                            removeNames.add(selectedName);
                            if (i < selectedIds.size()) {
                                removeIds.add(selectedIds.get(i));
                            }
                        }
                    }
                }
                selectedNames.removeAll(removeNames);
                // 名称与ID需同步移除，保持下标对应
                selectedIds.removeAll(removeIds);
            }
        } else {
            finish();
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * While a deeper level is shown, back goes up one level instead of closing.
     */
    @Override
    public void onBackPressed() {
        backLevel();
    }
}
