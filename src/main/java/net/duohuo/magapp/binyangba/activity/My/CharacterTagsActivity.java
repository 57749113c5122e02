/*
 * Lets the user pick personality tags, using MyApplication.mTags as the shared list of chosen
 * tags. initData wires the views and the label listener, then getData fetches every tag. Each
 * fetched tag copies its colours from the matching chosen tag, or gets 0 when it is not chosen,
 * before the labels are drawn. Label taps go through removeTag and addTag, which edit mTags
 * directly, mirror the colours onto allTags and refresh the count. Nothing is sent to the server
 * here; both buttons only finish, leaving mTags as the result.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import app.api2.UserApi;
import app.network.ApiClient;
import app.ui.callback.ItemActionListener;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.TagsData;
import net.duohuo.magapp.binyangba.wedgit.labelLayout.LabelLayout;

import retrofit2.Call;

/**
 * 性格标签
 * Shows the tags of meet/tag-list; the ones held in MyApplication.mTags show selected. Tapping a
 * tag adds it to or removes it from MyApplication.mTags (at most 10, LabelTextView enforces it);
 * EditPersonInfoActivity redraws its tags from that list when it resumes.
 */
public class CharacterTagsActivity extends BaseActivity implements View.OnClickListener {

    public LabelLayout lab_tags;
    public TextView tv_tag_num;
    /**
     * Full list from the last successful fetch. It is null until then, so addTag and removeTag
     * find nothing in it before data arrives; findTag accepts a null list.
     */
    public List<TagsData> allTags;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_character_tags);
        setSlideBack();
        lab_tags = findViewById(R.id.lab_tags);
        tv_tag_num = findViewById(R.id.tv_tag_num);
        findViewById(R.id.rl_finish).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // A plain click removes the tag and a long click adds it, passing along the label's
        // current colours.
        lab_tags.setOnLabelSelectedStateChangedListener(new ItemActionListener() {
            @Override
            public void onItemClicked(int id, String name, int textColor, int background) {
                removeTag(id);
            }

            @Override
            public void onItemLongClicked(int id, String name, int textColor, int background) {
                addTag(id, textColor, background);
            }
        });
        getData();
    }

    public final void getData() {
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
        ApiClient.create(UserApi.class).getTagList().enqueue(new QfCallback<BaseEntity<List<TagsData>>>() {
            @Override
            public void onSuc(BaseEntity<List<TagsData>> entity) {
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                allTags = entity.getData();
                if (allTags == null) {
                    return;
                }
                // Colour 0 marks a tag as unselected. A tag chosen earlier keeps the colours
                // stored on its mTags entry, so reopening the screen shows the same selection.
                for (TagsData tag : allTags) {
                    TagsData chosen = findTag(MyApplication.mTags, tag.getId());
                    tag.setTextColor(chosen == null ? 0 : chosen.getTextColor());
                    tag.setBackground(chosen == null ? 0 : chosen.getBackground());
                }
                lab_tags.setLabels(allTags, true);
                updateCount();
            }

            @Override
            public void onOtherRet(BaseEntity<List<TagsData>> entity, int ret) {
                showFailed(entity.getRet());
            }

            @Override
            public void onFail(Call<BaseEntity<List<TagsData>>> call, Throwable t, int code) {
                showFailed(code);
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Shows the failure view with the code and makes a tap on it rerun getData, which restarts the
     * whole fetch.
     */
    public final void showFailed(int code) {
        if (loadingView != null) {
            loadingView.showFailedWithTopOffset(false, code);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getData();
                }
            });
        }
    }

    /**
     * Linear search by id that returns the first match, or null for a null list or no match.
     */
    public static TagsData findTag(List<TagsData> tags, int id) {
        if (tags != null) {
            for (TagsData tag : tags) {
                if (tag.getId() == id) {
                    return tag;
                }
            }
        }
        return null;
    }

    public final void addTag(int id, int textColor, int background) {
        TagsData tag = findTag(allTags, id);
        // Ids missing from allTags and ids already chosen are skipped, so this path never adds a
        // duplicate. The stored object is the same TagsData held in allTags, so later colour
        // changes on it also show through mTags.
        if (tag != null && findTag(MyApplication.mTags, id) == null) {
            tag.setTextColor(textColor);
            tag.setBackground(background);
            MyApplication.mTags.add(tag);
        }
        updateCount();
    }

    public final void removeTag(int id) {
        // Removes every entry with this id, not just the first, and uses the iterator so the list
        // can shrink during the loop.
        Iterator<TagsData> iterator = MyApplication.mTags.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == id) {
                iterator.remove();
            }
        }
        TagsData tag = findTag(allTags, id);
        if (tag != null) {
            // Resetting the colours to 0 makes the next draw or fetch treat the tag as unselected.
            tag.setTextColor(0);
            tag.setBackground(0);
        }
        updateCount();
    }

    public final void updateCount() {
        // The count is capped at 10 for display: with 12 entries in mTags the text still reads
        // 10/10.
        tv_tag_num.setText(String.format("%d/10", Math.min(MyApplication.mTags.size(), 10)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
            case R.id.tv_save:
                finish();
                break;
            default:
                break;
        }
    }
}
