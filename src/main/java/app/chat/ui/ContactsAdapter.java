/*
 * Backs a contact picker list whose first row shows the signed-in user, followed by letter header
 * rows and contact rows flattened from grouped contact data. setContacts copies the groups in and
 * calls buildIndex, which rebuilds items, letters and letterIndex before the list is refreshed.
 * getCount and getView read items with a one-row offset for the user's row. Tapping a contact
 * toggles the choose flag on its detail entity and, when a listener is set, rebuilds selectedUids
 * from all flags and passes that list on.
 */
package app.chat.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.UserSession;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupAllContactsEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupSelectContactsEntity;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer {
    public Context context;
    public LayoutInflater inflater;
    public List<GroupSelectContactsEntity.ContactsEntity> contacts = new ArrayList<>();
    /**
     * Rows from buildIndex: one letter-only entry per group, then one detail entry per member.
     * Adapter position p shows items.get(p - 1).
     */
    public List<GroupAllContactsEntity> items = new ArrayList<>();
    /**
     * Uids whose choose flag is set. It is rebuilt on each accepted tap, but only while a listener
     * is set, and the same instance goes to the listener.
     */
    public List<Integer> selectedUids = new ArrayList<>();

    // 选中的好友
    public List<ContactsDetailEntity> getSelectedContacts() {
        // Keeps the detail of each contact whose uid is in selectedUids, in items order, skipping
        // letter rows. It follows selectedUids as last rebuilt, not the choose flags themselves.
        List<ContactsDetailEntity> contacts = new ArrayList<>();
        for (GroupAllContactsEntity entity : items) {
            if (entity.getContactsDetailEntity() == null) {
                continue;
            }
            if (selectedUids.contains(entity.getContactsDetailEntity().getUid())) {
                contacts.add(entity.getContactsDetailEntity());
            }
        }
        return contacts;
    }

    public List<Integer> getSelectedUids() {
        return selectedUids;
    }

    /**
     * Maps each group letter to the adapter position of its header row; buildIndex refills it and
     * always maps the first sections entry to position 0.
     */
    public Map<String, Integer> letterIndex = new HashMap<>();
    /**
     * Labels for the fast-scroll index; buildIndex may overwrite the last slot, and that value
     * stays on this adapter for later rebuilds.
     */
    public String[] sections = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "~",
    };
    public List<String> letters = new ArrayList<>();

    public ContactsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * This is items.size() plus the user's row, so an empty list still counts 1. Groups of 3 and 2
     * contacts give 7 items and a count of 8.
     */
    @Override
    public int getCount() {
        int mSize = 0;
        if (contacts != null && contacts.size() >= 0) {
            mSize += items.size();
        }
        return mSize + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The user's own row is filled from UserSession, with the choose icon hidden and no click
        // handler, so it can never be selected.
        if (position == 0) {
            view = inflater.inflate(R.layout.item_group_contacts_detail, parent, false);
            SimpleDraweeView sdvFace = (SimpleDraweeView) view.findViewById(R.id.sdv_face);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            ImageView chooseImage = (ImageView) view.findViewById(R.id.imv_choose);

            View dividerShort = view.findViewById(R.id.divider_short);
            View dividerLong = view.findViewById(R.id.divider_long);

            ImageUtils.loadUri(sdvFace, Uri.parse(UserSession.getInstance().getAvatar()));
            tvName.setText(UserSession.getInstance().getUsername() + "");

            chooseImage.setVisibility(View.INVISIBLE);
            dividerLong.setVisibility(View.VISIBLE);
            dividerShort.setVisibility(View.GONE);
        } else {
            // Shift by one past the user's row; a non-empty letter marks a header row, anything
            // else is drawn as a contact row.
            final GroupAllContactsEntity entity = items.get(position - 1);
            if (!StringUtils.isEmpty(entity.getLetter())) {
                view = inflater.inflate(R.layout.item_group_contacts_letter, parent, false);
                TextView tvLetter = (TextView) view.findViewById(R.id.tv_letter);
                tvLetter.setText(entity.getLetter());
            } else {
                view = inflater.inflate(R.layout.item_group_contacts_detail, parent, false);
                SimpleDraweeView sdvFace = (SimpleDraweeView) view.findViewById(R.id.sdv_face);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);

                View dividerShort = view.findViewById(R.id.divider_short);
                View dividerLong = view.findViewById(R.id.divider_long);
                // Because of the offset, items.get(position) is the row below this one. A last
                // row, or a contact followed by a header, gets the long divider; with 7 items,
                // position 7 is last since 7 <= 7.
                if (items.size() <= position) {
                    dividerLong.setVisibility(View.VISIBLE);
                    dividerShort.setVisibility(View.GONE);
                } else {
                    if (items.get(position).getContactsDetailEntity() != null) {
                        dividerLong.setVisibility(View.GONE);
                        dividerShort.setVisibility(View.VISIBLE);
                    } else {
                        dividerLong.setVisibility(View.VISIBLE);
                        dividerShort.setVisibility(View.GONE);
                    }
                }

                final ImageView chooseImage = (ImageView) view.findViewById(R.id.imv_choose);
                final ContactsDetailEntity detail = entity.getContactsDetailEntity();
                if (detail == null) {
                    return view;
                }

                ImageUtils.loadUri(sdvFace, Uri.parse(detail.getAvatar()));
                tvName.setText(detail.getNickname());

                if (detail.getIn_group() == 0) {
                    if (detail.isChoose()) {
                        chooseImage.setImageResource(R.mipmap.icon_group_add_contacts_selected);
                    } else {
                        chooseImage.setImageResource(R.mipmap.icon_group_add_contacts_unselect);
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detail.isChoose()) {
                            detail.setChoose(false);
                            chooseImage.setImageResource(R.mipmap.icon_group_add_contacts_unselect);
                        } else {
                            // The cap is checked only when selecting, so deselecting always works;
                            // with 10 uids stored, a tap on an unselected contact just shows the
                            // toast.
                            if (selectedUids.size() >= 10) {
                                Toast.makeText(context, "一次最多可选择10人", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            detail.setChoose(true);
                            chooseImage.setImageResource(R.mipmap.icon_group_add_contacts_selected);
                        }

                        // selectedUids is rebuilt from every choose flag rather than patched by
                        // one uid, so it keeps items order and matches the flags after the tap.
                        if (listener != null) {
                            selectedUids.clear();
                            for (GroupAllContactsEntity item : items) {
                                if (item.getContactsDetailEntity() == null) {
                                    continue;
                                }
                                if (item.getContactsDetailEntity().isChoose()) {
                                    selectedUids.add(item.getContactsDetailEntity().getUid());
                                }
                            }

                            listener.onUserAdd(selectedUids);
                        }
                    }
                });
            }
        }
        return view;
    }

    /**
     * Must run after contacts changes and before notifyDataSetChanged, since getCount and getView
     * read only items.
     */
    public final void buildIndex() {
        letters.clear();
        letters.clear();
        letterIndex.clear();
        items.clear();

        letters.add(sections[0]);
        letterIndex.put(sections[0], 0);
        List<String> orderLetterList = Arrays.asList(sections);

        // Right after a header is added, index equals that header's adapter position: a first
        // group of 3 puts its header at 1 and the next header at 5.
        int index = 0;
        for (int j = 0; j < contacts.size(); j++) {
            String letter = contacts.get(j).getLetter();
            // 处理动态字母
            if (j == contacts.size() - 1 && !orderLetterList.contains(letter)) {
                sections[sections.length - 1] = letter;
            }
            GroupAllContactsEntity entity = new GroupAllContactsEntity();
            entity.setLetter(letter);
            items.add(entity);
            index++;
            letterIndex.put(letter, index);
            letters.add(letter);
            // 处理每项值
            for (int k = 0; k < contacts.get(j).getList().size(); k++) {
                entity = new GroupAllContactsEntity();
                entity.setContactsDetailEntity(contacts.get(j).getList().get(k));
                items.add(entity);
                index++;
            }
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans back to the nearest section present in the data and returns its header position,
        // so an empty section 4 falls back to section 3. The first sections entry is always in
        // letters, so the scan returns 0 at worst.
        for (int i = section; i >= 0; i--) {
            String key = sections[i];
            if (letters.contains(key)) {
                return letterIndex.get(key);
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    public void setContacts(List<GroupSelectContactsEntity.ContactsEntity> data) {
        if (contacts != null) {
            contacts.clear();
        }
        contacts.addAll(data);
        buildIndex();
        notifyDataSetChanged();
    }

    public interface SelectionListener {
        void onUserAdd(List<Integer> users);
    }

    public SelectionListener listener;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
