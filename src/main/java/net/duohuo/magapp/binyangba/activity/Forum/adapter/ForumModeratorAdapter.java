/*
 * Shows a list of forum moderators, each row with an avatar and a username, and opens that user's
 * personal home page when a row is tapped. No constructor sets context or moderators, so the
 * caller assigns both, and they must be non-null before the RecyclerView asks for a count or a
 * view. onCreateViewHolder inflates a row and finds its views once. onBindViewHolder then fills
 * those views from the moderator at the row's position and attaches the click handler.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.forum.ForumResultEntity;

public class ForumModeratorAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate rows and to start PersonHomeActivity.
     */
    public Context context;
    public List<ForumResultEntity.ForumThreadEntity.MasterEntity> moderators;

    @Override
    public int getItemCount() {
        return moderators.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The check guards the cast, and any other holder type is left unbound.
        if (holder instanceof ModeratorViewHolder) {
            ModeratorViewHolder mHolder = (ModeratorViewHolder) holder;
            final ForumResultEntity.ForumThreadEntity.MasterEntity master = moderators.get(position);
            mHolder.nameText.setText(master.getUsername());
            // Concatenating with an empty string turns the icon value into text, so a null icon
            // becomes the string "null".
            ImageUtils.loadImage(context, mHolder.avatar, "" + master.getIcon());
            // The listener is set again on every bind because rows are recycled. master is final,
            // so the anonymous listener captures the moderator shown in this row.
            mHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转到个人主页
                    String uid = "" + master.getUid();
                    Intent toPersonHome = new Intent(context, PersonHomeActivity.class);
                    // The uid is passed as a String extra under the key "uid", built the same way
                    // as the icon text.
                    toPersonHome.putExtra("uid", uid);
                    context.startActivity(toPersonHome);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_moderator, parent, false);
        return new ModeratorViewHolder(view);
    }

    public class ModeratorViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatar;
        public TextView nameText;
        public LinearLayout container;

        public ModeratorViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.forumdetail_moderator_icon);
            nameText = (TextView) itemView.findViewById(R.id.moderator_name);
            container = itemView.findViewById(R.id.ll_moderator);
        }
    }
}
