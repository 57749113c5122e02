/*
 * Shows group contacts as rows with an avatar and a nickname, and opens a person's home page when
 * a row is tapped. The context, contacts list and inflater are public fields that must be set
 * before the RecyclerView asks for items, because getItemCount, binding and view creation all read
 * them. Each holder is built from a shared contacts layout whose follow icon is hidden here.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

public class GroupMembersSearchAdapter extends RecyclerView.Adapter<GroupMembersSearchAdapter.ChatItemContactsViewHolder> {
    public Context context;
    public List<ContactsDetailEntity> contacts;
    public LayoutInflater inflater;

    public class ChatItemContactsViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView followIcon;
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public View itemView;
        public ChatItemContactsViewHolder(View view) {
            super(view);
            this.itemView=view;
            avatarView = (SimpleDraweeView) view.findViewById(R.id.img_fans_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_fans_name);
            followIcon = (SimpleDraweeView) view.findViewById(R.id.icon_follow);
            // The layout carries a follow icon that these rows never show, so it is hidden once
            // when the holder is created rather than on each bind.
            followIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ChatItemContactsViewHolder holder, final int position) {
        // Prefixing with an empty string turns any value into a String; a null avatar or nickname
        // becomes the text "null".
        ImageUtils.loadImage(context, holder.avatarView, "" + contacts.get(position).getAvatar());
        holder.nameView.setText("" + contacts.get(position).getNickname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // The uid is passed as a string extra under "uid", taken from the position
                // captured when this row was bound.
                intent.putExtra("uid", "" + contacts.get(position).getUid());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public ChatItemContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_chat_contacts_detail, parent, false);
        return new ChatItemContactsViewHolder(view);
    }

}
