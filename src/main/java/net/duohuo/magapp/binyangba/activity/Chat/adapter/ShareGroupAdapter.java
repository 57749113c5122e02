/*
 * Lists group chats for sharing, in two modes. In single-choice mode a tap sends the chosen group
 * straight to a Handler. In multi-choice mode taps toggle the group in and out of a selection. In
 * multi-choice mode selectedPositions tracks the selected rows, and chosenEntities holds the
 * selected entries. chosenEntities is the caller's own list and is changed in place. setGroups
 * rebuilds the selected positions from chosenEntities, so selections made elsewhere show up as
 * checked. Every change is reported to the handler: message 1 in multi-choice mode, and message
 * 100 carrying the entity in single-choice mode.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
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

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;

public class ShareGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<MyGroupEntity.MyGroupList.MyGroupData> groups;
    public Handler handler;

    /**
     * The caller's list is edited in place. Adds and removes here are visible to whoever passed it
     * in.
     */
    public List<ChatRecentlyEntity> chosenEntities;
    public List<String> excludedIds;//已添加的成员，不能再选择
    /**
     * Caps how many can be chosen at 9 minus the excluded count minus this number.
     */
    public int reservedCount;//预留名额，选择数量达到9-已添加数量-预留名额后不能再点选

    public boolean multiChoose;
    /**
     * Holds adapter positions, so it stays valid only until setGroups replaces the list.
     */
    public List<Integer> selectedPositions;//该集合用来储存被选中的联系人

    public ShareGroupAdapter(Context context, boolean multiChoose, Handler handler, List<ChatRecentlyEntity> chosenEntities, ArrayList<String> excludedIds, int reservedCount) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        groups = new ArrayList<>();
        selectedPositions = new ArrayList<>();
        this.multiChoose = multiChoose;
        this.chosenEntities = chosenEntities;
        this.excludedIds = excludedIds;
        this.reservedCount = reservedCount;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder gvHolder = (GroupViewHolder) holder;
        MyGroupEntity.MyGroupList.MyGroupData group = groups.get(position);

        gvHolder.nameView.setText(group.getName());
        ImageUtils.loadUri(gvHolder.coverView, Uri.parse(group.getCover()));
        if (multiChoose) {
            if (selectedPositions.contains(position)) {
                gvHolder.chooseView.setImageResource(R.mipmap.icon_group_add_contacts_selected);
            } else {
                gvHolder.chooseView.setImageResource(R.mipmap.icon_group_add_contacts_unselect);
            }

            // An excluded group gets the "added" icon instead of a selection icon, and its row is
            // disabled so it cannot be tapped.
            if (excludedIds.contains(group.getEid())) {//排除已经被选择的人
                gvHolder.chooseView.setImageResource(R.mipmap.icon_group_add_contacts_added);
                gvHolder.rootView.setEnabled(false);
            } else {
                gvHolder.rootView.setEnabled(true);
            }

            gvHolder.chooseView.setVisibility(View.VISIBLE);
        } else {
            gvHolder.chooseView.setVisibility(View.GONE);
        }

        gvHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiChoose) {
                    //选择或取消选择
                    if (selectedPositions.contains(position)) {//已经选过这个位置了
                        // The Integer cast makes this remove by value. Without the cast it would
                        // remove by index.
                        selectedPositions.remove((Integer) position);
                        //从已选列表中移除
                        for (int i = 0; i < chosenEntities.size(); i++) {
                            // A group matches its chosen entry when the group's eid equals the
                            // entry's uid.
                            if (chosenEntities.get(i).getUid().equals(group.getEid())) {
                                chosenEntities.remove(i);
                                break;
                            }
                        }
                    } else {//还没选择过，就加到选择列表中去
                        // The check happens before adding. For example, with 3 excluded and 2
                        // reserved, the fifth pick is refused once 4 are already chosen.
                        if (chosenEntities.size() >= 9 - excludedIds.size() - reservedCount) {//一共的名额-预留-已被的 剩下的名额时才可以选择
                            Toast.makeText(context, "一次最多只能选9个联系人", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        selectedPositions.add(position);
                        // The trailing 1 is passed into every entity this adapter creates, in both
                        // modes.
                        chosenEntities.add(new ChatRecentlyEntity(group.getEid(), group.getName(), group.getCover(), 1));
                    }
                    notifyItemChanged(position);
                    // Message 1 tells the handler that the selection changed.
                    handler.sendEmptyMessage(1);
                } else {
                    Message message = new Message();
                    // In single-choice mode, message 100 carries the tapped group as a
                    // ChatRecentlyEntity.
                    message.what = 100;
                    message.obj = new ChatRecentlyEntity(group.getEid(), group.getName(), group.getCover(), 1);
                    handler.sendMessage(message);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_share_group, parent, false);
        return new GroupViewHolder(view);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameView;
        public SimpleDraweeView coverView;
        public ImageView chooseView;//选择的小图标

        public GroupViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(R.id.name);
            coverView = itemView.findViewById(R.id.smv_avater);
            chooseView = itemView.findViewById(R.id.iv_choose);
        }
    }

    public void setGroups(List<MyGroupEntity.MyGroupList.MyGroupData> groups) {
        // A null list is ignored and the current list is kept.
        if (groups != null) {
            this.groups.clear();
            this.groups.addAll(groups);
            selectedPositions.clear();
            if (chosenEntities != null) {
                // Each group is checked against chosenEntities by eid. Each match adds that
                // group's position once.
                for (int i = 0; i < this.groups.size(); i++) {
                    for (ChatRecentlyEntity entity : chosenEntities) {
                        if (entity.getUid().equals(this.groups.get(i).getEid())) {
                            selectedPositions.add(i);
                            break;
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

}
