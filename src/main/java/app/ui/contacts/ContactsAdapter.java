/*
 * Flattens grouped contacts into one ListView list, with row 0 as a search bar, then for each
 * group a letter row followed by its contact rows. setContacts copies the groups and runs
 * rebuildIndex, which fills allContacts with those rows. rebuildIndex also records each letter's
 * adapter position in letterIndex and letters, which getPositionForSection reads for a side index
 * bar. getView inflates a fresh view for every row and picks the layout by whether the row carries
 * a letter. Taps on the search bar and on contacts go to listeners set through the setters.
 */
package app.ui.contacts;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;
import net.duohuo.magapp.binyangba.entity.my.AllContactsEntity;
import net.duohuo.magapp.binyangba.entity.my.SelectContactsEntity;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Groups as supplied, each with a letter and a list of contact details.
     */
    public List<SelectContactsEntity.ContactsEntity> contacts = new ArrayList<>();
    /**
     * Flattened rows: an entry holding only a letter is a header, and the others carry a contact
     * detail.
     */
    public List<AllContactsEntity> allContacts = new ArrayList<>();
    public LayoutInflater inflater;

    /**
     * Maps a letter to its adapter position, where position 0 is the search row.
     */
    public Map<String, Integer> letterIndex = new HashMap<>();
    /**
     * Labels for the index bar; "↑" at index 0 stands for the search row, and rebuildIndex may
     * overwrite the last slot.
     */
    public String[] sections = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "~"};
    /**
     * Letters present, in group order, always starting with "↑".
     */
    public List<String> letters = new ArrayList<>();
    public SearchClickListener searchListener;
    public ContactClickListener contactListener;

    public ContactsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    /**
     * The caller's list is copied into the existing list rather than kept; a null argument makes
     * addAll throw a NullPointerException.
     */
    public void setContacts(List<SelectContactsEntity.ContactsEntity> contacts) {
        if (this.contacts != null) {
            this.contacts.clear();
        }
        this.contacts.addAll(contacts);
        rebuildIndex();
        this.notifyDataSetChanged();
    }

    public final void rebuildIndex() {
        letters.clear();
        letters.clear();
        letterIndex.clear();
        allContacts.clear();
        // "↑" always maps to position 0, so an index tap can always fall back to the search row.
        letters.add(sections[0]);
        letterIndex.put(sections[0], 0);
        List sectionsList = Arrays.asList(sections);
        int record = 0;
        // Example: with group A holding 2 contacts and group B holding 1, A gets position 1 and
        // its contacts positions 2 and 3, then B gets 4 and its contact 5.
        for (int i = 0; i < contacts.size(); i++) {
            String letter = contacts.get(i).getLetter();
            // Only the last group is checked: if its letter is not among the labels, it replaces
            // "~" in the shared array, and the change persists across later rebuilds.
            if (i == contacts.size() - 1 && !sectionsList.contains(letter)) {
                sections[sections.length - 1] = letter;
            }
            AllContactsEntity empty = new AllContactsEntity();
            empty.setLetter(letter);
            allContacts.add(empty);
            // 位置算上顶部的搜索框
            letterIndex.put(letter, ++record);
            // A repeated letter overwrites the earlier entry in letterIndex, so the later group's
            // position wins, while letters holds the letter twice.
            letters.add(letter);
            for (int j = 0; j < contacts.get(i).getList().size(); j++) {
                AllContactsEntity info = new AllContactsEntity();
                info.setContactsDetailEntity(contacts.get(i).getList().get(j));
                allContacts.add(info);
                record++;
            }
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (contacts != null && contacts.size() >= 0) {
            count += allContacts.size();
        }
        // With no contacts the count is 1, the search row alone.
        return count + 1;   // 联系人数量+header
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows are read through getAllContacts instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        // Row 0 is always the search bar, and convertView is never reused.
        if (position == 0) {
            itemView = inflater.inflate(R.layout.item_contacts_top, parent, false);
            LinearLayout searchL = (LinearLayout) itemView.findViewById(R.id.rl_searchbar);
            searchL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (searchListener != null) {
                        searchListener.onSearchClick();
                    }
                }
            });
        } else {
            // Every adapter position above 0 maps to index position - 1 in allContacts.
            final AllContactsEntity entity = allContacts.get(position - 1/* 前面为搜索框 location-1 */);
            // A non-empty letter marks a section header row.
            if (!StringUtils.isEmpty(entity.getLetter())) {
                itemView = inflater.inflate(R.layout.item_contacts_letter, parent, false);
                TextView letter = (TextView) itemView.findViewById(R.id.tv_letter);
                letter.setText("" + entity.getLetter());
            } else {
                itemView = inflater.inflate(R.layout.item_contacts_detail, parent, false);
                SimpleDraweeView face = (SimpleDraweeView) itemView.findViewById(R.id.sdv_face);
                TextView name = (TextView) itemView.findViewById(R.id.tv_name);
                View divider_short = itemView.findViewById(R.id.divider_short);
                View divider_long = itemView.findViewById(R.id.divider_long);
                // allContacts.get(position) is the row after this one: a contact next gets the
                // short divider, while the last row or a letter next gets the long one. In the A/B
                // example, position 2 is followed by a contact, giving a short divider, and
                // position 3 is followed by B, giving a long one.
                if (allContacts.size() <= position) {
                    divider_long.setVisibility(View.VISIBLE);
                    divider_short.setVisibility(View.GONE);
                } else if (allContacts.get(position).getContactsDetailEntity() != null) {
                    divider_long.setVisibility(View.GONE);
                    divider_short.setVisibility(View.VISIBLE);
                } else {
                    divider_long.setVisibility(View.VISIBLE);
                    divider_short.setVisibility(View.GONE);
                }
                ImageUtils.loadUri(face, Uri.parse(entity.getContactsDetailEntity().getAvatar()));
                name.setText(entity.getContactsDetailEntity().getNickname());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // contactListener must be set before any contact row is tapped.
                        contactListener.onContactClick(entity.getContactsDetailEntity());
                    }
                });
            }
        }
        return itemView;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Walks back from the tapped label to the nearest letter that is present. Tapping "C"
        // (index 3) when only A and B exist returns B's position, 4; the loop reaches "↑" at
        // worst.
        for (int i = sectionIndex; i >= 0; i--) {
            if (letters.contains(sections[i])) {
                return letterIndex.get(sections[i]);
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Always 0, whatever the position.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Returns the live array, including any replaced last label.
        return sections;
    }

    public void setSearchListener(SearchClickListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setContactListener(ContactClickListener contactListener) {
        this.contactListener = contactListener;
    }

    public interface SearchClickListener {
        void onSearchClick();
    }

    public interface ContactClickListener {
        void onContactClick(ContactsDetailEntity contactsDetailEntity);
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<AllContactsEntity> getAllContacts() {
        return allContacts;
    }
}
