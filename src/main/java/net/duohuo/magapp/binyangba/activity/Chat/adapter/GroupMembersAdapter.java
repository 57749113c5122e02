/*
 * Shows a paged group member list in a RecyclerView. A search bar cell comes first, then the
 * members, then optional add-member and remove-member cells, and a load-more footer last.
 * listType, memberTotal and memberLimit from the constructor decide whether the add and remove
 * cells appear, and appendMembers recomputes this as each page arrives. The footer shows the state
 * set through setFooterState; in state 1106 a tap sends message 1103 to the Handler from the
 * constructor. Search bar taps go to the OnSearchBarClickListener, and member rows are offset by
 * one because of the search bar.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class GroupMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ContactsDetailEntity> members;
    public LayoutInflater inflater;

    public boolean canRemove;//true=移除成员按钮照常显示
    public boolean canAdd;//true=加成员 按钮照常显示
    public int groupId;
    /**
     * Read by bindFooter; the starting value 1103 shows the progress bar.
     */
    public int footerState = 1103;


    /**
     * Receives the retry message from the footer; the adapter only sends to it.
     */
    public Handler handler;
    //群人数
    public int memberTotal;
    //群人数上限
    public int memberLimit;
    //群成员列表类型（1=显示增删成员按钮）
    public int listType;

    /**
     * listType 1 turns both cells on and any other value turns both off. Add is then hidden when
     * memberTotal >= memberLimit, e.g. a total of 50 with a limit of 50.
     */
    public GroupMembersAdapter(Context c, int groupId, Handler handler, int listType, int typeTotal, int typeLimit) {
        context = c;
        this.groupId = groupId;
        this.handler = handler;
        this.memberTotal = typeTotal;
        this.listType = listType;
        this.memberLimit = typeLimit;
        members = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        if (listType == 1) {
            canRemove = true;
            canAdd = true;
        } else {
            canRemove = false;
            canAdd = false;
        }
        if (memberTotal >= memberLimit) {
            canAdd = false;
        }
    }

    /**
     * Only stores the total; canAdd is checked against it again on the next appendMembers call.
     */
    public void setMemberTotal(int memberTotal) {
        this.memberTotal = memberTotal;
    }

    @Override
    public int getItemCount() {
        // Members, plus one per enabled cell, plus 2 for the search bar and footer; e.g. 3 members
        // with both cells give 7.
        int num = members.size();
        if (canAdd)
            num += 1;
        if (canRemove)
            num += 1;
        num += 2;
        return num;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout for 3 members with both cells: position 0 is the search bar (3), 1 to 3 are
        // members (0), 4 is add (1), 5 is remove (2) and 6 is the footer (1203). With only canAdd,
        // the add cell sits at count-2. With neither cell, count-2 and count-3 fall through to
        // member rows.
        if (position == 0) {
            return 3;
        } else if (position == getItemCount() - 1) {
            return 1203;
        } else if (position == getItemCount() - 2) {
            if (canRemove) {
                return 2;
            } else if (canAdd) {
                return 1;
            }
        } else if (position == getItemCount() - 3) {
            // Add sits at count-3 only when remove also exists and takes count-2.
            if (canRemove && canAdd) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Both action cells send the groupId given to the constructor as the "groupId" extra;
        // listeners are reattached on every bind because holders are recycled.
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
            // Minus one skips the search bar at position 0.
            final ContactsDetailEntity item = members.get(position - 1);
            holder.nameView.setText(item.getNickname());
            ImageUtils.loadUri(holder.avatar, Uri.parse(item.getAvatar()));
            // Only is_admin equal to 1 shows the badge; setting GONE otherwise resets recycled
            // holders.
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
                    // The uid goes out as a string extra built by concatenation.
                    intent.putExtra("uid", "" + item.getUid());
                    context.startActivity(intent);
                }
            });
        } else if (viewHolder instanceof FooterHolder) {
            bindFooter(viewHolder);
        } else if (viewHolder instanceof SearchBarHolder) {
            ((SearchBarHolder) viewHolder).searchBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so a listener set after binding still gets taps.
                    if (listener != null) {
                        listener.onSearchBarClick();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Types follow getItemViewType; 0 and any unknown type become a member row.
        if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.item_group_detail_add, viewGroup, false);
            return new AddMemberHolder(itemView);
        } else if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.item_group_detail_substract, viewGroup, false);
            return new RemoveMemberHolder(itemView);
        } else if (viewType == 3) {
            //输入搜索栏
            View itemView = inflater.inflate(R.layout.item_group_detail_top, viewGroup, false);
            return new SearchBarHolder(itemView);
        } else if (viewType == 1203) {
            return new FooterHolder(inflater.inflate(R.layout.item_footer, viewGroup, false));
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

    public class SearchBarHolder extends RecyclerView.ViewHolder {
        public LinearLayout searchBar;

        public SearchBarHolder(View itemView) {
            super(itemView);
            searchBar = (LinearLayout) itemView.findViewById(R.id.rl_search_bar);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView loadMoreText;       // 加载更多数据
        public TextView noMoreText;       // 没有更多
        public TextView againText;        // 点击重试

        public FooterHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);

            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    public void clearMembers() {
        // Does not notify, so the view keeps showing old rows until a notify call or
        // appendMembers.
        members.clear();
    }

    public List<ContactsDetailEntity> getMembers() {
        return members;
    }

    /**
     * The footer is always the last position, so only it is rebound.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * @param src 群成员数据
     * @param stu 为1时显示增删成员按钮
     */
    public void appendMembers(List<ContactsDetailEntity> src, int stu) {

        // A null or empty page changes neither the list nor the flags.
        if (src != null && src.size() > 0) {
            // For listType 1 the cells follow stu. Add is then dropped when the group is at or
            // over memberLimit, and remove is dropped when the list would hold at most one member
            // after this page. Example: stu 1, no members yet, one new member leaves only add. Any
            // other listType hides both.
            if (listType == 1) {
                if (stu == 1) {
                    canRemove = true;
                    canAdd = true;
                } else {
                    canRemove = false;
                    canAdd = false;
                }
                if (memberTotal >= memberLimit) {
                    canAdd = false;
                }
                if (members.size()+src.size() <= 1) {
                    canRemove = false;
                }
            } else {
                canRemove = false;
                canAdd = false;
            }
            // Pages are appended with no size cap, while the flags are recomputed on each call.
            members.addAll(src);
            notifyDataSetChanged();
        }
    }

    /**
     * 上拉加载更多时，显示状态
     */
    public final void bindFooter(RecyclerView.ViewHolder holder) {
        FooterHolder footerHolder = (FooterHolder) holder;
        // Each of the four handled states shows exactly one footer view and hides the other three;
        // any other value leaves the views as they were.
        switch (footerState) {
            case 1103:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.againText.setVisibility(View.GONE);
                break;
            case 1104:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.againText.setVisibility(View.GONE);
                break;
            case 1105:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.VISIBLE);
                footerHolder.againText.setVisibility(View.GONE);
                break;
            case 1106:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.againText.setVisibility(View.VISIBLE);
                // Set only in state 1106. It posts message 1103, the same value as the loading
                // state, to the handler, and does not change footerState itself.
                footerHolder.againText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });

                break;
            default:
                break;
        }

    }

    /**
     * Null until setListener is called; the search bar click checks for that.
     */
    public OnSearchBarClickListener listener;

    public interface OnSearchBarClickListener {
        void onSearchBarClick();
    }

    public void setListener(OnSearchBarClickListener listener) {
        this.listener = listener;
    }
}
