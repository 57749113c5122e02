/*
 * Supplies one row to a module-based page: a QfModuleAdapter whose single cell holds a vertical
 * list of company group chats. On each bind where the entity is present, the cell's nested
 * RecyclerView gets a new LinearLayoutManager, a new GroupChatAdapter over the entity's list and
 * the view pool passed in by the caller. With a null entity the cell is inflated but not bound.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.GroupChatAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.my.CompanyGroupChatItemEntity;

/**
 * 模块化adapter，每种模块View一个单独的Adapter
 */
public class CompanyChatModuleAdapter extends QfModuleAdapter<CompanyGroupChatItemEntity, CompanyChatModuleAdapter.ChatViewHolder> {

    private Context context;
    private CompanyGroupChatItemEntity item;
    /**
     * Pool supplied by the caller and set on the nested list on every bind.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public CompanyChatModuleAdapter(Context context, CompanyGroupChatItemEntity item, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        this.item = item;
        this.viewPool = viewPool;
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_chat, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void bindData(@NonNull ChatViewHolder holder, int position, int dataIndex) {
        // The adapter and layout manager are rebuilt on each bind, so changes to the entity's list
        // show once the module is bound again.
        if (item != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

            GroupChatAdapter groupChatAdapter = new GroupChatAdapter(context, R.layout.item_company_group_chat, item.getList());

            holder.recyclerView.setRecycledViewPool(viewPool);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setAdapter(groupChatAdapter);

        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one cell, whatever the list size; the nested list lays out the chats.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The single cell always has this same fixed view type.
        return 137;
    }

    @Override
    public CompanyGroupChatItemEntity getData() {
        return item;
    }

    /**
     * item_company_chat must contain rv_group_chat, or recyclerView stays null and binding throws.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.rv_group_chat);
        }
    }
}
