/*
 * Backs the search list of a chat contact picker. setChatRecords, setContacts and refreshGroups
 * fill the source lists, and filter(query) turns them into displayList, which holds contact rows,
 * group rows and at most one expand/collapse header row. Contacts and groups that appear in
 * chatRecords are moved to the front, but only if setChatRecords runs before setContacts and
 * refreshGroups. Matching contacts beyond the first three wait in moreList and are spliced into
 * displayList when the header is tapped. Tapping a row sends message 101 to messageHandler and,
 * when searchHandler is set, passes the tapped entity to it. selectedEntities and selectedUids
 * decide which check icon each row shows while searching is on.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;
import net.duohuo.magapp.binyangba.entity.chat.ResultContactsEntity;

public class ChatRecentlySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned by reference in setChatRecords; only its chatType 0 and chatType 1 entries are
     * read, to reorder contacts and groups by uid.
     */
    public List<ChatRecentlyEntity> chatRecords=new ArrayList<>();//聊天记录
    /**
     * Rebuilt by setContacts with chatType 0 entries; filter writes section labels straight into
     * these objects through setLetter.
     */
    public List<ChatRecentlyEntity> contacts=new ArrayList<>();//好友列表
    /**
     * Rebuilt by refreshGroups with chatType 1 entries; its order is the order in which matching
     * groups appear in results.
     */
    public List<ChatRecentlyEntity> groupList=new ArrayList<>();//群组列表
    public LayoutInflater inflater;
    /**
     * Uids already added; rows with a matching uid show the added icon and have their click area
     * disabled.
     */
    public List<String> selectedUids;
    /**
     * Entities currently chosen, matched by uid; a match here wins over a match in selectedUids.
     */
    public List<ChatRecentlyEntity> selectedEntities;
    /**
     * Rows actually shown: up to three contacts, then a chatType -1 header if more contacts
     * matched, then every matching group; while expanded, the moreList items sit between the first
     * three contacts and the header.
     */
    public List<ChatRecentlyEntity> displayList;
    public Context context;
    public Handler searchHandler;
    public Handler messageHandler;
    /**
     * Set by filter; the header's divider is visible only when no group matched.
     */
    public boolean hasGroupMatch;
    /**
     * When true, contact rows show the choose icon and its selected, added or unselected state.
     */
    public boolean searching;
    /**
     * Reset to false by filter, because moreList is rebuilt there and nothing from it is inserted
     * yet.
     */
    public boolean searchExpanded;
    /**
     * Contacts matched after the third; they stay out of displayList until the header is expanded.
     */
    public List<ChatRecentlyEntity> moreList;

    public ChatRecentlySearchAdapter(Context context, Handler messageHandler){
        this.context = context;
        inflater = LayoutInflater.from(context);
        displayList = new ArrayList<>();
        moreList = new ArrayList<>();
        selectedUids = new ArrayList<>();
        selectedEntities = new ArrayList<>();
        this.messageHandler = messageHandler;
    }


    /**
     * The header placeholder built in filter has chatType -1 and gets view type 1205; every other
     * row, contact or group, gets 1204 and the detail layout.
     */
    @Override
    public int getItemViewType(int position) {
        ChatRecentlyEntity entity = displayList.get(position);
        if(entity.getChatType()==-1){
            //更多人
            return 1205;
        }else{
            return 1204;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==1205){
            View ract = inflater.inflate(R.layout.item_chat_search_header, parent, false);
            return new HeaderViewHolder(ract);
        }else{
            View view = inflater.inflate(R.layout.item_chat_search_detail,parent,false);
            return new ContactViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            Drawable drawableTop;
            // Label and arrow reflect searchExpanded at bind time; the notifyDataSetChanged after
            // each toggle rebinds the header, so they flip.
            if(searchExpanded){
                drawableTop = ContextCompat.getDrawable(context, R.mipmap.icon_arraw_up_e5);
                viewHolder.arrowView.setText("收起");
            }else{
                drawableTop = ContextCompat.getDrawable(context, R.mipmap.icon_arraw_down_e5);
                viewHolder.arrowView.setText("更多联系人");
            }
            // setCompoundDrawables draws with the drawable's own bounds rather than its intrinsic
            // size, so the bounds are set first or the arrow would have no size.
            if(drawableTop!=null) {
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            }
            viewHolder.arrowView.setCompoundDrawables(null,null,drawableTop,null);
            if(!hasGroupMatch){
                viewHolder.divider.setVisibility(View.VISIBLE);
            }else{
                viewHolder.divider.setVisibility(View.GONE);
            }
            viewHolder.arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads searchExpanded at click time, not the value captured when the header
                    // was bound.
                    if(searchExpanded){
                        searchExpanded = false;
                        // Removes indices 3 to 3 + moreList.size() - 1, where expansion inserted
                        // them, going backwards so no removal shifts a later one; with 2 extra
                        // contacts it removes index 4 and then index 3, which puts the header back
                        // at index 3.
                        for(int i = moreList.size()-1;i>=0;i--){
                            displayList.remove(i+3);
                        }
                    }else{
                        searchExpanded = true;
                        // Inserting at 3 places the extra contacts before the header, which moves
                        // to index 3 + moreList.size(); the groups stay after it.
                        displayList.addAll(3,moreList);
                    }
                    notifyDataSetChanged();
                }
            });
        }
        else if(holder instanceof ContactViewHolder){
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            ChatRecentlyEntity item=displayList.get(position);
            // A non-empty letter marks the first row of a section, set by filter, and is shown as
            // its heading.
            if(!TextUtils.isEmpty(item.getLetter())){
                viewHolder.letter.setVisibility(View.VISIBLE);
                viewHolder.letter.setText(item.getLetter());
            }else{
                viewHolder.letter.setVisibility(View.GONE);
            }
            // The divider is hidden when the next row opens a new labelled section; the last row
            // always keeps its divider.
            if(position+1<displayList.size()&&!TextUtils.isEmpty(displayList.get(position+1).getLetter())){
                viewHolder.divider.setVisibility(View.GONE);
            }else{
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            if(searching){
                boolean isSelect = false;
                if (selectedEntities != null && selectedEntities.size() > 0) {
                    for (ChatRecentlyEntity chatRecentlyEntity : selectedEntities) {
                        // Entities are matched by uid rather than by identity, so entities built
                        // from fresh data still count as selected.
                        if (chatRecentlyEntity.getUid().equals(item.getUid())) {
                            isSelect = true;
                            break;
                        }
                    }
                }
                boolean isAdded = false;
                if (selectedUids != null && selectedUids.size() > 0) {
                    for (String s : selectedUids) {
                        if (s.equals(item.getUid())) {
                            isAdded = true;
                            break;
                        }
                    }
                }
                // Selected wins over added. An added row is disabled, so tapping it fires none of
                // the listeners below.
                if(isSelect){
                    viewHolder.chooseIcon.setImageResource(R.mipmap.icon_group_add_contacts_selected);
                    viewHolder.itemLayout.setEnabled(true);
                }else if(isAdded){
                    viewHolder.chooseIcon.setImageResource(R.mipmap.icon_group_add_contacts_added);
                    viewHolder.itemLayout.setEnabled(false);
                }else{
                    viewHolder.chooseIcon.setImageResource(R.mipmap.icon_group_add_contacts_unselect);
                    viewHolder.itemLayout.setEnabled(true);
                }
                viewHolder.chooseIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.chooseIcon.setVisibility(View.GONE);
            }
            ImageUtils.loadImage(context,viewHolder.avatar, item.getUserAvatar());
            viewHolder.nameView.setText(item.getUserName());
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Message 101 is sent on every tap; the entity goes to searchHandler as what 3
                    // only when one has been set.
                    messageHandler.sendEmptyMessage(101);
                    if(searchHandler!=null){
                        Message message = new Message();
                        message.what = 3;
                        message.obj = item;
                        searchHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    /**
     * Rebuilds groupList from myGroups in their given order, using chatType 1; null or empty input
     * leaves it empty. Groups found in chatRecords are then pulled to the front.
     */
    public void refreshGroups(List<MyGroupEntity.MyGroupList.MyGroupData> myGroups){
        groupList.clear();
        if(myGroups!=null&&myGroups.size()>0) {
            for (MyGroupEntity.MyGroupList.MyGroupData data: myGroups){
                groupList.add(new ChatRecentlyEntity(data.getEid(),data.getName(),data.getCover(),1));
            }

        }
        if (chatRecords != null && chatRecords.size() > 0) {
            List<ChatRecentlyEntity> results = new ArrayList<>();
            //先找出群聊记录
            for (int i = chatRecords.size() - 1; i >= 0; i--) {
                if (chatRecords.get(i).getChatType() == 1) {
                    results.add(chatRecords.get(i));
                }
            }
            //再和聊天记录匹配
            for(int i = results.size()-1;i>=0;i--){
                for(int j=0;j<groupList.size();j++){
                    if(results.get(i).getUid().equals(groupList.get(j).getUid())){
                        //将它放到最上面
                        ChatRecentlyEntity topEntity = groupList.get(j);
                        groupList.remove(j);
                        groupList.add(0,topEntity);
                        // Only the first group with that uid is moved.
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null list keeps the previous uids. The list is copied into the existing one and no refresh
     * is triggered, so the change shows at the next bind.
     */
    public void setSelectedUids(List<String> addedUids) {
        if (addedUids != null) {
            this.selectedUids.clear();
            this.selectedUids.addAll(addedUids);
        }
    }

    /**
     * Must be called before setContacts and refreshGroups, since those read chatRecords only while
     * they rebuild.
     */
    public void setChatRecords(List<ChatRecentlyEntity> chatRecords){
        this.chatRecords = chatRecords;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored. The view is refreshed only when rows are showing.
     */
    public void setSelectedEntities(List<ChatRecentlyEntity> selectedEntities) {
        if (selectedEntities != null) {
            this.selectedEntities.clear();
            this.selectedEntities.addAll(selectedEntities);
            if (displayList.size() > 0)
                notifyDataSetChanged();
        }
    }

    public void setSearchHandler(Handler searchHandler) {
        this.searchHandler = searchHandler;
    }

    /**
     * Rebuilds displayList for query s by a case-sensitive substring test on each name; a null or
     * empty query leaves the list empty but still notifies.
     */
    public void filter(String s) {
        this.displayList.clear();
        this.moreList.clear();
        this.searchExpanded = false;
        boolean hasPerson=false;
        if (!TextUtils.isEmpty(s)) {
            if (contacts != null && contacts.size()>0) {
                for (ChatRecentlyEntity entity : contacts) {
                    if (entity.getUserName().contains(s)) {
                        //说明有联系人
                        hasPerson=true;
                        entity.setLetter("");
                        if(displayList.size()==0){
                            // setLetter changes the shared entity, so the label is cleared first
                            // and set only on the first match.
                            entity.setLetter("联系人");
                        }
                        // With five matching contacts, the first three fill rows 0 to 2. The
                        // fourth match adds the header placeholder at index 3 and goes into
                        // moreList, as does the fifth.
                        if(displayList.size()<3){
                            displayList.add(entity);
                        }else {
                            if(displayList.size() == 3){
                                //已显示3个人，加入“更多”项
                                displayList.add(new ChatRecentlyEntity("","","",-1));
                                moreList.add(entity);
                            }else{
                                moreList.add(entity);
                            }
                        }
                    }
                }
            }
            hasGroupMatch = false;
            // lastIndex is the row count after the contacts, 4 when a header was added, so the
            // first matching group is the one added while displayList still has that size.
            int lastIndex = displayList.size();
            if (groupList != null && groupList.size() > 0) {
                for (ChatRecentlyEntity entity : groupList) {
                    if (entity.getUserName().contains(s)) {
                        //说明有群聊
                        hasGroupMatch = true;
                        entity.setLetter("");
                        // Either branch labels only the first matching group; when no contact
                        // matched, lastIndex is 0, so both conditions mean the same thing.
                        if (hasPerson&&displayList.size()==lastIndex) {
                            //说明有联系人，而且前面没有找到群聊
                            entity.setLetter("群聊");
                        } else if(!hasPerson&&displayList.size()==0){
                            entity.setLetter("群聊");
                        }
                        // Groups are never held back in moreList: every match is shown.
                        displayList.add(entity);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds contacts from only the first fixed entry followed by every contact of every list
     * section, turning user ids into strings. data itself must not be null, since getFixed is
     * called on it directly.
     */
    public void setContacts(ResultContactsEntity.ContactsDataEntity data) {
        contacts.clear();
        if(data.getFixed()!=null&&data.getFixed().size()>0){
            ResultContactsEntity.ContactsDataEntity.FixedEntity fixedEntity = data.getFixed().get(0);
            contacts.add(new ChatRecentlyEntity(fixedEntity.getTarget_val(),fixedEntity.getNickname(),fixedEntity.getAvatar(),0));
        }

        if(data.getList()!=null&&data.getList().size()>0){
            for(ResultContactsEntity.ContactsDataEntity.ContactsEntity contactsEntity: data.getList()){
                for(ContactsDetailEntity contact:contactsEntity.getList()){
                    contacts.add(new ChatRecentlyEntity(contact.getUser_id()+"",contact.getNickname(),contact.getAvatar(), 0));
                }
            }
        }
        // Same reordering as in refreshGroups, applied to chatType 0 records, so the contact from
        // the last matching record ends up first.
        if (chatRecords != null && chatRecords.size() > 0) {
            List<ChatRecentlyEntity> results = new ArrayList<>();
            //先找出联系人
            for (int i = chatRecords.size() - 1; i >= 0; i--) {
                if (chatRecords.get(i).getChatType() == 0) {
                    results.add(chatRecords.get(i));
                }
            }
            //再和聊天记录匹配
            for(int i = results.size()-1;i>=0;i--){
                for(int j=0;j<contacts.size();j++){
                    if(results.get(i).getUid().equals(contacts.get(j).getUid())){
                        //将它放到最上面
                        ChatRecentlyEntity topEntity = contacts.get(j);
                        contacts.remove(j);
                        contacts.add(0, topEntity);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds the expand/collapse row: its arrow label doubles as the toggle button.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public View divider;
        public TextView arrowView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            arrowView = (TextView) itemView.findViewById(R.id.tv_arrow);
            divider = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Holds a contact or group row; letter is the optional section heading drawn above it.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder{
        public SimpleDraweeView avatar;
        public TextView nameView;
        public TextView letter;
        public LinearLayout itemLayout;
        public View divider;
        public ImageView chooseIcon;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.img_fans_avatar);
            letter = (TextView) itemView.findViewById(R.id.tv_letter);
            divider = itemView.findViewById(R.id.line);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_view);
            nameView = (TextView) itemView.findViewById(R.id.tv_fans_name);
            chooseIcon = (ImageView) itemView.findViewById(R.id.iv_choose);
        }
    }
}
