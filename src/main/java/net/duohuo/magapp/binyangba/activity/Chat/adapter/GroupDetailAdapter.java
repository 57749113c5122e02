/*
 * Shows a group's members in a RecyclerView, followed by optional add-member and remove-member
 * cells that open the matching group screens. Members fill positions 0 to size-1, and the flags
 * canAdd and canRemove decide how many cells follow them and which view type getItemViewType
 * reports for the tail. refreshMembers, appendMembers and removeMembers each change the list and
 * the flags, then redraw everything with notifyDataSetChanged. The click handlers read groupId
 * when tapped, so they use the value from the latest refreshMembers call.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.GroupMemberAddActivity;
import net.duohuo.magapp.binyangba.activity.Chat.GroupMemberDeleteActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

public class GroupDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ContactsDetailEntity> members;
    public LayoutInflater inflater;

    public boolean canRemove;//true=移除成员按钮照常显示
    public boolean canAdd;//true=加成员 按钮照常显示
    /**
     * Sent as the "groupId" extra by both action cells; within this class only refreshMembers
     * assigns it.
     */
    public int groupId;

    /**
     * Starts empty with both action cells on, so getItemCount is 2 before any data arrives.
     */
    public GroupDetailAdapter(Context c) {
        context = c;
        members = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        canRemove = true;
        canAdd = true;
    }

    @Override
    public int getItemCount() {
        // Example: 3 members with both flags on gives 5 cells.
        int num = members.size();
        if (canAdd)
            num += 1;
        if (canRemove)
            num += 1;
        return num;
    }

    @Override
    public int getItemViewType(int position) {
        // The remove cell, when present, is last, with the add cell just before it. Example with 3
        // members and both flags: count 5, position 4 gives 2 (remove), 3 gives 1 (add), 0 to 2
        // give 0 (member). With only canAdd, count is 4 and position 3 gives 1. With neither flag,
        // the last position falls through to 0 and is a member.
        if (position == getItemCount() - 1) {
            if (canRemove)
                return 2;
            else if (canAdd) {
                return 1;
            }
        } else if (position == getItemCount() - 2) {
            if (canRemove && canAdd) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AddMemberHolder) {
            ((AddMemberHolder) viewHolder).addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转添加群成员
                    Intent intent = new Intent(context, GroupMemberAddActivity.class);
                    intent.putExtra("groupId", groupId);
                    context.startActivity(intent);
                }
            });
        } else if (viewHolder instanceof RemoveMemberHolder) {
            ((RemoveMemberHolder) viewHolder).removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转删除群成员
                    Intent intent = new Intent(context, GroupMemberDeleteActivity.class);
                    intent.putExtra("groupId", groupId);
                    context.startActivity(intent);
                }
            });
        } else if (viewHolder instanceof MemberHolder) {
            MemberHolder holder = (MemberHolder) viewHolder;
            // Position indexes members directly because every action cell comes after the members.
            ContactsDetailEntity item = members.get(position);
            holder.nameView.setText(item.getNickname());
            ImageUtils.loadUri(holder.avatar, Uri.parse(item.getAvatar()));
            // Only is_admin equal to 1 shows the badge; setting GONE otherwise clears a badge left
            // on a recycled holder.
            if (item.getIs_admin() == 1) {
                holder.ownerIcon.setVisibility(View.VISIBLE);
            } else {
                holder.ownerIcon.setVisibility(View.GONE);
            }
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转他人主页
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + item.getUid());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.item_group_detail_add, viewGroup, false);
            return new AddMemberHolder(itemView);
        } else if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.item_group_detail_substract, viewGroup, false);
            return new RemoveMemberHolder(itemView);
        } else
            return new MemberHolder(inflater.inflate(R.layout.item_group_detail, viewGroup, false));
    }

    public class MemberHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView nameView;
        public ImageView ownerIcon;

        public MemberHolder(View itemView) {
            super(itemView);

            avatar = (SimpleDraweeView) itemView.findViewById(R.id.smv_avater);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            ownerIcon = (ImageView) itemView.findViewById(R.id.iv_group_owner);
        }
    }

    public class AddMemberHolder extends RecyclerView.ViewHolder {
        public View addButton;

        public AddMemberHolder(View itemView) {
            super(itemView);

            addButton = itemView;
        }
    }

    public class RemoveMemberHolder extends RecyclerView.ViewHolder {
        public View removeButton;

        public RemoveMemberHolder(View itemView) {
            super(itemView);

            removeButton = itemView;
        }
    }

    /**
     * @param groupId 群组id
     */
    public void refreshMembers(List<ContactsDetailEntity> src, boolean noAdd, int type, int groupId) {

        // A null list leaves members, flags and groupId untouched and skips the redraw.
        if (src == null)
            return;

        // Type 1 enables both cells, then drops remove when there is at most one member and drops
        // add when noAdd is true; any other type hides both. Example: type 1, one member, noAdd
        // false leaves only the add cell, so 2 cells in all.
        if (type == 1) {
            canRemove = true;
            canAdd = true;
            if (src.size() <= 1)
                canRemove = false;
            if (noAdd)
                canAdd = false;
        } else {
            canRemove = false;
            canAdd = false;
        }

        this.groupId = groupId;
        // Replaces rather than appends; the elements are copied into the adapter's own list, so
        // later changes to src are not seen.
        members.clear();
        members.addAll(src);
        notifyDataSetChanged();
    }

    //添加新成员（但是得限制9个群成员）
    public void appendMembers(List<ContactsDetailEntity> src, boolean isLimitForManager) {
        if (src != null && src.size() > 0) {

            // Caps the list at 9 members, or at 8 while the add cell shows. Example: 6 members
            // with canAdd true gives maxNum 8 and left 2, so only the first 2 of a 5-item src are
            // added.
            int maxNum = 9;
            // The flags are set before the cap check, so they change even when the list is already
            // full; canAdd can only be turned off here, never on.
            canRemove = true;
            if (isLimitForManager)
                canAdd = false;
            if (canAdd)
                maxNum -= 1;
            if (members.size() < maxNum) {
                int left = maxNum - members.size();
                if (src.size() <= left) {
                    members.addAll(src);
                } else {
                    members.addAll(src.subList(0, left));
                }
                notifyDataSetChanged();
            }
        }
    }

    public void removeMembers(List<ContactsDetailEntity> src) {

        if (src != null && src.size() > 0) {

            canRemove = true;
            canAdd = true;
            // Each input removes at most the first member whose uid matches by ==. The break is
            // needed because removing from members inside a for-each over it would throw
            // ConcurrentModificationException on the next step.
            for (ContactsDetailEntity input : src) {
                for (ContactsDetailEntity member : members) {
                    if (member.getUid() == input.getUid()) {
                        members.remove(member);
                        break;
                    }
                }
            }
            // Only an exact count of 1 hides the remove cell; both flags were reset to true above.
            if (members.size() == 1) {
                canRemove = false;
            }

            notifyDataSetChanged();
        }
    }

}
