/*
 * Drives a contact picker list. Position 0 is an admin row built from the first fixed contact, and
 * each later position p shows contacts[p - 1], with a letter header on entries that start a letter
 * group. In multi-choose mode a click toggles p in selectedPositions, adds or removes the matching
 * ChatRecentlyEntity in the caller's recentlyChats list and sends message 1 to the handler; in
 * single mode a click sends message 100 with the chosen contact. selectUser and deselectUser let
 * the host change the marks by uid, and updateRecentUids supplies the uids passed on to
 * ShareGroupActivity.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ShareGroupActivity;
import net.duohuo.magapp.binyangba.entity.chat.AllContactsEntity;
import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;
import net.duohuo.magapp.binyangba.entity.chat.ResultContactsEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;

/**
 * 联系人列表
 *
 */

public class ChatContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; only their being different
     * matters.
     */
    private static final int TYPE_ADMIN = 1205;
    private static final int TYPE_NORMAL = 1204;

    public Activity activity;
    public LayoutInflater inflater;
    //联系人列表-除了管理员
    public List<AllContactsEntity> contacts;
    //固定联系人，当前只有一个管理员
    public List<ResultContactsEntity.ContactsDataEntity.FixedEntity> fixedContacts;
    //是否是多选状态
    public boolean multiChoose;
    //当前选中的联系人列表位置
    public List<Integer> selectedPositions;
    /**
     * Receives 1 after a multi-choose change, 100 with a ChatRecentlyEntity in obj for a single
     * pick, and 1000 just before ShareGroupActivity is opened.
     */
    public Handler handler;
    //当前选择的联系人列表
    public List<ChatRecentlyEntity> recentlyChats;
    //已添加的联系人，不可重复选择
    public ArrayList<String> addedUids;
    //已选择的联系人uid
    public List<String> recentUids;

    public ShareEntity shareEntity;//转发对象

    /**
     * recentlyChats and addedUids are kept as the caller's own lists, so selections made here
     * change the caller's data. Both are used without null checks in clicks and in multi-choose
     * binding.
     */
    public ChatContactAdapter(Activity activity, boolean multiChoose, Handler handler,
                              List<ChatRecentlyEntity> recentlyChats, ArrayList<String> addedUids,ShareEntity shareEntity) {
        this.activity = activity;
        this.handler = handler;
        this.multiChoose = multiChoose;
        this.inflater = LayoutInflater.from(activity);
        contacts = new ArrayList<>();
        fixedContacts = new ArrayList<>();

        selectedPositions = new ArrayList<>();
        recentUids = new ArrayList<>();

        this.recentlyChats = recentlyChats;
        this.addedUids = addedUids;
        this.shareEntity = shareEntity;
    }

    /**
     * Position 0 is always the admin type, even when there is no fixed contact, so the first row
     * always exists.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ADMIN;
        }
        return TYPE_NORMAL;
    }

    /**
     * Adds one slot for the admin row; with 0 contacts the count is 1.
     */
    @Override
    public int getItemCount() {
        return contacts.size() + 1;
    }

    /**
     * Treats sectionIndex as a character code: for 'B' (66) it returns the first position whose
     * contact letter, uppercased, starts with 'B'. It returns -1 when there are no contacts or no
     * match. Each letter must be non-empty, since its first character is read.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (getItemCount() <= 1) {
            return -1;
        }
        for (int i = 1; i < getItemCount(); i++) {
            String sortStr = contacts.get(i - 1).getLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first character of the letter as a code, without uppercasing. The position must
     * be at least 1, because the admin row at 0 has no contact.
     */
    @Override
    public int getSectionForPosition(int position) {
        return contacts.get(position - 1).getLetter().charAt(0);
    }

    /**
     * No section label array is supplied.
     */
    @Override
    public String[] getSections() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == TYPE_ADMIN) {
            return new AdminViewHolder(inflater.inflate(R.layout.item_chat_contact_top, viewGroup, false));
        }
        return new ContactViewHolder(inflater.inflate(R.layout.item_chat_contact_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof AdminViewHolder) {
            final AdminViewHolder holder = (AdminViewHolder) viewHolder;
            // The admin row is filled only when a fixed contact exists; otherwise it keeps its
            // layout defaults and gets no click listeners.
            if (fixedContacts != null && fixedContacts.size() > 0) {
                holder.nameText.setText("" + fixedContacts.get(0).getNickname());
                //加载图片
                ImageUtils.loadImage(activity, holder.avatar, "" + fixedContacts.get(0).getAvatar
                        ());
                // The choose icon is shown only in multi-choose mode, and its image comes from
                // whether this position is in selectedPositions.
                if (multiChoose) {
                    if (selectedPositions.contains(position)) {
                        holder.chooseIcon.setImageResource(R.mipmap.icon_group_add_contacts_selected);
                    } else {
                        holder.chooseIcon.setImageResource(R.mipmap.icon_group_add_contacts_unselect);
                    }
                    // This check runs after the selection state, so the added icon wins. A
                    // disabled view performs no clicks, and the else branch re-enables a reused
                    // holder that last showed an added contact.
                    if (addedUids.contains(fixedContacts.get(0).getTarget_val())) {
                        holder.chooseIcon.setImageResource(R.mipmap.icon_group_add_contacts_added);
                        holder.container.setEnabled(false);
                    } else {
                        holder.container.setEnabled(true);
                    }
                    holder.chooseIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.chooseIcon.setVisibility(View.GONE);
                }
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (multiChoose) {
                            if (selectedPositions.contains(position)) {
                                // Integer.valueOf makes this List.remove(Object), which removes
                                // the position value; remove(int) would remove by index instead.
                                selectedPositions.remove(Integer.valueOf(position));
                                //删除联系人
                                for (int i = 0; i < recentlyChats.size(); i++) {
                                    // The matching entry in recentlyChats is found by uid and
                                    // removed once; the loop stops at the first match.
                                    if (recentlyChats.get(i).getUid().equals(fixedContacts.get(0)
                                            .getTarget_val())) {
                                        recentlyChats.remove(i);
                                        break;
                                    }
                                }
                            } else {
                                // The limit counts members already added: with 3 added uids, at
                                // most 6 picks are allowed, and the 7th click shows a toast and
                                // returns without changing anything.
                                if (recentlyChats.size() >= 9 - addedUids.size()) {
                                    Toast.makeText(activity, "一次最多只能选9个联系人", Toast
                                            .LENGTH_SHORT).show();
                                    return;
                                }
                                selectedPositions.add(position);
                                ChatRecentlyEntity entity = new ChatRecentlyEntity(fixedContacts.get(0)
                                        .getTarget_val(), fixedContacts.get(0)
                                        .getNickname(), fixedContacts.get(0)
                                        .getAvatar());
                                recentlyChats.add(entity);
                            }
                            // Redraws only this row, then message 1 tells the handler the
                            // selection changed.
                            notifyItemChanged(position);
                            handler.sendEmptyMessage(1);
                        } else {
                            // Single-choose mode keeps no selection state here; the chosen contact
                            // goes to the handler as message 100.
                            Message message = new Message();
                            message.what = 100;
                            ChatRecentlyEntity entity = new ChatRecentlyEntity(fixedContacts.get(0)
                                    .getTarget_val(), fixedContacts.get(0)
                                    .getNickname(), fixedContacts.get(0)
                                    .getAvatar());
                            message.obj = entity;
                            handler.sendMessage(message);
                        }
                    }
                });
                holder.contactText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early when AppUtils.isRapidClickDefault reports true, so nothing
                        // is sent or started.
                        if (AppUtils.isRapidClickDefault()) {
                            return;
                        }
                        handler.sendEmptyMessage(1000);
                        // The already added uids plus the uids from updateRecentUids are passed as
                        // "entity", together with the mode and the current pick count. The result
                        // comes back to the activity under request code 100.
                        ArrayList<String> list = new ArrayList<>();
                        list.addAll(addedUids);
                        list.addAll(recentUids);
                        Intent intent = new Intent(activity, ShareGroupActivity.class);
                        intent.putExtra("isMultiChoose", multiChoose);
                        intent.putExtra("entity", list);
                        intent.putExtra("chooseNum", recentlyChats.size());
                        //转发信息
                        intent.putExtra("shareEntity",shareEntity);
                        activity.startActivityForResult(intent, 100);
                    }
                });
            }
        } else {
            ContactViewHolder holder = (ContactViewHolder) viewHolder;
            // Rows after the admin row are offset by one: position 3 shows contacts[2].
            final AllContactsEntity entity = contacts.get(position - 1);
            //根据位置的不同决定是否显示头部信息
            if (entity.isLetter()) {
                holder.letterText.setVisibility(View.VISIBLE);
                holder.letterText.setText(entity.getLetter());
            } else {
                holder.letterText.setVisibility(View.GONE);
            }

            if (multiChoose) {
                if (selectedPositions.contains(position)) {
                    holder.chooseIcon.setImageResource(R.mipmap.icon_group_add_contacts_selected);
                } else {
                    holder.chooseIcon.setImageResource(R.mipmap.icon_group_add_contacts_unselect);
                }
                // Uses the same override as the admin row: an added user shows the added icon and
                // its row is disabled.
                if (isAdded("" + entity.getContactsDetailEntity().getUser_id())) {
                    holder.chooseIcon.setImageResource(R.mipmap.icon_group_add_contacts_added);
                    holder.container.setEnabled(false);
                } else {
                    holder.container.setEnabled(true);
                }
                holder.chooseIcon.setVisibility(View.VISIBLE);
            } else {
                holder.chooseIcon.setVisibility(View.GONE);
            }
            //最后一个item或下一项为字母时隐藏分割线
            if (position < contacts.size()) {
                if (!contacts.get(position).isLetter()) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            //加载图片
            ImageUtils.loadImage(activity, holder.avatar, "" + entity.getContactsDetailEntity
                    ().getAvatar());
            holder.nameText.setText("" + entity.getContactsDetailEntity().getNickname());

            String bakName = entity.getContactsDetailEntity().getShow_name();
            // The remark line is shown only when show_name has text, prefixed by the text_bak_name
            // string.
            if (StringUtils.isEmpty(bakName)) {
                holder.bakNameText.setVisibility(View.GONE);
            } else {
                holder.bakNameText.setVisibility(View.VISIBLE);
                holder.bakNameText.setText(activity.getResources().getString(R.string
                        .text_bak_name) + bakName);
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = "" + entity.getContactsDetailEntity().getUser_id();
                    String nickname = entity.getContactsDetailEntity().getNickname();
                    if (StringUtils.isEmpty(nickname)) {
                        nickname = "";
                    }
                    String avatar = entity.getContactsDetailEntity().getAvatar();
                    if (StringUtils.isEmpty(avatar)) {
                        avatar = "";
                    }
                    // Uses the same toggle, cap and handler message as the admin row, with user_id
                    // as the uid matched in recentlyChats.
                    if (multiChoose) {
                        if (selectedPositions.contains(position)) {
                            selectedPositions.remove(Integer.valueOf(position));
                            //删除联系人
                            for (int i = 0; i < recentlyChats.size(); i++) {
                                if (recentlyChats.get(i).getUid().equals(uid)) {
                                    recentlyChats.remove(i);
                                    break;
                                }
                            }
                        } else {
                            if (recentlyChats.size() >= 9 - addedUids.size()) {
                                Toast.makeText(activity, "一次最多只能选9个联系人", Toast
                                        .LENGTH_SHORT).show();
                                return;
                            }
                            selectedPositions.add(position);
                            ChatRecentlyEntity entity = new ChatRecentlyEntity(uid, nickname, avatar);
                            recentlyChats.add(entity);
                        }
                        notifyItemChanged(position);
                        handler.sendEmptyMessage(1);
                    } else {
                        //当选择单个联系人的时候，使用这一步。
                        Message message = new Message();
                        message.what = 100;
                        ChatRecentlyEntity mEntity = new ChatRecentlyEntity(uid, nickname, avatar);
                        message.obj = mEntity;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * 设置联系人数据
     */
    public void updateData(List<ResultContactsEntity.ContactsDataEntity.FixedEntity> fixedList, List<AllContactsEntity> list) {
        // Replaces both lists in place; a null argument leaves that list empty. selectedPositions
        // and recentlyChats are not changed, so positions marked before the update now point at
        // whatever rows sit at those positions.
        fixedContacts.clear();
        if (fixedList != null) {
            fixedContacts.addAll(fixedList);
        }
        contacts.clear();
        if (list != null) {
            contacts.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 判断该人是否在添加列表里面
     */
    public final boolean isAdded(String uid) {
        // Linear search by equals; uid must be non-null, since equals is called on it.
        for (String targetUid : addedUids) {
            if (uid.equals(targetUid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取消选择用户
     */
    public void deselectUser(String uid) {
        // Finds the row to unmark by uid: the admin row if the first fixed contact matches,
        // otherwise the selected position whose contact has that user id. It changes only
        // selectedPositions and the redraw, not recentlyChats.
        int targetIndex = -1;
        //管理员的选择判断
        if (fixedContacts.size() > 0 && uid.equals(fixedContacts.get(0).getTarget_val())) {
            selectedPositions.remove(Integer.valueOf(0));
            targetIndex = 0;
        } else {
            //其他联系人的selectedPositions比索引多1
            for (int i = 0; i < selectedPositions.size(); i++) {
                // The > 0 check skips the admin slot, which would otherwise index contacts[-1].
                // Here remove(i) removes by index, since i is an int.
                if (selectedPositions.get(i) > 0 && uid.equals("" + contacts.get
                        (selectedPositions.get(i) - 1).getContactsDetailEntity().getUser_id())) {
                    targetIndex = selectedPositions.get(i);
                    selectedPositions.remove(i);
                    break;
                }
            }
        }
        // Nothing is redrawn when the uid is neither the admin nor among the selected rows.
        if (targetIndex >= 0) {
            notifyItemChanged(targetIndex);
        }
    }

    /**
     * 选择一个用户
     */
    public void selectUser(String uid) {
        // Marks a row by uid: the admin row for the first fixed contact, otherwise the first
        // contact whose user id matches, stored as i + 1. For example, a match at contacts[4]
        // marks position 5. recentlyChats is left to the caller.
        int targetIndex = -1;
        if (fixedContacts.size() > 0 && fixedContacts.get(0).getTarget_val().equals(uid)) {
            targetIndex = 0;
        } else {
            for (int i = 0; i < contacts.size(); i++) {
                if (uid.equals("" + contacts.get(i).getContactsDetailEntity().getUser_id())) {
                    //获取的list index 比 selectedPositions小1
                    targetIndex = i + 1;
                    break;
                }
            }
        }
        // An unknown uid leaves everything unchanged.
        if (targetIndex >= 0) {
            selectedPositions.add(targetIndex);
            notifyItemChanged(targetIndex);
        }
    }

    /**
     * 更新已选择的联系人列表
     */
    public void updateRecentUids(List<ChatRecentlyEntity> contacts) {
        // recentUids is rebuilt from the given list each time; a null or empty list leaves it
        // empty. These uids are what the admin row passes to ShareGroupActivity.
        recentUids.clear();
        if (contacts != null && contacts.size() > 0) {
            for (ChatRecentlyEntity entity : contacts) {
                recentUids.add(entity.getUid());
            }
        }
    }

    /**
     * 管理员item
     */
    public class AdminViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatar;
        public TextView nameText;
        public ImageView chooseIcon;
        public TextView contactText;
        public RelativeLayout container;

        /**
         * Views are looked up by id once per holder and reused across binds.
         */
        public AdminViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_admin);
            avatar = itemView.findViewById(R.id.smv_avatar);
            nameText = itemView.findViewById(R.id.tv_fans_name);
            chooseIcon = itemView.findViewById(R.id.iv_choose);
            contactText = itemView.findViewById(R.id.tv_contact);
        }
    }

    /**
     * 非管理员的item
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public View divider;
        public TextView letterText;
        public SimpleDraweeView avatar;
        public TextView nameText;
        public TextView bakNameText;
        public ImageView chooseIcon;
        public RelativeLayout container;

        /**
         * letterText and divider are toggled on every bind, so reused holders never keep a stale
         * header or divider.
         */
        public ContactViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_fans_avatar);
            nameText = itemView.findViewById(R.id.tv_fans_name);
            bakNameText = itemView.findViewById(R.id.tv_bak_name);

            letterText = itemView.findViewById(R.id.tv_letter);
            divider = itemView.findViewById(R.id.line);
            chooseIcon = itemView.findViewById(R.id.iv_choose);

            container = itemView.findViewById(R.id.rl_view);
        }
    }

}
