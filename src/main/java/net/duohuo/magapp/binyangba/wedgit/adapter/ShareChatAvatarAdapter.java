/*
 * Shows the avatars of recent chats as a row of images, one per ChatRecentlyEntity. setChats
 * replaces the contents of the adapter's own list and redraws every row. Passing null keeps the
 * current avatars.
 */
package net.duohuo.magapp.binyangba.wedgit.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;

public class ShareChatAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ChatRecentlyEntity> avatars;
    public LayoutInflater inflater;

    public ShareChatAvatarAdapter(Context context) {
        // The inflater is created once from the constructor's context and reused for every row.
        this.inflater = LayoutInflater.from(context);
        // The list starts empty, so getItemCount returns 0 until setChats is called.
        this.avatars = new ArrayList<>();
    }

    public void setChats(List<ChatRecentlyEntity> chats) {
        if (chats != null) {
            avatars.clear();
            // Entries are added to the adapter's own list, so later changes to the caller's list
            // do not alter what is shown until setChats runs again.
            avatars.addAll(chats);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes AvatarViewHolder, so this check always passes for holders
        // from this adapter.
        if (holder instanceof AvatarViewHolder) {
            AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;
            ChatRecentlyEntity chatRecentlyEntity = avatars.get(position);
            // Each avatar string is parsed as a Uri and passed to ImageUtils.loadUri, which loads
            // it into the drawee view.
            ImageUtils.loadUri(avatarViewHolder.avatarView, Uri.parse(chatRecentlyEntity.getUserAvatar()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarViewHolder(inflater.inflate(R.layout.item_share_chat_avatar, parent, false));
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatarView;

        public AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.simpleDraweeView);
        }
    }
}
