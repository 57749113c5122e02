/*
 * Backs a paged red packet list made of the packet rows followed by one footer row. setEntities
 * replaces the list and addEntities appends a page before the footer. setEntryStatus and
 * applyOpenResult patch one packet in place by user envelope id and redraw only its row.
 * RedPacketListViewHolder binds the content rows; the footer is a BaseViewHolder that receives
 * footerState and the handler.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.my.OpenRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.my.RedPacketListEntity;

public class RedPacketListAdapter extends RecyclerView.Adapter {
    public Context context;
    public Handler handler;
    public static int itemTypeContent = 1;
    public static int itemTypeFooter = 2;
    /**
     * Initial footer state; setFooterState replaces it and redraws the footer row.
     */
    public int footerState = 1104;
    public List<RedPacketListEntity.RedPacketEntity> entities = new ArrayList<>();

    public RedPacketListAdapter(Context context, Handler handler ) {
        this.context = context;
        this.handler = handler;
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * The list is cleared and refilled rather than replaced, so the adapter keeps its own list
     * object.
     */
    public void setEntities(List<RedPacketListEntity.RedPacketEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still shows one row.
        return entities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three packets the count is four and position 3 is the footer.
        if (position == getItemCount() - 1) {
            return itemTypeFooter;
        } else {
            return itemTypeContent;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == itemTypeContent) {
            ((RedPacketListViewHolder) holder).bindPacket(context, entities.get(position));
        } else {
            ((BaseViewHolder) holder).setFooterState(footerState, handler);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // 判断对象类型 返回 item 布局
        if (viewType == itemTypeContent) {
            // content item
            View view = LayoutInflater.from(context).inflate(R.layout.item_red_packet, parent, false);
            viewHolder = new RedPacketListViewHolder(view, context);

        } else {
            // footer
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            viewHolder = new BaseViewHolder(view);
        }


        return viewHolder;
    }

    public void addEntities(List<RedPacketListEntity.RedPacketEntity> entities) {
        int oldShowNum = this.entities.size();
        this.entities.addAll(entities);
        // Example: with 10 packets and a page of 5, positions 10 to 14 are reported as inserted
        // and the footer moves from 10 to 15.
        notifyItemRangeInserted(oldShowNum, entities.size());
    }

    /**
     * Only the first packet with a matching id is updated; an unknown id changes nothing.
     */
    public void setEntryStatus(int user_envelope_id, int status) {
        for (int i = 0; i < entities.size(); i++) {
            RedPacketListEntity.RedPacketEntity entity = entities.get(i);
            if (entity.getUser_envelope_id() == user_envelope_id) {
                entity.setStatus(status);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void applyOpenResult(OpenRedPacketEntity.RedPacketContentEntity contentEntity) {
        for (int i = 0; i < entities.size(); i++) {
            RedPacketListEntity.RedPacketEntity entity = entities.get(i);
            if (entity.getUser_envelope_id() == contentEntity.getUser_envelope_id()) {
                entity.setStatus(contentEntity.getStatus());
                entity.setOpen_time(contentEntity.getOpen_time());
                // Reward, contact, phone, address, real code and active time are copied only when
                // the result carries an item; status and open time are always copied.
                if (contentEntity.getItem() != null) {
                    entity.setReward(contentEntity.getItem().getUnion_name());
                    entity.setReal_linkman(contentEntity.getItem().getReal_linkman());
                    entity.setReal_tel(contentEntity.getItem().getReal_tel());
                    entity.setReal_address(contentEntity.getItem().getReal_address());
                    // real_code becomes 1 or 0 from has_real_code. That value decides whether
                    // ReceiveClickListener asks for a code or shows the plain confirm prompt.
                    if (contentEntity.getItem().isHas_real_code()) {
                        entity.setReal_code(1);
                    } else {
                        entity.setReal_code(0);
                    }
                    entity.setActive_time(contentEntity.getItem().getActive_time());
                }
                notifyItemChanged(i);
                break;
            }
        }
    }
}
