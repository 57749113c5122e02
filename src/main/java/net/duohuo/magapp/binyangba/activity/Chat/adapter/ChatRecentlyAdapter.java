/*
 * Shows recent chat contacts as a list with a header row at adapter position 0 and one row per
 * entity after it, so an entity's index is its position minus one. In multi-choose mode, taps
 * toggle a row's tick icon and keep selectedPositions (adapter positions) and the caller-supplied
 * selectedEntities list in step, up to nine entities. Outside that mode, a tap hands the entity to
 * the handler. The header opens ChatContactsActivity for a result, passing the mode and the
 * selected uids. selectByUid, deselectByUid and restoreSelection then adjust selectedPositions
 * from uids.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.ImageUtils;

import app.util.Logger;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatContactsActivity;
import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;

// 最近聊天界面采用的recyclerView
public class ChatRecentlyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ChatRecentlyAdapter";
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * Backing rows for positions 1 and up: entities.get(i) is drawn at position i + 1.
     */
    public List<ChatRecentlyEntity> entities;
    public Handler handler;
    public ShareEntity shareEntity;

    public boolean multiChoose;  // 是否要做多选

    // 当前多选的时候，被选中的实体，选中的position
    public List<ChatRecentlyEntity> selectedEntities;
    /**
     * Holds adapter positions, not entity indexes, so values start at 1. selectedEntities is the
     * list given to the constructor, held by reference and shared with the caller.
     */
    public List<Integer> selectedPositions;

    // 因为页面有两种类型的item,所以这里订制两种类型的viewholder
    public class ChatRecentlyHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView contactText;

        public ChatRecentlyHeaderViewHolder(View itemView) {
            super(itemView);
            contactText = itemView.findViewById(R.id.tv_contact);
        }
    }

    public class ChatRecentlyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public SimpleDraweeView avatar;
        public TextView nameText;
        public ImageView chooseIcon;

        public ChatRecentlyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = itemView.findViewById(R.id.img_fans_avatar);
            nameText = itemView.findViewById(R.id.tv_fans_name);
            TextView bakNameText = itemView.findViewById(R.id.tv_bak_name);
            chooseIcon = itemView.findViewById(R.id.iv_choose);
        }
    }

    /**
     * selectedEntities may already hold entries when it is passed in, and the adapter adds to and
     * removes from that same list. It must be non-null, because the header click iterates it and
     * row clicks call its size.
     */
    public ChatRecentlyAdapter(Activity activity, Handler handler, List<ChatRecentlyEntity> selectedEntities, ShareEntity shareEntity) {
        this.activity = activity;
        this.handler = handler;
        inflater = LayoutInflater.from(activity);
        entities = new ArrayList<>();

        this.selectedEntities = selectedEntities;
        selectedPositions = new ArrayList<>();

        this.shareEntity = shareEntity;
    }

    // 1205 为头部, 1204 为普通条目
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1205;
        }

        // Every position after 0 is a contact row, which is why getItemCount adds one for the
        // header.
        return 1204;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1204:
                holder = new ChatRecentlyViewHolder(inflater.inflate(R.layout.item_chat_recently, parent, false));
                break;

            case 1205:
                holder = new ChatRecentlyHeaderViewHolder(inflater.inflate(R.layout.item_chat_recently_header, parent, false));
                break;

            default:
                // getItemViewType only produces the two types above, so this branch only logs.
                Logger.log(TAG, "onCreateViewHolder,no such type");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChatRecentlyHeaderViewHolder) {
            ChatRecentlyHeaderViewHolder headerViewHolder = (ChatRecentlyHeaderViewHolder) holder;
            headerViewHolder.contactText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when AppUtils.isRapidClickDefault reports true, before any
                    // message is sent or intent is built.
                    if (AppUtils.isRapidClickDefault())
                        return;
                    // 点击联系人按钮的时候
                    ArrayList<String> selectedUidList = new ArrayList<>();
                    for (ChatRecentlyEntity entity : selectedEntities) {
                        selectedUidList.add(entity.getUid());
                    }
                    // The handler gets 1000 before the contacts activity starts, and the result
                    // comes back to the activity under request code 100.
                    handler.sendEmptyMessage(1000);
                    Intent intent = new Intent(activity, ChatContactsActivity.class);
                    intent.putExtra("isMultiChoose", multiChoose);
                    // The extra named entity carries uid strings, not entities, taken from
                    // selectedEntities in list order.
                    intent.putExtra("entity", selectedUidList);
                    intent.putExtra("shareEntity", shareEntity);
                    activity.startActivityForResult(intent, 100);
                }
            });
        } else if (holder instanceof ChatRecentlyViewHolder) {
            final ChatRecentlyViewHolder viewHolder = (ChatRecentlyViewHolder) holder;
            // Position 0 is the header, so row position 3 reads entities index 2.
            final ChatRecentlyEntity entity = entities.get(position - 1);

            // 若当前为多选模式,初始化选中的状态到页面上
            if (multiChoose) {
                // Selection is decided by adapter position, so a recycled holder redraws the icon
                // for the position it is bound to now.
                if (selectedPositions.contains(position)) {
                    viewHolder.chooseIcon.setImageResource(R.mipmap.icon_group_add_contacts_selected);
                } else {
                    viewHolder.chooseIcon.setImageResource(R.mipmap.icon_group_add_contacts_unselect);
                }
                viewHolder.chooseIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.chooseIcon.setVisibility(View.GONE);
            }

            viewHolder.nameText.setText(entity.getUserName());
            ImageUtils.loadUri(viewHolder.avatar, Uri.parse(entity.getUserAvatar()));

            // The listener captures the position and entity from this bind, and each rebind
            // replaces it.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 当前处在可多选的状态
                    if (multiChoose) {
                        // 当前状态为已选状态,再次点击为取消选择
                        if (selectedPositions.contains(position)) {
                            // The Integer cast selects List.remove(Object), so the value is
                            // removed. A bare int would remove by index, for example index 3
                            // instead of value 3.
                            selectedPositions.remove((Integer) position);
                            // The entity is found by uid rather than by reference, and only the
                            // first match is removed.
                            for (int i = 0; i < selectedEntities.size(); ++i) {
                                // 删除对应的数据实体
                                if (selectedEntities.get(i).getUid().equals(entity.getUid())) {
                                    selectedEntities.remove(i);
                                    break;
                                }
                            }
                        // 当前已选数据超过最大数量,不可再添加
                        } else if (selectedEntities.size() >= 9) {
                            // The count comes from selectedEntities, so entries the caller put
                            // into that list also count toward the nine. Nothing changes and no
                            // message is sent.
                            Toast.makeText(activity, "一次最多只能选9个联系人", Toast.LENGTH_SHORT).show();
                            return;
                        // 可进行新的选择
                        } else {
                            selectedPositions.add(position);
                            selectedEntities.add(entity);
                        }

                        // Only this row is redrawn to flip its icon. Message 1 tells the handler
                        // the selection changed, after either a removal or an addition but not
                        // after the limit toast.
                        notifyItemChanged(position);
                        handler.sendEmptyMessage(1);
                    // 非多选模式,把点击的实体交给handler
                    } else {
                        // Message 100 carries the tapped entity as obj.
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = entity;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 多了头部,索引需再加一个
        return entities.size() + 1;
    }

    public boolean isMultiChoose() {
        return multiChoose;
    }

    public void toggleMultiChoose() {
        // Clears selectedPositions on each switch but leaves selectedEntities untouched, then
        // redraws every row so the icons show or hide.
        multiChoose = !multiChoose;
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void setEntities(List<ChatRecentlyEntity> newEntities) {
        // A null list is ignored and the current rows stay. Otherwise the contents are copied into
        // the adapter's own list.
        if (newEntities != null) {
            entities.clear();
            entities.addAll(newEntities);
            notifyDataSetChanged();
        }
    }

    public void selectByUid(String uid) {
        // Marks position i + 1 for the first row with this uid; for example, a match at index 0
        // marks position 1. An unknown uid leaves -1 and nothing changes. Only selectedPositions
        // is updated, not selectedEntities.
        int selectPosition = -1;
        // 通进过来的uid找到对应的索引下标,添加到已选中列表中.
        for (int i = 0; i < entities.size(); ++i) {
            if (uid.equals(entities.get(i).getUid())) {
                selectPosition = i + 1;
                break;
            }
        }
        if (selectPosition >= 0) {
            selectedPositions.add(selectPosition);
            notifyItemChanged(selectPosition);
        }
    }

    public void deselectByUid(String uid) {
        int deselectPosition = -1;
        // Maps each stored position back to entities[position - 1] and removes the first whose uid
        // matches. Position 0 is skipped because it is the header. Only that row is redrawn, and
        // selectedEntities is not touched.
        for (int i = 0; i < selectedPositions.size(); ++i) {
            int position = selectedPositions.get(i);
            if (position > 0) {
                if (uid.equals(entities.get(position - 1).getUid())) {
                    deselectPosition = position;
                    selectedPositions.remove(i);
                    break;
                }
            }
        }
        if (deselectPosition >= 0) {
            notifyItemChanged(deselectPosition);
        }
    }

    public void restoreSelection(List<ChatRecentlyEntity> selectedEntities) {

        // Adds position i + 1 for every row whose uid appears in the given list, without clearing
        // earlier positions; for example, rows [A, B, C] with A and C given add 1 and 3. A null or
        // empty list does nothing.
        if (selectedEntities != null && selectedEntities.size() > 0) {
            for (int i = 0; i < entities.size(); ++i) {
                for (int j = 0; j < selectedEntities.size(); ++j) {
                    if (entities.get(i).getUid().equals(selectedEntities.get(j).getUid())) {
                        selectedPositions.add(i + 1);  // 多了一个头部header
                        break;
                    }
                }
            }

            notifyDataSetChanged();
        }
    }
}
