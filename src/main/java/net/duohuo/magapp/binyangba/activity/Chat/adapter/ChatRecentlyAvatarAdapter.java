/*
 * Shows the selected contacts as a strip of avatars that can be removed one at a time. Tapping an
 * avatar removes it at once, while toggleRemoveMode works in two steps: the first call marks the
 * last avatar with a cover image and the next call removes it. Both removal paths send message 2
 * with the removed uid to the handler, when one has been set through setHandler, before the entity
 * leaves the list.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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

public class ChatRecentlyAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public List<ChatRecentlyEntity> entities;
    public Handler handler;

    // 当前是否处于删除模式
    public boolean removeMode;

    public class ChatRecentlyAvatarViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public SimpleDraweeView coverImage;

        public ChatRecentlyAvatarViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.simpleDraweeView);
            coverImage = view.findViewById(R.id.smv_cover);
        }
    }

    /**
     * The handler starts null, and until setHandler is called, removals still happen but no
     * message is sent.
     */
    public ChatRecentlyAvatarAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    public List<ChatRecentlyEntity> getEntityList() {
        // Returns the adapter's own list, not a copy, so changes made through it are not announced
        // to the RecyclerView.
        return entities;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatRecentlyAvatarViewHolder(inflater.inflate(R.layout.item_chat_recently_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChatRecentlyAvatarViewHolder) {
            ChatRecentlyAvatarViewHolder viewHolder = (ChatRecentlyAvatarViewHolder) holder;
            final ChatRecentlyEntity entity = entities.get(position);

            ImageUtils.loadUri(viewHolder.avatar, Uri.parse(entity.getUserAvatar()));

            // The cover appears only on the last avatar and only while removeMode is on; for
            // example, with five avatars only position 4 shows it.
            if (position == entities.size() - 1 && removeMode) {
                viewHolder.coverImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.coverImage.setVisibility(View.GONE);
            }

            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; taps while the list awaits layout are ignored.
                    int currentPosition = viewHolder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= entities.size()) {
                        return;
                    }
                    // Message 2 is built before the removal, so the uid is read from the entity
                    // while it is still in the list.
                    ChatRecentlyEntity currentEntity = entities.get(currentPosition);
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = currentEntity.getUid();
                        handler.sendMessage(msg);
                    }
                    // notifyDataSetChanged rebinds all rows so later clicks use current indexes.
                    entities.remove(currentPosition);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public void setEntities(List<ChatRecentlyEntity> newEntities) {
        // removeMode is cleared even when newEntities is null and the current list is kept.
        removeMode = false;
        if (newEntities != null) {
            entities.clear();
            entities.addAll(newEntities);
            notifyDataSetChanged();
        }
    }

    public void toggleRemoveMode() {
        // Does nothing on an empty list. With removeMode off, it only redraws the last avatar to
        // show the cover. With it on, it clears the mode, sends message 2 with the last uid and
        // removes that avatar, so two calls remove one contact.
        if (entities.size() > 0) {
            // 此时处于删除模式,取消删除模式
            if (removeMode) {
                removeMode = false;

                // 此时把最后一个人从列表中踢掉
                ChatRecentlyEntity entity = entities.get(entities.size() - 1);
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = entity.getUid();
                    handler.sendMessage(msg);
                }
                entities.remove(entities.size() - 1);
                notifyDataSetChanged();
            // 无删除模式,执行删除模式
            } else {
                removeMode = true;
                notifyItemChanged(entities.size() - 1);
            }
        }
    }

    public void dismissRemoveMode() {
        if (removeMode) {
            // Hides the cover without removing anyone, and the size check keeps entities.size() -
            // 1 from being -1.
            if (getItemCount() > 0) {
                removeMode = false;
                notifyItemChanged(entities.size() - 1);
            }
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void clearEntities() {
        // removeMode is left as it was.
        entities.clear();
        notifyDataSetChanged();
    }
}
