/*
 * Flattens groups of contacts, each group carrying a letter and a list of contact details, into
 * one list of letter headers and contact rows for a ListView. It also maps letters to list
 * positions so a side letter index can jump to them. setContacts copies the groups and calls
 * rebuildSections, which refills entities, sectionTitles and letterPositions together before the
 * list is redrawn. Tapping a contact returns its details to the launching activity under the extra
 * "entity" and finishes it.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.chat.GroupSelectContactsEntity;
import net.duohuo.magapp.binyangba.entity.chat.PickAtEntity;

/**
 * 提到的人列表
 */

public class PickAtUserAdapter extends BaseAdapter implements SectionIndexer {

    public Activity activity;
    public LayoutInflater inflater;

    /**
     * 所有联系人的集合
     */
    public List<GroupSelectContactsEntity.ContactsEntity> contacts = new ArrayList<>();
    /**
     * 汇集所有数据集合
     */
    public List<PickAtEntity> entities = new ArrayList<>();
    /**
     * 记录每段字母数据开头的所在位置
     */
    public Map<String, Integer> letterPositions = new HashMap<String, Integer>();
    /**
     * 所有的字母
     */
    public String[] sectionLetters = {"↑", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X",
            "Y", "Z", "~"};
    /**
     * 从集合中抽取的字母
     */
    public List<String> sectionTitles = new ArrayList<String>();

    public PickAtUserAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public static Activity getActivity(PickAtUserAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //实现滑动字母索引跳转的必须实现方法
    public int getPositionForSection(int section) {

        // Walks back from the chosen index to the nearest letter that has a group, so choosing "C"
        // when only "A" exists jumps to A's position. Once rebuildSections has run, "↑" is always
        // present and maps to 0, so the search ends there at the latest.
        for (int i = section; i >= 0; i--) {
            if (sectionTitles.contains(sectionLetters[i])) {
                return letterPositions.get(sectionLetters[i]);
            }
        }

        return 0;
    }

    //实现滑动字母索引跳转的必须实现方法
    public int getSectionForPosition(int position) {
        return 0;
    }

    //实现滑动字母索引跳转的必须实现方法
    public Object[] getSections() {
        // Returns the live array, so a letter that rebuildSections wrote into the last slot shows
        // in the index too.
        return sectionLetters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The recycled view is dropped, so every call inflates a fresh row.
        convertView = null;

        final PickAtEntity entity = entities.get(position);

        // Entries without a letter are contacts; entries with one are group headers.
        if (StringUtils.isEmpty(entity.getLetter())) {
            convertView = inflater.inflate(R.layout.item_pick_at_detail, parent, false);
            SimpleDraweeView sdvFace = convertView.findViewById(R.id.sdv_face);
            TextView tvName = convertView.findViewById(R.id.tv_name);
            View divider = convertView.findViewById(R.id.divider_short);

            // The short divider shows only when the next entry's letter matches this one's. This
            // separates contacts inside a group, but hides the divider before the next header and
            // at the end of the list.
            if (position + 1 < entities.size() && entities.get(position + 1) != null) {
                if (entities.get(position).getLetter().equals(entities.get(position + 1).getLetter())) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            } else {
                divider.setVisibility(View.GONE);
            }

            ImageUtils.loadUri(sdvFace, Uri.parse(entity.getContactsDetailEntity().getAvatar()));

            tvName.setText(entity.getContactsDetailEntity().getNickname());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra is added to the intent that started the activity, which then
                    // serves as its result.
                    getActivity(PickAtUserAdapter.this).setResult(Activity.RESULT_OK, getActivity(PickAtUserAdapter.this).getIntent().putExtra("entity", entity.getContactsDetailEntity()));
                    getActivity(PickAtUserAdapter.this).finish();
                }
            });
        } else {
            convertView = inflater.inflate(R.layout.item_pick_at_letter, parent, false);
            TextView tvLetter = convertView.findViewById(R.id.tv_letter);
            tvLetter.setText(entity.getLetter() + "");
        }
        return convertView;
    }


    /**
     * 存入所有原始数据用于处理
     */
    public void setContacts(List<GroupSelectContactsEntity.ContactsEntity> contacts) {
        // A null list is ignored and keeps the current data and sections.
        if (contacts == null) {
            return;
        }
        this.contacts.clear();
        this.contacts.addAll(contacts);
        rebuildSections();
        notifyDataSetChanged();
    }


    /**
     * 构造字母的索引
     */
    public final void rebuildSections() {
        // All derived data is cleared, then "↑" is added first at position 0.
        sectionTitles.clear();
        sectionTitles.clear();
        letterPositions.clear();
        entities.clear();

        int count = 0;

        sectionTitles.add(sectionLetters[0]);
        letterPositions.put(sectionLetters[0], 0);

        List<String> letters = Arrays.asList(sectionLetters);

        for (int i = 0; i < contacts.size(); i++) {
            String letter = contacts.get(i).getLetter();

            // When the last group's letter is not one of the index letters, it replaces the final
            // slot, normally "~", so the index can still reach it; this changes sectionLetters
            // itself.
            if (i == contacts.size() - 1 && !letters.contains(letter)) {
                sectionLetters[sectionLetters.length - 1] = letter;
            }

            PickAtEntity headerEntity = new PickAtEntity();
            headerEntity.setLetter(letter);
            entities.add(headerEntity);
            count++;
            // The stored position is the entry count after adding this header. For example, a
            // first group with two contacts puts its header at index 0 and stores 1, puts its
            // contacts at 1 and 2, and then the next header goes at index 3 and stores 4.
            letterPositions.put(letter, count);
            sectionTitles.add(letter);

            for (int i1 = 0; i1 < contacts.get(i).getList().size(); i1++) {
                PickAtEntity contactEntity = new PickAtEntity();
                contactEntity.setContactsDetailEntity(contacts.get(i).getList().get(i1));
                entities.add(contactEntity);
                count++;
            }
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected MyViewHolder() {
            super(null);
        }
    }
}
